/*
 * Shows one notice's title, date, read count and HTML body, looked up by the int "id" extra, and
 * prepares a bottom dialog for sharing and collecting it. onCreate checks the extra, then starts
 * initNotice through Retrofit and, for a logged-in user, initCollection through a direct OkHttp
 * POST. Both results are written into the same MyBottomDialog, which is built in onCreate after
 * the requests start but before either result is delivered. A LOGIN event on EventBus runs
 * initCollection again with the new username. The option button shows the dialog only when it
 * exists.
 */
package com.wf.yuhang.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.wf.yuhang.R;
import com.wf.yuhang.base.BaseActivity;
import com.wf.yuhang.bean.CollectionParams;
import com.wf.yuhang.bean.EventMsg;
import com.wf.yuhang.bean.ShareParams;
import com.wf.yuhang.bean.response.Notice;
import com.wf.yuhang.constant.ActionConstant;
import com.wf.yuhang.custom.MyBottomDialog;
import com.wf.yuhang.custom.htmlTextView.AlignHtmlTextView;
import com.wf.yuhang.custom.htmlTextView.OnClickATagListener;
import com.wf.yuhang.retrofit.ErrorManager;
import com.wf.yuhang.retrofit.RetrofitUtils;
import com.wf.yuhang.utils.OkHttpUtils;
import com.wf.yuhang.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通知详情
 */
