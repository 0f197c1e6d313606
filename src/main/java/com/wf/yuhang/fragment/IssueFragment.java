/*
 * Shows a paged list of back-issue periodicals, filtered by a first-letter tag bar, where each row
 * has a year picker and issue tags that open an issue's detail screen. loadData builds the letter
 * bar and asks for the current page. Load-more asks for later pages, and choosing a letter
 * disposes the filter's pending requests, clears the list and starts again at page 0. Each page is
 * built on an io thread from one search request, then a years request and an issues request for
 * every result, and is delivered on the main thread. pageNum, hasNextPage and the adapter's data
 * list are shared by these paths, and choosing a year in a row refetches only that row's issues
 * through changeYear.
 */
package com.wf.yuhang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.umeng.analytics.MobclickAgent;
import com.wf.yuhang.R;
import com.wf.yuhang.adapter.recyclerView.CommonRecyclerAdapter;
import com.wf.yuhang.adapter.recyclerView.CommonRecyclerViewHolder;
import com.wf.yuhang.base.BaseFragment;
import com.wf.yuhang.bean.BackIssuePage;
import com.wf.yuhang.bean.response.BackIssue;
import com.wf.yuhang.bean.response.BackIssueYearIssue;
import com.wf.yuhang.bean.response.PageInfo;
import com.wf.yuhang.custom.FlowLayout;
import com.wf.yuhang.custom.TagAdapter;
import com.wf.yuhang.custom.TagFlowLayout;
import com.wf.yuhang.retrofit.ErrorManager;
import com.wf.yuhang.retrofit.LastPageException;
import com.wf.yuhang.retrofit.RetrofitUtils;
import com.wf.yuhang.utils.JumpUtils;
import com.wf.yuhang.utils.OkHttpUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import okhttp3.Response;

public class IssueFragment extends BaseFragment {

    private static final String TAG = "IssueFragment";

    @BindView(R.id.ly_load_main)
    ConstraintLayout loadMainLayout;
    @BindView(R.id.pb_loading)
    ProgressBar loadingBar;
    @BindView(R.id.iv_error)
    ImageView loadErrorImg;
    @BindView(R.id.ly_back_issue_option)
    TagFlowLayout optionLayout;
    @BindView(R.id.lv_back_issue)
    RecyclerView pageListView;
    @BindView(R.id.ly_refresh)
    SmartRefreshLayout refreshLayout;

    /**
     * Built once in initOptions, since the adapter-null check there keeps it from being rebuilt.
     */
    TagAdapter<String> optionTagAdapter;
    /**
     * Null until the first successful page arrives in onNext. Its data list then holds every
     * loaded page in order and is emptied when the filter changes.
     */
    CommonRecyclerAdapter<BackIssuePage> issueAdapter;

    /**
     * A tag's position indexes this list directly: position 0 means no letter filter, and
     * positions 1 to 26 give the letter that is sent.
     */
    List<String> optionList;
    /**
     * Sent as the firstLetter form field; it stays empty while position 0 is selected.
     */
    String firstLetter = "";
    /**
     * Index of the selected letter tag, applied as the selection whenever the tag adapter is
     * built.
     */
    int optionDefault = 0;
    /**
     * Last page whose load completed. It is set only in onComplete, so a failed load-more asks for
     * the same page again, and goes back to 0 when the filter changes.
     */
    int pageNum = 0;
    /**
     * Sent as pcount and also compared with the returned result size when hasNextPage is worked
     * out.
     */
    int pageCount = 10;
    /**
     * Written on the io thread by the page request, and read on the main thread in onComplete and
     * in initPage's reuse branch.
     */
    boolean hasNextPage = true;
    /**
     * Page and year requests of the current filter, disposed when the filter changes so that none
     * of them lands in the new filter's list.
     */
    CompositeDisposable filterDisposables = new CompositeDisposable();

