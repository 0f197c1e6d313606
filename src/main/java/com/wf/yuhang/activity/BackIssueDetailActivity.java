/*
 * Shows one back issue of a journal, picked by the int extra "ppId", as a header title and a
 * two-level list: each outer row is a column heading over an inner list of article titles. The
 * issue detail comes from the Retrofit service and fills the header, the list, and the share and
 * collection parameters of a bottom dialog. The dialog is created in onCreate only for a valid
 * ppId. A second background POST marks it collected; it runs at start when "userInfo" preferences
 * hold a user name, and again on an EventBus LOGIN event. Both subscriptions go into the inherited
 * disposables, and the loading overlay either fades out or gives way to the error image.
 */
package com.wf.yuhang.activity;

import android.content.Context;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wf.yuhang.R;
import com.wf.yuhang.adapter.recyclerView.CommonRecyclerAdapter;
import com.wf.yuhang.adapter.recyclerView.CommonRecyclerViewHolder;
import com.wf.yuhang.adapter.recyclerView.MultiItemTypeAdapter;
import com.wf.yuhang.base.BaseActivity;
import com.wf.yuhang.bean.CollectionParams;
import com.wf.yuhang.bean.EventMsg;
import com.wf.yuhang.bean.ShareParams;
import com.wf.yuhang.bean.response.BackIssueDetail;
import com.wf.yuhang.bean.response.Literature;
import com.wf.yuhang.constant.ActionConstant;
import com.wf.yuhang.custom.MyBottomDialog;
import com.wf.yuhang.custom.MyDividerItemDecoration;
import com.wf.yuhang.retrofit.ErrorManager;
import com.wf.yuhang.retrofit.RetrofitUtils;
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

