/*
 * Shows a paged list of the subjects of one journal, picked by the qkId argument. loadData reads
 * that argument and asks initPage for page 0, and each load-more gesture then asks for a later
 * page. initPage either reattaches the adapter it already holds or fetches the page on an IO
 * thread, making one request for the subjects and one more per subject for its plan flags, and
 * pairs each subject with its plan as a JournalSubjectPage. Back on the main thread, the first
 * page builds the adapter and attaches it through reloadPage, and later pages are appended to it.
 * The load-more footer is then closed according to hasNextPage or the kind of error.
 */
package com.wf.yuhang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.wf.yuhang.R;
import com.wf.yuhang.adapter.recyclerView.CommonRecyclerAdapter;
import com.wf.yuhang.adapter.recyclerView.CommonRecyclerViewHolder;
import com.wf.yuhang.adapter.recyclerView.MultiItemTypeAdapter;
import com.wf.yuhang.base.BaseFragment;
import com.wf.yuhang.bean.JournalSubjectPage;
import com.wf.yuhang.bean.response.JournalSubject;
import com.wf.yuhang.bean.response.PageInfo;
import com.wf.yuhang.bean.response.SubjectPlan;
import com.wf.yuhang.custom.MyDividerItemDecoration;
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

import okhttp3.Response;

public class JournalSubjectFragment extends BaseFragment {


    /**
     * These view fields are set and cleared by JournalSubjectFragment_ViewBinding, and unbind sets
     * them to null, which is why the async callbacks below null-check them before use.
     */
    @BindView(R.id.ly_load_main)
    ConstraintLayout loadMainLayout;
    @BindView(R.id.pb_loading)
    ProgressBar loadingBar;
    @BindView(R.id.iv_error)
    ImageView loadErrorImg;
    @BindView(R.id.ly_main)
    SmartRefreshLayout refreshView;
    @BindView(R.id.rv_main)
    RecyclerView mainView;

    /**
     * Stays null until the first page arrives, so its null-ness tells initPage and the load-more
     * listener whether page 0 has ever loaded.
     */
    CommonRecyclerAdapter<JournalSubjectPage> adapter;