    public IssueFragment() {
        // 27 entries: the first stands for all periodicals and the rest are the letters, so
        // position 3 maps to "C".
        optionList = new ArrayList<String>() {
            {
                add("全部");
                add("A");
                add("B");
                add("C");
                add("D");
                add("E");
                add("F");
                add("G");
                add("H");
                add("I");
                add("J");
                add("K");
                add("L");
                add("M");
                add("N");
                add("O");
                add("P");
                add("Q");
                add("R");
                add("S");
                add("T");
                add("U");
                add("V");
                add("W");
                add("X");
                add("Y");
                add("Z");
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void loadView() {

    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_issue;
    }

    /**
     * Refresh is turned off, so pull-to-refresh never starts a request and every later page comes
     * through the load-more listener.
     */
    @Override
    protected void loadData() {
        initOptions();
        // Passing the current pageNum with addable true lets initPage reuse data already held by
        // an existing adapter instead of fetching it again.
        initPage(pageNum, true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // After a failed first page, which leaves the error image shown, page 0 is asked
                // for again.
                if (loadErrorImg.getVisibility() == View.VISIBLE) {
                    initPage(0, false);
                } else {
                    // pageNum changes only when a load completes, so after a failed load-more the
                    // same next page is asked for again.
                    initPage(pageNum + 1, true);
                }
            }
        });
    }

    private void initOptions() {
        // Runs only while no adapter is attached, so a repeated loadData keeps the existing tags
        // and their selection.
        if (optionLayout != null && optionLayout.getAdapter() == null) {
            optionTagAdapter = new TagAdapter<String>(optionList) {
                @Override
                public View getView(FlowLayout parent, int position, String option) {
                    CheckedTextView checkedTextView = (CheckedTextView) LayoutInflater.from(getContext())
                            .inflate(R.layout.tag_item_issue_back, parent, false);
                    checkedTextView.setText(option);
                    return checkedTextView;
                }

                @Override
                public void unSelected(int position, View view) {

                }
            };
            optionTagAdapter.setSelectedList(optionDefault);
            optionLayout.setAdapter(optionTagAdapter);
            optionLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    // Only the first position in the set is read.
                    Iterator<Integer> iterator = selectPosSet.iterator();
                    if (iterator.hasNext()) {
                        Integer position = iterator.next();
                        // Position 0 empties the letter; for example, position 5 sets firstLetter
                        // to "E".
                        if (position == 0) {
                            firstLetter = "";
                        } else {
                            firstLetter = optionList.get(position);
                        }
                        optionDefault = position;
                        // Pending requests are disposed before pageNum and the data are reset, so
                        // a late page of the old filter cannot append rows or move pageNum.
                        filterDisposables.clear();
                        pageNum = 0;
                        // Reopens load-more after the previous filter reached its last page.
                        refreshLayout.setNoMoreData(false);
                        if (issueAdapter != null) {
                            issueAdapter.getDatas().clear();
                            issueAdapter.notifyDataSetChanged();
                        }
                        // addable false sends this through the fetch branch even though pageNum is
                        // now 0, so page 0 is always requested again.
                        initPage(0, false);
                    }
                }
            });
        }
    }

    /**
     * With an existing adapter, page equal to pageNum and addable true, the data already held is
     * shown again with no request; any other call fetches the page over the network.
     */
    private void initPage(final int page, boolean addable) {
        if (issueAdapter != null && page == pageNum && addable) {
            // Read before reloadPage attaches the adapter, because afterwards the adapter is no
            // longer null.
            boolean isFirstLoad = pageListView.getAdapter() == null;
            reloadPage();
            if (hasNextPage) {
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore(true);
                }
            } else {
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
            if (isFirstLoad) {
                // An empty list on first attachment is shown like a failed first page: loading bar
                // hidden, error image visible.
                if (issueAdapter.getDatas().size() == 0) {
                    loadingBar.setVisibility(View.GONE);
                    loadErrorImg.setVisibility(View.VISIBLE);
                } else {
                    Animation exitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.exit_alpha);
                    exitAnimation.setFillAfter(true);
                    loadMainLayout.startAnimation(exitAnimation);
                }
            }
        } else {
            Observable.create(new ObservableOnSubscribe<List<BackIssuePage>>() {
                @Override
                public void subscribe(ObservableEmitter<List<BackIssuePage>> emitter) throws Exception {
                    List<BackIssuePage> pageList = new ArrayList<>();
                    // firstLetter and pageCount are read when the request runs on the io thread,
                    // not when initPage is called.
                    HashMap<String, String> dataMap = new HashMap<String, String>() {
                        {
                            put("firstLetter", firstLetter);
                            put("pageNum", String.valueOf(page));
                            put("pcount", String.valueOf(pageCount));
                        }
                    };
                    // A blocking post, which is allowed here because subscribe runs on
                    // Schedulers.io().
                    Response response = OkHttpUtils.getInstance().postData("http://www.periodicals.example/SKY/backIssue/search.html", dataMap);
                    Gson gson = new Gson();
                    Type jsonType = new TypeToken<List<PageInfo<BackIssue>>>() {
                    }.getType();
                    // The body is parsed as a list and only its first element is used.
                    List<PageInfo<BackIssue>> listPage = gson.fromJson(response.body().string(), jsonType);
                    // Needs both the server flag and a full page. For example, 7 results with
                    // pageCount 10 gives false even if the server reports more.
                    // A request of a filter left meanwhile leaves the flag to the new filter's.
                    if (!emitter.isDisposed()) {
                        hasNextPage = listPage.get(0).isHasNextPage() && listPage.get(0).getResult().size() == pageCount;
                    }
                    // An empty result ends the stream with LastPageException, whose message
                    // depends on whether this was the first page.
                    if (listPage.get(0).getResult().size() <= 0) {
                        if (page == 0) {
                            emitter.onError(new LastPageException("暂无数据！"));
                        } else {
                            emitter.onError(new LastPageException("没有更多了！"));
                        }
                    }
                    // Each result needs two more blocking requests, so a full page of 10 costs 21
                    // requests: 1 search, 10 years and 10 issues.
                    for (BackIssue backIssue : listPage.get(0).getResult()) {
                        BackIssuePage backIssuePage = new BackIssuePage();
                        backIssuePage.setBackIssue(backIssue);
                        HashMap<String, String> yearMap = new HashMap<String, String>() {
                            {
                                put("qkName", backIssue.getQkName());
                            }
                        };
                        response = OkHttpUtils.getInstance().postData("http://www.periodicals.example/SKY/backIssue/years.html", yearMap);
                        Type yearJsonType = new TypeToken<List<BackIssueYearIssue>>() {
                        }.getType();
                        List<BackIssueYearIssue> backIssueYearList = gson.fromJson(response.body().string(), yearJsonType);
                        backIssuePage.setBackIssueYearList(backIssueYearList);
                        HashMap<String, String> issueMap = new HashMap<String, String>() {
                            {
                                put("qkName", backIssue.getQkName());
                                // Issues are fetched for the first year only, and yearPosition is
                                // set to 0 below to match. An empty year list sends an empty year,
                                // so that row alone shows no issues and the page still loads.
                                put("year", backIssueYearList.isEmpty() ? "" : backIssueYearList.get(0).getYear());
                            }
                        };
                        response = OkHttpUtils.getInstance().postData("http://www.periodicals.example/SKY/backIssue/issues.html", issueMap);
                        List<BackIssueYearIssue> backIssueIssueList = gson.fromJson(response.body().string(), new TypeToken<List<BackIssueYearIssue>>() {
                        }.getType());
                        backIssuePage.setBackIssueIssueList(backIssueIssueList);
                        backIssuePage.setYearPosition(0);
                        pageList.add(backIssuePage);
                    }
                    // The whole page is emitted once, after every row has its years and issues.
                    emitter.onNext(pageList);
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<BackIssuePage>>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            // Added to filterDisposables as well, so that choosing another letter
                            // cancels this request.
                            disposables.add(d);
                            filterDisposables.add(d);
                            // Only the first page shows the loading overlay, fading it in and
                            // hiding any earlier error image.
                            if (page == 0) {
                                loadingBar.setVisibility(View.VISIBLE);
                                loadErrorImg.setVisibility(View.GONE);
                                Animation enterAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.enter_alpha);
                                enterAnimation.setFillAfter(true);
                                loadMainLayout.startAnimation(enterAnimation);
                            }
                        }

                        @Override
                        public void onNext(List<BackIssuePage> backIssuePageList) {
                            // A null context means the fragment is detached, so the page is
                            // dropped.
                            if (getContext() == null) {
                                return;
                            }
                            // The first delivered list becomes the adapter's backing list, and
                            // later pages are appended to it.
                            if (issueAdapter == null) {
                                issueAdapter = new CommonRecyclerAdapter<BackIssuePage>(getContext(),
                                        R.layout.item_back_issue, backIssuePageList) {
                                    @Override
                                    protected void convert(CommonRecyclerViewHolder holder, BackIssuePage backIssuePage, int position) {
                                        holder.setText(R.id.tv_title, backIssuePage.getBackIssue().getQkName());
                                        TagFlowLayout yearTagLayout = holder.getView(R.id.ly_year);
                                        TagFlowLayout issueTagLayout = holder.getView(R.id.ly_issue);
                                        TagAdapter<BackIssueYearIssue> yearTagAdapter = new TagAdapter<BackIssueYearIssue>(backIssuePage.getBackIssueYearList()) {
                                            @Override
                                            public View getView(FlowLayout parent, int position, BackIssueYearIssue backIssueYearIssue) {
                                                CheckedTextView checkedTextView = (CheckedTextView) LayoutInflater.from(getContext())
                                                        .inflate(R.layout.tag_item_issue_back, parent, false);
                                                String yearString = backIssueYearIssue.getYear();
                                                // An empty or null year hides its tag but keeps its
                                                // slot, so tag positions still match indexes into
                                                // getBackIssueYearList.
                                                if ("".equals(yearString) || yearString == null) {
                                                    checkedTextView.setVisibility(View.GONE);
                                                }
                                                checkedTextView.setText(backIssueYearIssue.getYear());
                                                return checkedTextView;
                                            }

                                        };
                                        yearTagAdapter.setSelectedList(backIssuePage.getYearPosition());
                                        yearTagLayout.setAdapter(yearTagAdapter);
                                        yearTagLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                                            @Override
                                            public void onSelected(Set<Integer> selectPosSet) {
                                                Iterator<Integer> iterator = selectPosSet.iterator();
                                                if (iterator.hasNext()) {
                                                    Integer selectPos = iterator.next();
                                                    // position is the row index passed to convert, not
                                                    // the tag index, which is why changeYear gets both.
                                                    changeYear(position, selectPos);
                                                }
                                            }
                                        });
                                        TagAdapter<BackIssueYearIssue> issueTagAdapter = new TagAdapter<BackIssueYearIssue>(backIssuePage.getBackIssueIssueList()) {
                                            @Override
                                            public View getView(FlowLayout parent, int position, BackIssueYearIssue backIssueIssue) {
                                                TextView textView = (TextView) LayoutInflater.from(getContext())
                                                        .inflate(R.layout.tag_item_hot, parent, false);
                                                textView.setText(backIssueIssue.getIssuenum());
                                                return textView;
                                            }
                                        };
                                        issueTagLayout.setAdapter(issueTagAdapter);
                                        issueTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                                            @Override
                                            public boolean onTagClick(View view, int position, FlowLayout parent) {
                                                // The clicked tag position indexes the adapter's
                                                // issue list, and that issue's fid is passed to the
                                                // detail screen.
                                                BackIssueYearIssue backIssueIssue = issueTagAdapter.getData().get(position);
                                                JumpUtils.jumpToBackIssueDetailActivity(getContext(), backIssueIssue.getFid());
                                                return true;
                                            }
                                        });
                                    }
                                };
                                reloadPage();
                            } else {
                                // New rows go at the end; for example, 10 existing rows and 10 new
                                // ones give notifyItemRangeInserted(10, 10).
                                int itemCount = issueAdapter.getDatas().size();
                                issueAdapter.getDatas().addAll(backIssuePageList);
                                issueAdapter.notifyItemRangeInserted(itemCount, backIssuePageList.size());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ErrorManager.unifiedError(e);
                            // pageNum is not advanced on error, so the next load-more retries this
                            // page, or page 0 while the error image is shown.
                            if (page == 0) {
                                if (loadingBar != null) {
                                    loadingBar.setVisibility(View.GONE);
                                }
                                if (loadErrorImg != null) {
                                    loadErrorImg.setVisibility(View.VISIBLE);
                                }
                            }
                            if (refreshLayout != null) {
                                // LastPageException marks the end of the list; any other error
                                // finishes load-more as failed so it can be tried again.
                                if (e instanceof LastPageException) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    refreshLayout.finishLoadMore(false);
                                }
                            }
                        }

                        @Override
                        public void onComplete() {
                            // Only the first page fades the loading overlay out, matching the
                            // fade-in started in onSubscribe.
                            if (page == 0 && getContext() != null) {
                                Animation exitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.exit_alpha);
                                exitAnimation.setFillAfter(true);
                                if (loadMainLayout != null) {
                                    loadMainLayout.startAnimation(exitAnimation);
                                }
                            }

                            if (hasNextPage) {
                                if (refreshLayout != null) {
                                    refreshLayout.finishLoadMore(true);
                                }
                            } else {
                                if (refreshLayout != null) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                            // The only place where pageNum advances, so it always names the last
                            // page whose load completed.
                            pageNum = page;
                        }
                    });
        }
    }

    /**
     * Sets the layout manager and adapter once; later calls do nothing while an adapter is
     * attached.
     */
    private void reloadPage() {
        if (pageListView != null && pageListView.getAdapter() == null) {
            pageListView.setLayoutManager(new LinearLayoutManager(getContext()));
            pageListView.setAdapter(issueAdapter);
        }
    }

    /**
     * Loads the issues of the chosen year for one row. The data is updated in onNext and redrawn
     * in onComplete, where notifyItemChanged re-runs convert with the new list and yearPosition.
     * itemPosition is the row index captured at bind time, so a filter change disposes the
     * request.
     */
    private void changeYear(final int itemPosition, final int yearPosition) {
        // itemPosition indexes the adapter's rows and yearPosition indexes that row's year list,
        // both as they were when the row was bound.
        String qkName = issueAdapter.getDatas().get(itemPosition).getBackIssue().getQkName();
        String year = issueAdapter.getDatas().get(itemPosition).getBackIssueYearList().get(yearPosition).getYear();
        RetrofitUtils.getApiServiceImpl().getBackIssueIssue(qkName, year)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<BackIssueYearIssue>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracked with the filter's requests, so a filter change cancels a pending
                        // year change.
                        disposables.add(d);
                        filterDisposables.add(d);
                    }

                    @Override
                    public void onNext(List<BackIssueYearIssue> backIssueYearIssueList) {
                        BackIssuePage backIssuePage = issueAdapter.getDatas().get(itemPosition);
                        backIssuePage.setBackIssueIssueList(backIssueYearIssueList);
                        backIssuePage.setYearPosition(yearPosition);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the row keeps its previous issues and selected year, since only
                        // onNext changes them.
                        ErrorManager.unifiedError(e);
                    }

                    @Override
                    public void onComplete() {
                        // Rebinding the row runs convert again, which rebuilds the year and issue
                        // tags from the updated item.
                        issueAdapter.notifyItemChanged(itemPosition);
                    }
                });
    }

    /**
     * Reports the start and end of this page to the Umeng analytics SDK, using the class's simple
     * name as the page name.
     */
    @Override
    public void onResume() {
        super.onResume();
        //友盟上报
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟上报
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }
}
