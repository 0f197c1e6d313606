/*
 * Shows one subject, identified by the "ztId" intent extra, by starting four independent server
 * requests for its detail, plan, notice and literature list, plus a follow-state check when a user
 * name is stored. Each request runs on the io scheduler and delivers its result on the main
 * thread, where it fills its own part of the layout. A full-screen loading overlay covers the page
 * until the detail request completes and then fades out; if the detail request fails, an error
 * image replaces the spinner. The bottom follow/share dialog is shared state: the detail request
 * fills its share data, and the follow check and login events fill its collection data.
 */
package com.wf.yuhang.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.wf.yuhang.R;
import com.wf.yuhang.adapter.recyclerView.CommonRecyclerAdapter;
import com.wf.yuhang.adapter.recyclerView.CommonRecyclerViewHolder;
import com.wf.yuhang.adapter.recyclerView.MultiItemTypeAdapter;
import com.wf.yuhang.base.BaseActivity;
import com.wf.yuhang.bean.CollectionParams;
import com.wf.yuhang.bean.EventMsg;
import com.wf.yuhang.bean.ShareParams;
import com.wf.yuhang.bean.response.Literature;
import com.wf.yuhang.bean.response.Notice;
import com.wf.yuhang.bean.response.SubjectDetail;
import com.wf.yuhang.bean.response.SubjectPlan;
import com.wf.yuhang.constant.ActionConstant;
import com.wf.yuhang.custom.MyBottomDialog;
import com.wf.yuhang.custom.MyDividerItemDecoration;
import com.wf.yuhang.custom.htmlTextView.AlignHtmlTextView;
import com.wf.yuhang.retrofit.ErrorManager;
import com.wf.yuhang.retrofit.RetrofitUtils;
import com.wf.yuhang.utils.GlideUtils;
import com.wf.yuhang.utils.JumpUtils;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubjectDetailActivity extends BaseActivity {
    /**
     * Stays -1 when the extra is absent, and -1 is also the check for whether any request may be
     * made.
     */
    private int ztId = -1;

    @BindView(R.id.ly_load_main)
    ConstraintLayout loadMainLayout;
    @BindView(R.id.pb_loading)
    ProgressBar loadingBar;
    @BindView(R.id.iv_error)
    ImageView loadErrorImg;

    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_journal)
    TextView tvJournal;//来源期刊名称
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;//简介
    @BindView(R.id.tv_notice_content)
    AlignHtmlTextView tvNoticeContent;//专题通知内容
    @BindView(R.id.pb_literature)
    ProgressBar pbLiterature;
    @BindView(R.id.tv_literature_empty)
    TextView tvLiteratureEmpty;
    @BindView(R.id.rv_literature)
    RecyclerView rvLiterature;
    /**
     * The list order is the fill order: the plan count lights views from index 0 up, so the four
     * IDs must stay in display order.
     */
    @BindViews({R.id.v_plan_1, R.id.v_plan_2, R.id.v_plan_3, R.id.v_plan_4})
    List<View> planViewList; //专题计划进度 (形象化显示)

    /**
     * Stays null when no valid ztId arrived, which is what shareOrFocus and loginEvent test before
     * using it.
     */
    private MyBottomDialog bottomDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_detail);
        EventBus.getDefault().register(this);

        // The dialog is built after the requests start, but every result callback is posted to the
        // main thread and cannot run before onCreate returns, so bottomDialog is set by the time a
        // callback reads it.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ztId = bundle.getInt("ztId", -1);
            if (ztId != -1) {
                //获取专题信息
                initSubject(ztId);
                //获取专题计划
                initSubjectPlan(ztId);
                //获取专题通知
                initSubjectNotice(ztId);
                //获取专题文献资源
                initSubjectLiterature(ztId);
                //初始化 关注/分享 dialog
                bottomDialog = new MyBottomDialog(this, this, true, false, MyBottomDialog.CollectionType.FOCUS);
                // A blank stored user name means nobody is logged in, so the follow state is not
                // queried; a later login event triggers the query instead.
                SharedPreferences pref = getSharedPreferences("userInfo", MODE_PRIVATE);
                String username = pref.getString("userName", "");
                if (StringUtils.isNotBlank(username)){
                    //查询是否已关注
                    initCollection(username, ztId);
                }
                // Returning here skips the error state below, which is reached both when there are
                // no extras and when ztId is -1.
                return;
            }
        }
        noDataToast();
        loadingBar.setVisibility(View.GONE);
        loadErrorImg.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard keeps unregister from throwing when registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Registered in onCreate; on a LOGIN event the message is taken as the user name, and the
     * follow state is queried again so the dialog matches the new user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(EventMsg eventMsg) {
        if (eventMsg.getAction().equals(ActionConstant.LOGIN) && bottomDialog != null) {
            //登录成功后重新查询收藏情况
            initCollection((String) eventMsg.getMessage(), ztId);
        }
    }

    /**
     * Forwards the share result data to the dialog, which handles the Weibo callback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //微博分享结果处理
        bottomDialog.doWeiBoResultIntent(data);
    }

    /*
     * 获取专题
     * */
    private void initSubject(int ztId) {
        // Only the first returned record is used. The overlay fades in onComplete whether or not a
        // record came back, so an empty list leaves a blank but visible page, not the error image.
        RetrofitUtils.getApiServiceImpl()
                .getSubjectDetail(ztId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SubjectDetail>>() {

                    @Override
                    public void onNext(List<SubjectDetail> subjectDetails) {
                        SubjectDetail subjectDetail = subjectDetails.isEmpty() ? null : subjectDetails.get(0);
                        if (subjectDetail != null) {
                            // A subject titled X becomes “X”专题; the same string is used for the
                            // header, the body title, the share title and the collection type
                            // name.
                            String title = "“" + subjectDetail.getTitle() + "”专题";
                            //设置用户收藏内容
                            bottomDialog.getCollectionParams().setTypename(title);
                            //设置分享参数
                            ShareParams shareParams = new ShareParams();
                            // The share link carries both the journal id and ztId, so the shared
                            // page opens the same subject.
                            shareParams.setUrl("http://www.app.example/SKY/single/projectDetail.html?type=zt&qkid=" + subjectDetail.getQkid() + "&ztid="+ztId+"&isshare=1&ioscs=SpecialDetailViewController###"+ztId+"###&androidAc=subject");
                            shareParams.setTitle(title);
                            shareParams.setCoverUrl(subjectDetail.getImgUrl());
                            shareParams.setIntroduce(subjectDetail.getAbstracts());
                            shareParams.setErrorCoverId(R.drawable.logo);
                            bottomDialog.setShareParams(shareParams);

                            tvJournal.setText("《" + subjectDetail.getQkName() + "》");
                            tvHeadTitle.setText(title);
                            tvTitle.setText(title);
                            tvIntroduction.setText(subjectDetail.getAbstracts());
                            // The creation time is copied into a plain Date and printed as
                            // year-month-day, so a time on 5 March 2021 shows as 2021-03-05.
                            Date createTime = new Date(subjectDetail.getCreateTime().getTime());
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                            String timeStr = dateFormat.format(createTime);
                            tvTime.setText(timeStr);
                            // The image URL from the server is relative and is prefixed with the
                            // site base; img_404 is shown if loading fails.
                            GlideUtils.loadImage(getContext(), "http://www.app.example/SKY/" + subjectDetail.getImgUrl(), R.drawable.img_404, ivCover);
                        }
                    }

                    // Only the spinner is swapped for the error image; the overlay layout stays in
                    // place because onComplete is not called after an error.
                    @Override
                    public void onError(Throwable e) {
                        ErrorManager.unifiedError(e);
                        loadingBar.setVisibility(View.GONE);
                        loadErrorImg.setVisibility(View.VISIBLE);
                    }

                    // fillAfter keeps the overlay at the animation's end state after it finishes;
                    // without it the view would snap back and cover the page again.
                    @Override
                    public void onComplete() {
                        //消除过渡
                        Animation invisibleAnim = AnimationUtils.loadAnimation(getContext(), R.anim.exit_alpha);
                        invisibleAnim.setFillAfter(true);
                        loadMainLayout.startAnimation(invisibleAnim);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /*
     * 获取专题计划
     * */
    private void initSubjectPlan(int ztId) {
        RetrofitUtils.getApiServiceImpl()
                .getSubjectPlan(ztId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SubjectPlan>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<SubjectPlan> subjectPlans) {
                        SubjectPlan subjectPlan = subjectPlans.isEmpty() ? null : subjectPlans.get(0);
                        if (subjectPlan != null) {
                            // Counts how many of the four flags equal 1 and lights that many views
                            // from the left, so which stages are set does not matter: isExperts=1
                            // and isPaper=1 give lightNum 2 and light views 1 and 2.
                            int lightNum = 0;
                            if (subjectPlan.getIsExperts() == 1) {
                                lightNum++;
                            }
                            if (subjectPlan.getIsFilling() == 1) {
                                lightNum++;
                            }
                            if (subjectPlan.getIsHome() == 1) {
                                lightNum++;
                            }
                            if (subjectPlan.getIsPaper() == 1) {
                                lightNum++;
                            }
                            // lightNum is at most 4, matching the four bound views, so the index
                            // stays in range.
                            for (int i = 0; i < lightNum; i++) {
                                planViewList.get(i).setBackgroundResource(R.drawable.subject_plan_checked);
                            }
                        }
                    }

                    // A failed plan request leaves all four views in their unchecked state.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /*
     * 获取专题通知
     * */
    private void initSubjectNotice(int ztId) {
        RetrofitUtils.getApiServiceImpl()
                .getSubjectNotice(ztId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Notice>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Notice> noticeList) {
                        // Only the first notice is rendered, as HTML; an empty list or an error
                        // leaves the notice view unchanged.
                        Notice notice = noticeList.isEmpty() ? null : noticeList.get(0);
                        if (notice != null) {
                            tvNoticeContent.setHtml(notice.getContent());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /*
     * 获取专题文献资源
     * */
    private void initSubjectLiterature(int ztId) {
        RetrofitUtils.getApiServiceImpl()
                .getSubjectLiterature(ztId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Literature>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The literature spinner is separate from the page overlay, so this list
                        // can still be loading after the page is shown.
                        pbLiterature.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(List<Literature> literatureList) {
                        // A list that is null, empty, or starts with a null element is treated as
                        // no literature.
                        if (literatureList != null && literatureList.size() > 0 && literatureList.get(0) != null) {
                            final CommonRecyclerAdapter<Literature> adapter = new CommonRecyclerAdapter<Literature>(getContext(), R.layout.item_journal_home_normal, literatureList) {

                                @Override
                                protected void convert(CommonRecyclerViewHolder holder, Literature literature, int position) {
                                    holder.setText(R.id.tv_title, literature.getF_Title());
                                }

                            };
                            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    // Reads the item from the adapter's data by the clicked
                                    // position and opens its detail page with its ID, issue id and
                                    // journal title.
                                    Literature literature = adapter.getDatas().get(position);
                                    JumpUtils.jumpToLiteratureDetailActivity(getContext(), literature.getID(), literature.getF_Iid(), literature.getF_QKTITLE());
                                }

                                @Override
                                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    return false;
                                }
                            });
                            rvLiterature.setLayoutManager(new LinearLayoutManager(getContext()));
                            rvLiterature.addItemDecoration(new MyDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL, false));
                            rvLiterature.setAdapter(adapter);
                        } else {
                            // onComplete still runs after this branch and hides the spinner,
                            // leaving only the empty message.
                            tvLiteratureEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete does not follow an error, so the spinner is hidden here as
                        // well.
                        tvLiteratureEmpty.setVisibility(View.VISIBLE);
                        pbLiterature.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        pbLiterature.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Runs a blocking form POST on the io thread to learn whether userName follows this subject
     * (type 6), then stores the result in the dialog on the main thread.
     */
    private void initCollection(final String userName, final int ztId){
        Observable
                .create(new ObservableOnSubscribe<Boolean>() {

                    @Override
                    public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                        HashMap<String, String> map = new HashMap<String, String>(){{
                            put("type", String.valueOf(6));
                            put("typeid", String.valueOf(ztId));
                            put("validation", "YOUR_VALIDATION_KEY");
                            put("username", userName);
                            put("author", "");
                            put("orgname", "");
                        }};
                        String responseStr = OkHttpUtils.getInstance().postData("http://www.app.example/SKY/attention/getFocusID.html", map).body().string();
                        // The literal "false" means not followed; any other body is parsed as the
                        // follow record id. A non-numeric body makes parseInt throw, which reaches
                        // the empty onError and leaves the dialog's follow state unchanged.
                        if ("false".equals(responseStr)) {
                            e.onNext(false);
                        } else {
                            // The delete id is written from the io thread before onNext, so it is
                            // already set when the dialog is marked as followed and can be used to
                            // unfollow.
                            bottomDialog.getCollectionParams().setDeleteId(Integer.parseInt(responseStr));
                            e.onNext(true);
                        }
                        e.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean isCollected) {
                        // Type, typeId and username are set in both cases, so a later follow
                        // action from the dialog has the data it needs even when nothing is
                        // followed yet.
                        bottomDialog.setCollected(isCollected);
                        CollectionParams collectionParams = bottomDialog.getCollectionParams();
                        collectionParams.setType(6);
                        collectionParams.setTypeId(ztId);
                        collectionParams.setUsername(userName);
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
        // A null dialog means the activity started without a valid ztId; the user gets a "still
        // loading" message instead of the dialog.
        if (bottomDialog != null) {
            bottomDialog.show();
        }else {
            toast("关键数据正在加载，请稍后再试");
        }
    }

}