    /**
     * Keeps -1 when the argument is absent; it is sent to the server as "qkid".
     */
    int qkId = -1;
    /**
     * Zero-based number of the last page applied to the list. It is set only in onNext, so a
     * failed request leaves it unchanged. For example, with pageNum 2 a failed page 3 is asked for
     * again on the next load-more.
     */
    int pageNum = 0;
    /**
     * Sent as "pcount" and also used to judge the last page: a page with fewer than 10 items
     * counts as the end, whatever the server flag says.
     */
    int pageCount = 10;
    /**
     * Written on the IO thread inside subscribe and read on the main thread in onComplete and in
     * initPage's reuse branch.
     */
    boolean hasNextPage = true;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_journal_subject;
    }

    @Override
    public void loadView() {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void loadData() {
        // With no arguments there is no qkId to ask for, so the else branch shows the error image
        // and no load-more listener is set.
        Bundle args = getArguments();
        if (null != args) {
            qkId = args.getInt("qkId", -1);
            // Asks for page 0 on the first run. If an adapter is already held, page equals pageNum
            // and initPage takes the reuse branch instead of fetching.
            initPage(pageNum);
            // Pull-to-refresh is switched off, so load-more is the only gesture that pages.
            refreshView.setEnableRefresh(false);
            refreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // Each load-more asks for the page after the last one shown, or for page 0
                    // again after a failed first page, which leaves the error image shown.
                    initPage(null == adapter && View.VISIBLE == loadErrorImg.getVisibility() ? 0 : pageNum + 1);
                }
            });
        } else {
            noDataToast();
            loadingBar.setVisibility(View.GONE);
            loadErrorImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes the reuse branch only when an adapter exists and page equals the last page applied;
     * any other page, including every call before the first success, goes to the network.
     */
    private void initPage(int page) {
        if (null != adapter && page == pageNum) {
            // reloadPage does nothing while the RecyclerView already has an adapter, so this
            // branch mostly just closes the footer using the stored hasNextPage.
            reloadPage();
            if (hasNextPage) {
                if (null != refreshView) {
                    refreshView.finishLoadMore(true);
                }
            } else {
                if (null != refreshView) {
                    refreshView.finishLoadMoreWithNoMoreData();
                }
            }
        } else {
            // The block below runs on Schedulers.io because of subscribeOn, and the Observer's
            // callbacks run on the main thread because of observeOn, so only the callbacks touch
            // views.
            Observable.create(new ObservableOnSubscribe<List<JournalSubjectPage>>() {
                @Override
                public void subscribe(ObservableEmitter<List<JournalSubjectPage>> emitter) throws Exception {
                    List<JournalSubjectPage> result = new ArrayList<>();

                    // An anonymous HashMap subclass filled in its initializer, capturing qkId, the
                    // page parameter and pageCount.
                    HashMap<String, String> params = new HashMap<String, String>() {
                        {
                            put("qkid", String.valueOf(qkId));
                            put("pageNum", String.valueOf(page));
                            put("pcount", String.valueOf(pageCount));
                        }
                    };
                    Response response = OkHttpUtils.getInstance().postData("http://www.journal-portal.example/SKY/single/project/zts.html", params);
                    // The body is parsed as a list of PageInfo, and only element 0 is read below.
                    List<PageInfo<JournalSubject>> responseResult = new Gson().fromJson(response.body().string(), new TypeToken<List<PageInfo<JournalSubject>>>() {
                    }.getType());
                    // For example, the server flag true with 7 results against a pageCount of 10
                    // gives false, while true with exactly 10 results gives true.
                    hasNextPage = responseResult.get(0).isHasNextPage() && responseResult.get(0).getResult().size() == pageCount;

                    // An empty page ends the stream with LastPageException: page 0 gets the
                    // no-data message and later pages the no-more message. onError then closes the
                    // footer with no more data.
                    if (responseResult.get(0).getResult().size() <= 0) {
                        if (page == 0) {
                            emitter.onError(new LastPageException("暂无数据！"));
                        } else {
                            emitter.onError(new LastPageException("没有更多了！"));
                        }
                    }
                    // Plan requests run one after another on the same thread, so a full page of 10
                    // costs 11 requests, and result keeps the server's order.
                    for (JournalSubject subject : responseResult.get(0).getResult()) {
                        JournalSubjectPage subjectPage = new JournalSubjectPage();
                        subjectPage.setJournalSubject(subject);
                        params = new HashMap<String, String>() {
                            {
                                put("ztid", String.valueOf(subject.getFid()));
                            }
                        };
                        response = OkHttpUtils.getInstance().postData("http://www.journal-portal.example/SKY/single/project/zt/jd.html", params);
                        List<SubjectPlan> planResult = new Gson().fromJson(response.body().string(), new TypeToken<List<SubjectPlan>>() {
                        }.getType());
                        // Only the first SubjectPlan of the response is kept for each subject.
                        subjectPage.setSubjectPlan(planResult.get(0));
                        result.add(subjectPage);
                    }
                    // The whole page is emitted once, as a single list.
                    emitter.onNext(result);
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<JournalSubjectPage>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(List<JournalSubjectPage> journalSubjectPages) {
                    // A null context means the fragment is detached. The page is dropped and
                    // pageNum is not moved on.
                    if (getContext() == null) {
                        return;
                    }
                    // pageNum advances only here, after a successful page.
                    pageNum = page;
                    if (null == adapter) {
                        // Only the first successful page gets here: the adapter is built on that
                        // page's list, and later pages append to the list it holds.
                        adapter = new CommonRecyclerAdapter<JournalSubjectPage>(getContext(), R.layout.item_jouranl_subject, journalSubjectPages) {
                            @Override
                            protected void convert(CommonRecyclerViewHolder holder, JournalSubjectPage journalSubjectPage, int position) {
                                ImageView cover = holder.getView(R.id.iv_cover);
                                TextView title = holder.getView(R.id.tv_title);
                                TextView date = holder.getView(R.id.tv_date);
                                List<View> planViewList = new ArrayList<View>() {
                                    {
                                        add(holder.getView(R.id.v_plan_1));
                                        add(holder.getView(R.id.v_plan_2));
                                        add(holder.getView(R.id.v_plan_3));
                                        add(holder.getView(R.id.v_plan_4));
                                    }
                                };
                                // getImgUrl is appended to a base address, and zwtp_qk is the
                                // placeholder image passed to GlideUtils.
                                GlideUtils.loadImage(getContext(), "http://www.journal-portal.example/SKY/" + journalSubjectPage.getJournalSubject().getImgUrl(), R.drawable.zwtp_qk, cover);
                                title.setText(journalSubjectPage.getJournalSubject().getTitle());
                                // The creation time is taken as epoch milliseconds and shown as
                                // year-month-day with zero-padded month and day.
                                Date createTime = new Date(journalSubjectPage.getJournalSubject().getCreateTime().getTime());
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                                date.setText(simpleDateFormat.format(createTime));
                                SubjectPlan subjectPlan = journalSubjectPage.getSubjectPlan();
                                // Counts how many of the four flags equal 1, giving 0 to 4. The
                                // first that many bars are marked, whichever flags are set. For
                                // example, isExperts=1 and isHome=1 give 2, which marks v_plan_1
                                // and v_plan_2. The rest get the unchecked colour back, since a
                                // recycled row keeps another subject's.
                                int checkNumber = (subjectPlan.getIsExperts() == 1 ? 1 : 0) + (subjectPlan.getIsFilling() == 1 ? 1 : 0) + (subjectPlan.getIsHome() == 1 ? 1 : 0) + (subjectPlan.getIsPaper() == 1 ? 1 : 0);
                                for (int i = 0; i < planViewList.size(); i++) {
                                    planViewList.get(i).setBackgroundResource(i < checkNumber ? R.drawable.subject_plan_checked : R.color.colorBackground);
                                }
                            }
                        };
                        // A click opens the subject detail screen using the fid of the item at
                        // that position in the adapter's own data list.
                        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                //跳转至专题详情
                                JumpUtils.jumpToSubjectDetailActivity(getContext(), adapter.getDatas().get(position).getJournalSubject().getFid());
                            }

                            @Override
                            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                // Returning false leaves long presses unconsumed.
                                return false;
                            }
                        });
                        // Attaches the new adapter and fades the loading overlay. This happens
                        // once, for the first page only.
                        reloadPage();
                    } else {
                        // The old size is where the new rows start: 10 shown plus 10 fetched gives
                        // notifyItemRangeInserted(10, 10).
                        int size = adapter.getDatas().size();
                        adapter.getDatas().addAll(journalSubjectPages);
                        adapter.notifyItemRangeInserted(size, journalSubjectPages.size());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Every error goes to ErrorManager first, whatever page failed.
                    ErrorManager.unifiedError(e);
                    //首次加载失败
                    if (page == 0) {
                        // A failed page 0 swaps the spinner for the error image. adapter is still
                        // null then, so the load-more listener asks for page 0 again.
                        if (null != loadingBar) {
                            loadingBar.setVisibility(View.GONE);
                        }
                        if (null != loadErrorImg) {
                            loadErrorImg.setVisibility(View.VISIBLE);
                        }
                    }

                    if (null != refreshView) {
                        // An empty page closes the footer with no more data; any other error
                        // closes it as failed, so another load-more can retry.
                        if (e instanceof LastPageException) {
                            refreshView.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshView.finishLoadMore(false);
                        }
                    }
                }

                @Override
                public void onComplete() {
                    // Reached only after onNext, so hasNextPage has already been set by this
                    // request.
                    if (hasNextPage) {
                        if (null != refreshView) {
                            refreshView.finishLoadMore(true);
                        }
                    } else {
                        if (null != refreshView) {
                            refreshView.finishLoadMoreWithNoMoreData();
                        }
                    }
                }
            });
        }
    }

    /**
     * Guarded by getAdapter() == null, so the layout manager and the divider decoration are added
     * only once and repeated calls do not stack dividers.
     */
    private void reloadPage() {
        if (null != mainView && mainView.getAdapter() == null) {
            mainView.setLayoutManager(new LinearLayoutManager(getContext()));
            mainView.addItemDecoration(new MyDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, false));
            mainView.setAdapter(adapter);
            //动画效果
            if (null != loadMainLayout) {
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.exit_alpha);
                // Keeps the overlay at the end state of exit_alpha once the animation stops,
                // because nothing else hides it.
                animation.setFillAfter(true);
                loadMainLayout.startAnimation(animation);
            }
        }
    }
}
