/*
 * Shows a paged list of subjects, each paired with its plan-progress record, and lets the user
 * load more at the bottom of the list. onCreate requests page 0, and each load-more gesture calls
 * initPage for the next page. initPage fetches the page on an io thread, then makes one more
 * request per subject for its plan, and hands the combined list to the main thread. The first
 * batch builds the adapter and later batches are appended to it. The fields pageNum, hasNextPage
 * and adapter are shared between the fetch and its callbacks, and pageNum advances only after a
 * page completes.
 */
package com.wf.yuhang.activity;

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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.wf.yuhang.R;
import com.wf.yuhang.adapter.recyclerView.CommonRecyclerAdapter;
import com.wf.yuhang.adapter.recyclerView.CommonRecyclerViewHolder;
import com.wf.yuhang.adapter.recyclerView.MultiItemTypeAdapter;
import com.wf.yuhang.base.BaseActivity;
import com.wf.yuhang.bean.SubjectPage;
import com.wf.yuhang.bean.response.PageInfo;
import com.wf.yuhang.bean.response.Subject;
import com.wf.yuhang.bean.response.SubjectPlan;
import com.wf.yuhang.retrofit.ErrorManager;
import com.wf.yuhang.retrofit.LastPageException;
import com.wf.yuhang.utils.GlideUtils;
import com.wf.yuhang.utils.JumpUtils;
import com.wf.yuhang.utils.OkHttpUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Response;

public class SubjectActivity extends BaseActivity {

    @BindView(R.id.ly_load_main)
    ConstraintLayout loadMainLayout;
    @BindView(R.id.pb_loading)
    ProgressBar loadingBar;
    @BindView(R.id.iv_error)
    ImageView loadErrorImg;
    @BindView(R.id.tv_head_title)
    TextView headTitle;
    @BindView(R.id.rv_main)
    RecyclerView mainView;
    @BindView(R.id.lv_refresh)
    SmartRefreshLayout refreshLayout;