import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BackIssueDetailActivity extends BaseActivity {
    @BindView(R.id.rv_main)
    RecyclerView rvMain;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.iv_error)
    ImageView ivError;
    @BindView(R.id.ly_load_main)
    ConstraintLayout lyLoadMain;

    /**
     * -1 means no issue was passed; it is kept so that loginEvent can query collection status
     * again for the same issue.
     */
    private int ppId = -1;

    /**
     * Stays null when ppId is missing or -1; loginEvent and shareOrFocus both check for null
     * before using it.
     */
    private MyBottomDialog bottomDialog;

    /**
     * Column names, where entry i labels group i of the issue's result list; groups past the end
     * of this list get a default label.
     */
    private List<String> columnList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_issue_detail);
        // Registered before any branch so a LOGIN event can reach this screen; onDestroy checks
        // isRegistered before unregistering.
        EventBus.getDefault().register(this);
        Bundle extras = getIntent().getExtras();
        // Missing extras and a missing or -1 ppId end the same way: a toast, the error image, and
        // no network request or dialog.
        if (extras == null) {
            noDataToast();
            pbLoading.setVisibility(View.GONE);
            ivError.setVisibility(View.VISIBLE);

        } else {
            ppId = extras.getInt("ppId", -1);
            if (ppId != -1) {
                initDetail(ppId);

                // The detail request starts on the line above, but its result is delivered on the
                // main thread after onCreate returns, so by then the dialog exists for onNext to
                // fill.
                bottomDialog = new MyBottomDialog(this, this, true, false, MyBottomDialog.CollectionType.COLLECT);
                SharedPreferences sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                String userName = sp.getString("userName", "");
                // A blank name means no login; collection status is then filled in later by
                // loginEvent.
                if (StringUtils.isNotBlank(userName)) {
                    initCollection(userName, ppId);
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
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The LOGIN payload is cast to String and used as the user name. The null check skips the
     * query when no issue was loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(EventMsg msg) {
        if (msg.getAction().equals(ActionConstant.LOGIN) && bottomDialog != null) {
            //登录事件
            initCollection((String) msg.getMessage(), ppId);
        }
    }

    /**
     * Every result's data is passed to the dialog, whatever the request or result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 授权回调
        bottomDialog.doWeiBoResultIntent(data);
    }

    /**
     * Only the first element of the returned list is used; an empty list shows the error image,
     * and onComplete then keeps the overlay in place.
     */
    private void initDetail(final int ppId) {
        RetrofitUtils
                .getApiServiceImpl()
                .getBackIssueDetail(ppId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<BackIssueDetail>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(List<BackIssueDetail> backIssueDetails) {
                        final BackIssueDetail backIssueDetail = backIssueDetails.isEmpty() ? null : backIssueDetails.get(0);
                        if (backIssueDetail != null) {
                            // A blank year becomes a placeholder. For example, title X, year 2020
                            // and issue 3 give 《X》2020年3期, which serves as header, share title and
                            // collection type name.
                            String year = backIssueDetail.getIntroduce().getYear();
                            if (StringUtils.isBlank(year)) {
                                year = "<未知>";
                            }
                            final String title = "《" + backIssueDetail.getIntroduce().getTitie() + "》" + year + "年" + backIssueDetail.getIntroduce().getIssuenum() + "期";
                            bottomDialog.getCollectionParams().setTypename(title);

                            ShareParams params = new ShareParams();
                            // The share link carries ppId both as a query parameter and inside the
                            // ioscs value.
                            params.setUrl("http://www.journal-server.example/SKY/single/publicationPeriod.html?type=6&ppid=" + ppId + "&isshare=1" + "&ioscs=IssueDetailViewController###" + ppId + "###&androidAc=backIssue");
                            params.setTitle(title);
                            params.setIntroduce(backIssueDetail.getIntroduce().getPublishername());
                            params.setErrorCoverId(R.drawable.logo);
                            bottomDialog.setShareParams(params);

                            tvHeadTitle.setText(title);

                            // Stored in a field because the outer adapter's convert reads it on
                            // every bind.
                            columnList = backIssueDetail.getColum();
                            // Each element of resultList is one group of articles and becomes one
                            // outer row.
                            CommonRecyclerAdapter adapter = new CommonRecyclerAdapter<List<Literature>>(getContext(),
                                    R.layout.item_back_issue_detail, backIssueDetail.getResultList()) {
                                @Override
                                protected void convert(CommonRecyclerViewHolder holder, List<Literature> literatureList, final int position) {
                                    if (backIssueDetail.getResultList().size() > 0) {
                                        // Example: with 3 column names, rows 0 to 2 are labelled
                                        // by them and row 3 onward gets 本期文章.
                                        if (columnList.size() > position) {
                                            holder.setText(R.id.tv_column, columnList.get(position));
                                        } else {
                                            holder.setText(R.id.tv_column, "本期文章");
                                        }

                                        RecyclerView rvItem = holder.getView(R.id.rv_item);

                                        // A new inner adapter is built on each bind. The click
                                        // handler reads from this adapter's own data, so a
                                        // position maps to an article in this group.
                                        final CommonRecyclerAdapter itemAdapter = new CommonRecyclerAdapter<Literature>(getContext(), R.layout.item_journal_home_normal, literatureList) {
                                            @Override
                                            protected void convert(CommonRecyclerViewHolder holder, Literature bean, int position) {
                                                holder.setText(R.id.tv_title, bean.getF_Title());
                                            }
                                        };
                                        itemAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                                Literature literature = (Literature) itemAdapter.getDatas().get(position);
                                                JumpUtils.jumpToLiteratureDetailActivity(getContext(), literature.getID(), literature.getF_Iid(), literature.getF_QKTITLE());
                                            }

                                            @Override
                                            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                                return false;
                                            }
                                        });
                                        rvItem.setLayoutManager(new LinearLayoutManager(getContext()));
                                        // Outer rows are recycled and reuse the same inner
                                        // RecyclerView, so without this check every rebind would
                                        // stack another divider.
                                        if (rvItem.getItemDecorationCount() == 0) {
                                            rvItem.addItemDecoration(new MyDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, false));
                                        }
                                        rvItem.setAdapter(itemAdapter);
                                    }
                                }
                            };

                            rvMain.setLayoutManager(new LinearLayoutManager(getContext()));
                            rvMain.setAdapter(adapter);
                        } else {
                            pbLoading.setVisibility(View.GONE);
                            ivError.setVisibility(View.VISIBLE);
                        }
                    }

                    // The overlay is not faded here, so the error image stays visible.
                    @Override
                    public void onError(Throwable e) {
                        ErrorManager.unifiedError(e);

                        pbLoading.setVisibility(View.GONE);
                        ivError.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {
                        // This runs after an empty result too; returning early keeps the error
                        // image on screen. fillAfter keeps the overlay faded once the animation
                        // ends.
                        if (ivError.getVisibility() == View.VISIBLE) return;
                        final Animation exitAlpha = AnimationUtils.loadAnimation(getContext(), R.anim.exit_alpha);
                        exitAlpha.setFillAfter(true);
                        lyLoadMain.startAnimation(exitAlpha);
                    }
                });
    }

    /**
     * Posts type 2 and the issue id to look up an existing collection. A body of "false" means not
     * collected. Any other body is parsed as the collection id and stored as the delete id used to
     * uncollect. A non-numeric body throws inside subscribe, which reaches the empty onError, so
     * the dialog stays unchanged.
     */
    private void initCollection(final String userName, final int ppId) {
        Observable
                .create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                        HashMap<String, String> params = new HashMap<String, String>() {
                            {
                                put("type", String.valueOf(2));
                                put("typeid", String.valueOf(ppId));
                                put("validation", "YOUR_VALIDATION_KEY");
                                put("username", userName);
                                put("author", "");
                                put("orgname", "");
                            }
                        };
                        Response response = OkHttpUtils.getInstance().postData("http://www.journal-server.example/SKY/attention/getCollectionID.html", params);
                        String strCollectionId = response.body().string();
                        if ("false".equals(strCollectionId)) {
                            emitter.onNext(false);
                        } else {
                            // Set on the io thread before emitting, so the id is in place before
                            // onNext marks the dialog as collected.
                            bottomDialog.getCollectionParams().setDeleteId(Integer.parseInt(strCollectionId));
                            emitter.onNext(true);
                        }
                        emitter.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Boolean isFavorite) {
                        // Type, id and user name are written only on success, so collect and
                        // uncollect actions from the dialog target this issue and user.
                        bottomDialog.setCollected(isFavorite);
                        CollectionParams params = bottomDialog.getCollectionParams();
                        params.setType(2);
                        params.setTypeId(ppId);
                        params.setUsername(userName);
                    }

                    // Failures are ignored and the dialog keeps its default collection state.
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

    /**
     * bottomDialog is null only when no valid ppId arrived, so the toast is the only response on
     * such a screen.
     */
    @OnClick(R.id.iv_head_option)
    void shareOrFocus(View view) {
        if (bottomDialog == null) {
            toast("关键数据正在加载，请稍后再试");
        } else {
            bottomDialog.show();
        }
    }
}