public class NoticeDetailActivity extends BaseActivity {

    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time_readNum)
    TextView tvTimeReadNum;
    @BindView(R.id.tv_content)
    AlignHtmlTextView tvContent;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.iv_error)
    ImageView ivError;
    @BindView(R.id.ly_load_main)
    ConstraintLayout lyLoadMain;

    /**
     * -1 means no valid notice; loginEvent reuses this value for the collection query after a
     * login.
     */
    private int id = -1;
    /**
     * Stays null when no valid id was passed; shareOrFocus and loginEvent both check for this.
     */
    private MyBottomDialog bottomDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        //注册EventBus
        EventBus.getDefault().register(this);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            noDataToast();
            pbLoading.setVisibility(View.GONE);
            ivError.setVisibility(View.VISIBLE);
        } else {
            // A missing "id" key falls back to -1 and is handled the same way as missing extras.
            id = extras.getInt("id", -1);
            if (id != -1) {
                initNotice(id);
                //实例化生成BottomDialog
                bottomDialog = new MyBottomDialog(this, this,
                        true, false, MyBottomDialog.CollectionType.COLLECT);
                // An empty stored name counts as logged out, so no collection state is queried.
                String username = getSharedPreferences("userInfo", MODE_PRIVATE).getString("userName", "");
                if (StringUtils.isNotBlank(username)) {//用户已登陆
                    initCollection(username, id);
                }
            } else {
                noDataToast();
                pbLoading.setVisibility(View.GONE);
                ivError.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //反注册EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //登陆成功后 直接加载用户收藏状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(EventMsg eventMsg) {
        // bottomDialog is null when the id was invalid, so a login then triggers no query.
        if (eventMsg.getAction().equals(ActionConstant.LOGIN) && bottomDialog != null) {//登陆事件
            // The login message carries the username, cast to String here.
            initCollection((String) eventMsg.getMessage(), id);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the returned Intent to the dialog for handling the Weibo share result.
        bottomDialog.doWeiBoResultIntent(data);
    }

    private void initNotice(final int id) {
        RetrofitUtils.getApiServiceImpl()
                .getNoticeDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Notice>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<Notice> notices) {
                        // An empty list renders nothing, but onComplete still fades the overlay.
                        Notice notice = notices.isEmpty() ? null : notices.get(0);
                        if (notice != null) {
                            //收藏
                            bottomDialog.getCollectionParams().setTypename(notice.getTitle());
                            //分享
                            ShareParams params = new ShareParams();
                            // The share link embeds the notice's lbid as qkid and the id both as a
                            // query value and inside the ### section.
                            params.setUrl("http://www.journal-portal.example/SKY/single/fillingDetail.html" +
                                    "?type=5&qkid=" + notice.getLbid() + "&id=" + id +
                                    "&isshare=1&ioscs=FillDetailViewController###" + id +
                                    "###&androidAc=notice");
                            params.setTitle(notice.getTitle());
                            String introduce = notice.getContent();
                            // The non-greedy pattern removes each tag on its own, so "<p>Hi</p>"
                            // becomes "Hi" instead of everything between the first "<" and the
                            // last ">" being removed.
                            String regEx = "<.*?>";
                            introduce = introduce.replaceAll(regEx, "");
                            introduce = introduce.replace("&nbsp;", "");
                            introduce = introduce.replace("\n", "");
                            // The plain-text summary is capped at 255 characters; a 300-character
                            // body keeps only its first 255.
                            introduce = introduce.length() > 255 ? introduce.substring(0, 255) : introduce;
                            params.setIntroduce(introduce);
                            params.setErrorCoverId(R.drawable.logo);
                            bottomDialog.setShareParams(params);
                            //渲染页面
                            tvHeadTitle.setText(notice.getTitle());
                            tvTitle.setText(notice.getTitle());
                            // Builds a new Date from the millisecond value of the fill-in time.
                            Date time = new Date(notice.getFillingTime().getTime());
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                            // Shows the date and the read count on one line, separated by four
                            // spaces.
                            tvTimeReadNum.setText(dateFormat.format(time) + "    阅读量：" + notice.getBrowseNum());
                            //链接点击跳转浏览器
                            tvContent.setOnClickATagListener(new OnClickATagListener() {
                                @Override
                                public void onClick(View widget, String url) {
                                    if (url != null) {
                                        // A path that starts with "/" is made absolute by removing
                                        // "/SKY/" from the base and prepending the result, so
                                        // "/doc/1.html" lands on the site root.
                                        if (url.startsWith("/")) {//是当前域名下的相对路径补全域名
                                            String host = "http://www.journal-portal.example/SKY/";
                                            url = host.replace("/SKY/", "") + url;
                                        }
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        try {
                                            startActivity(intent);
                                        } catch (ActivityNotFoundException e) {//没有应用能打开此链接
                                            toast("无法打开此链接");
                                        }
                                    }
                                }
                            });
                            tvContent.setHtml(notice.getContent());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the spinner is swapped for the error image and the overlay is
                        // not faded.
                        ErrorManager.unifiedError(e);//统一的错误处理
                        pbLoading.setVisibility(View.GONE);
                        ivError.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {
                        Animation goneAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.exit_alpha);
                        // setFillAfter keeps the overlay in its faded state once the animation
                        // ends.
                        goneAnimation.setFillAfter(true);
                        lyLoadMain.startAnimation(goneAnimation);
                    }
                });
    }

    private void initCollection(final String username, final int id) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                HashMap<String, String> hashMap = new HashMap<String, String>() {{
                    put("type", String.valueOf(8));
                    put("typeid", String.valueOf(id));
                    put("validation", "YOUR_VALIDATION_KEY");
                    put("username", username);
                    put("author", "");
                    put("orgname", "");
                }};
                Response response = OkHttpUtils.getInstance().postData(
                        "http://www.journal-portal.example/SKY/attention/getCollectionID.html", hashMap);
                String result = response.body().string();
                // A plain "false" body means not collected; any other body is taken as the
                // collection's delete id.
                if ("false".equals(result)) {//未收藏
                    emitter.onNext(false);
                } else {
                    // A non-numeric body makes parseInt throw, which reaches onError, where
                    // nothing is done and the collection state stays unset.
                    bottomDialog.getCollectionParams().setDeleteId(Integer.parseInt(result));//返回值是删除参数
                    emitter.onNext(true);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean collected) {
                        // The collected flag and the type, id and username are set on the dialog's
                        // collection params only after this query succeeds, so later collect or
                        // uncollect actions use them.
                        bottomDialog.setCollected(collected);
                        CollectionParams collectionParams = bottomDialog.getCollectionParams();
                        collectionParams.setType(8);
                        collectionParams.setTypeId(id);
                        collectionParams.setUsername(username);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick(R.id.iv_head_back)
    public void headBack(View view) {
        finish();
    }

    @OnClick(R.id.iv_head_option)
    void shareOrFocus(View view) {
        // The dialog is null whenever no valid id was passed, so this toast is also shown in that
        // case.
        if (bottomDialog == null) {
            toast("关键数据正在加载，请稍后再试");
        } else {
            bottomDialog.show();
        }
    }
}