    /**
     * Stays null until the first page arrives, so the load-more listener also uses it to tell
     * whether page 0 ever loaded.
     */
    CommonRecyclerAdapter<SubjectPage> adapter;
    /**
     * Index of the last page that completed; onError leaves it unchanged, so the next load-more
     * asks for the same page again.
     */
    int pageNum = 0;
    /**
     * Sent as pcount, and compared with the result size to decide whether another page can exist.
     */
    int pageCount = 20;
    /**
     * Written inside subscribe on the io thread and read in onComplete on the main thread.
     */
    boolean hasNextPage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject);
        headTitle.setText(getResources().getString(R.string.homeNavSubject));
        initPage(pageNum);
        // Pull-down refresh is off, so the only gesture the layout offers is load-more at the
        // bottom.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // If page 0 failed, adapter is still null and page 0 is retried; otherwise the
                // next index is asked for, e.g. after page 2 completes pageNum is 2 and page 3 is
                // requested.
                initPage(adapter == null ? 0 : pageNum + 1);
            }
        });
    }

    /**
     * The parameter hides the field of the same name; the field is only updated from it at the end
     * of onComplete.
     */
    private void initPage(final int pageNum) {
        Observable.create(new ObservableOnSubscribe<List<SubjectPage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SubjectPage>> e) throws Exception {
                List<SubjectPage> page = new ArrayList<>();
                Map<String, String> params = new HashMap<String, String>(){
                    {
                        put("pageNum", String.valueOf(pageNum));
                        put("pcount", String.valueOf(pageCount));
                    }
                };
                // This is a blocking network call, which is why the chain is subscribed on
                // Schedulers.io().
                Response response = OkHttpUtils.getInstance().postData("http://www.journal.example/SKY/project/zts.html", params);
                Gson gson = new Gson();
                // The body parses as a list, but only its first element is read below.
                List<PageInfo<Subject>> pageInfo = gson.fromJson(response.body().string(), new TypeToken<List<PageInfo<Subject>>>(){}.getType());
                // Both the server flag and a full page are needed: with pcount 20 and 13 results
                // this is false even when the flag says true.
                hasNextPage = pageInfo.get(0).isHasNextPage() && pageInfo.get(0).getResult().size() == pageCount;
                // An empty result ends the chain with LastPageException, whose message tells "no
                // data at all" on page 0 apart from "no more" on later pages.
                if (pageInfo.get(0).getResult().size() <= 0) {
                    if (pageNum == 0) {
                        e.onError(new LastPageException("暂无数据！"));
                    } else {
                        e.onError(new LastPageException("没有更多了！"));
                    }
                }
                // Plans are fetched one after another, so a full page of 20 subjects costs 21
                // requests in total.
                for (final Subject subject : pageInfo.get(0).getResult()) {
                    SubjectPage subjectPage = new SubjectPage();
                    subjectPage.setSubject(subject);
                    Map<String, String> paramsPlan = new HashMap<String, String>(){
                        {
                            put("ztid", String.valueOf(subject.getF_id()));
                        }
                    };
                    Response responsePlan = OkHttpUtils.getInstance().postData("http://www.journal.example/SKY/single/project/zt/jd.html", paramsPlan);
                    Gson gsonPlan = new Gson();
                    List<SubjectPlan> planInfo = gsonPlan.fromJson(responsePlan.body().string(), new TypeToken<List<SubjectPlan>>(){}.getType());
                    // Only the first plan record returned for the subject is kept.
                    subjectPage.setSubjectPlan(planInfo.get(0));
                    page.add(subjectPage);
                }
                // The whole page is emitted as one list, so the adapter receives it in a single
                // onNext.
                e.onNext(page);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SubjectPage>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered in the disposables collection inherited from BaseActivity.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(List<SubjectPage> list) {
                        // The first batch creates the adapter, sets the layout manager and
                        // attaches the adapter; later batches take the else branch.
                        if (adapter == null) {
                            adapter = new CommonRecyclerAdapter<SubjectPage>(getContext(), R.layout.item_subject, list) {
                                @Override
                                protected void convert(CommonRecyclerViewHolder holder, SubjectPage sp, int position) {
                                    ImageView cover = holder.getView(R.id.iv_cover);
                                    TextView title = holder.getView(R.id.tv_title);
                                    TextView date = holder.getView(R.id.tv_date);
                                    final List<View> plans = new ArrayList<View>() {
                                        {
                                            add(holder.getView(R.id.v_plan_1));
                                            add(holder.getView(R.id.v_plan_2));
                                            add(holder.getView(R.id.v_plan_3));
                                            add(holder.getView(R.id.v_plan_4));
                                        }
                                    };
                                    GlideUtils.loadImage(SubjectActivity.this.getContext(), "http://www.journal.example/SKY/" + sp.getSubject().getImgUrl(), R.drawable.zwtp_qk, cover);
                                    title.setText(sp.getSubject().getTitle());
                                    // The creation time is copied into a Date so it can be shown
                                    // as year-month-day.
                                    Date createTime = new Date(sp.getSubject().getCreateTime().getTime());
                                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                                    date.setText(formatter.format(createTime));
                                    SubjectPlan subjectPlan = sp.getSubjectPlan();
                                    // One indicator is lit per completed plan stage
                                    int checkCount = 0;
                                    // Each flag adds one only when it equals 1, so checkCount
                                    // ranges from 0 to 4. The other indicators get the unchecked
                                    // colour back, since a recycled row keeps another subject's.
                                    checkCount = subjectPlan.getIsExperts() == 1 ? checkCount + 1 : checkCount;
                                    checkCount = subjectPlan.getIsFilling() == 1 ? checkCount + 1 : checkCount;
                                    checkCount = subjectPlan.getIsHome() == 1 ? checkCount + 1 : checkCount;
                                    checkCount = subjectPlan.getIsPaper() == 1 ? checkCount + 1 : checkCount;
                                    for (int i = 0; i < plans.size(); i++) {
                                        // For example, a checkCount of 2 fills indicators 0 and 1
                                        // and gives 2 and 3 the background colour.
                                        plans.get(i).setBackgroundResource(i < checkCount ? R.drawable.subject_plan_checked : R.color.colorBackground);
                                    }
                                }
                            };
                            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    // The position indexes the adapter's data list, which grows as
                                    // pages are appended, so later pages resolve correctly.
                                    SubjectPage subjectPage = adapter.getDatas().get(position);
                                    JumpUtils.jumpToSubjectDetailActivity(getContext(), subjectPage.getSubject().getF_id());
                                }

                                @Override
                                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    // Returning false leaves long presses unconsumed.
                                    return false;
                                }
                            });
                            mainView.setLayoutManager(new LinearLayoutManager(getContext()));
                            mainView.setAdapter(adapter);
                        } else {
                            // The old size is where the new rows start, e.g. 20 existing plus 20
                            // new notifies the range from 20 to 39.
                            int pos = adapter.getDatas().size();
                            adapter.getDatas().addAll(list);
                            adapter.notifyItemRangeInserted(pos, list.size());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorManager.unifiedError(e);
                        // Only a failure on the first page swaps the spinner for the error image;
                        // on later pages the list already on screen stays.
                        if (pageNum == 0) {
                            loadingBar.setVisibility(View.GONE);
                            loadErrorImg.setVisibility(View.VISIBLE);
                        }
                        // LastPageException shows the no-more-data footer; any other error ends
                        // load-more as failed, so another pull can retry.
                        if (e instanceof LastPageException) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Fades out the loading overlay after the first page; setFillAfter keeps
                        // it at its faded end state, since its visibility is never changed.
                        if (pageNum == 0) {
                            Animation outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.exit_alpha);
                            outAnimation.setFillAfter(true);
                            loadMainLayout.startAnimation(outAnimation);
                        }
                        // Uses the hasNextPage value computed during the fetch, so a short or
                        // final page shows the no-more-data footer.
                        if (hasNextPage) {
                            refreshLayout.finishLoadMore(true);
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // The page index is committed only here, after a successful load.
                        SubjectActivity.this.pageNum = pageNum;
                    }
                });
    }

    /**
     * The click is wired by the generated view binding.
     */
    @OnClick(R.id.iv_head_back)
    public void backClick(View v) {
        finish();
    }
}
