/*
 * Shows a journal's news as a paged list with load-more. loadData reads the journal id, calls
 * initPage with pageNum and installs the load-more listener; initPage posts a form request on the
 * io scheduler, parses the JSON reply with Gson, and on the main thread either builds the adapter
 * and attaches it through reloadPage or appends the new items. qkId, pageNum and hasNextPage are
 * shared by the request, its callbacks and the listener. The adapter lives on the fragment rather
 * than the view, so a repeated loadData reattaches the list without a new request.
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
import com.wf.yuhang.adapter.recyclerView.MultiItemTypeAdapter;
import com.wf.yuhang.adapter.recyclerView.journalNews.ItemNormal;
import com.wf.yuhang.adapter.recyclerView.journalNews.ItemWithImg;
import com.wf.yuhang.base.BaseFragment;
import com.wf.yuhang.bean.response.JournalNews;
import com.wf.yuhang.bean.response.PageInfo;
import com.wf.yuhang.custom.MyDividerItemDecoration;
import com.wf.yuhang.retrofit.ErrorManager;
import com.wf.yuhang.retrofit.LastPageException;
import com.wf.yuhang.utils.JumpUtils;
import com.wf.yuhang.utils.OkHttpUtils;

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

public class JournalNewsFragment extends BaseFragment {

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

    MultiItemTypeAdapter<JournalNews> adapter;

    /**
     * Journal id from the arguments; the request reads it when it runs on the io thread.
     */
    int qkId = -1;
    /**
     * Index of the last page whose items reached the adapter; set only in onNext.
     */
    int pageNum = 0;
    /**
     * Requested page size, also used to judge whether a reply was a full page.
     */
    int pageCount = 20;
    /**
     * Set by each response and read when the load-more footer is finished.
     */
    boolean hasNextPage = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_journal_news;
    }

    @Override
    public void loadView() {
    }

    @Override
    protected void loadData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            qkId = bundle.getInt("qkId", -1);
            // pageNum is 0 on first use; once the adapter exists it equals the last loaded page,
            // so initPage only reattaches the list.
            initPage(pageNum);
            // Only load-more at the bottom triggers requests; pull-to-refresh is off.
            refreshView.setEnableRefresh(false);
            refreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // After a failed first page, which leaves the error image shown, page 0 is
                    // asked for again.
                    initPage(adapter == null && loadErrorImg.getVisibility() == View.VISIBLE ? 0 : pageNum + 1);
                }
            });
        } else {
            noDataToast();
            loadingBar.setVisibility(View.GONE);
            loadErrorImg.setVisibility(View.VISIBLE);
        }
    }

    private void initPage(int page) {
        // The requested page is already in the adapter, so the list is reattached and the footer
        // restored from hasNextPage without a request.
        if (adapter != null && page == pageNum) {
            reloadPage();
            if (hasNextPage) {
                if (refreshView != null) {
                    refreshView.finishLoadMore(true);
                }
            } else {
                if (refreshView != null) {
                    refreshView.finishLoadMoreWithNoMoreData();
                }
            }
        } else {
            Observable.create(new ObservableOnSubscribe<List<JournalNews>>() {
                @Override
                public void subscribe(ObservableEmitter<List<JournalNews>> emitter) throws Exception {
                    HashMap<String, String> params = new HashMap<String, String>() {
                        {
                            put("qkid", String.valueOf(qkId));
                            put("page", String.valueOf(page));
                            put("count", String.valueOf(pageCount));
                        }
                    };
                    Response response = OkHttpUtils.getInstance()
                            .postData("http://journal.example/SKY/single/newspage.html", params);
                    Gson gson = new Gson();
                    // The TypeToken gives Gson the generic list type; only the first PageInfo in
                    // the array is read.
                    List<PageInfo<JournalNews>> pageInfoList = gson.fromJson(response.body().string(),
                            new TypeToken<List<PageInfo<JournalNews>>>() {
                            }.getType());
                    // With pageCount 20, a reply of 15 items flagged as having a next page still
                    // sets hasNextPage to false, since a page must be both full and flagged.
                    hasNextPage = pageInfoList.get(0).isHasNextPage()
                            && pageInfoList.get(0).getResult().size() == pageCount;
                    // An empty result fails with a no-data message on page 0 and a no-more message
                    // on later pages; after onError the emitter is terminated, so the onNext and
                    // onComplete below are dropped.
                    if (pageInfoList.get(0).getResult().size() <= 0) {
                        if (page == 0) {
                            emitter.onError(new LastPageException("暂无数据！"));
                        } else {
                            emitter.onError(new LastPageException("没有更多了！"));
                        }
                    }
                    emitter.onNext(pageInfoList.get(0).getResult());
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<JournalNews>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<JournalNews> journalNewsList) {
                            // A reply after the fragment is detached is discarded and pageNum
                            // keeps its old value, so the same page is asked for next time.
                            if (getContext() != null) {
                                pageNum = page;
                                if (adapter == null) {
                                    adapter = new MultiItemTypeAdapter<>(getContext(), journalNewsList);
                                    adapter.addItemViewDelegate(new ItemNormal());
                                    adapter.addItemViewDelegate(new ItemWithImg());
                                    adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                            // The item is looked up in the adapter's current list,
                                            // which includes appended pages.
                                            JumpUtils.jumpToNewsDetailActivity(getContext(),
                                                    adapter.getDatas().get(position).getF_id());
                                        }

                                        @Override
                                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                            return false;
                                        }
                                    });
                                    reloadPage();
                                } else {
                                    // With 20 items shown and 20 new ones, the insert is reported
                                    // as 20 rows from position 20, so existing rows are not
                                    // rebound.
                                    int oldCount = adapter.getDatas().size();
                                    adapter.getDatas().addAll(journalNewsList);
                                    adapter.notifyItemRangeInserted(oldCount, journalNewsList.size());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ErrorManager.unifiedError(e);
                            // Only a failed first page swaps the spinner for the error image;
                            // after a failed later page the list stays on screen.
                            if (page == 0) {
                                if (loadingBar != null) {
                                    loadingBar.setVisibility(View.GONE);
                                }
                                if (loadErrorImg != null) {
                                    loadErrorImg.setVisibility(View.VISIBLE);
                                }
                            }
                            if (refreshView != null) {
                                // A LastPageException ends load-more with the no-more-data footer;
                                // other errors finish it as failed so a further load-more can
                                // retry.
                                if (e instanceof LastPageException) {
                                    refreshView.finishLoadMoreWithNoMoreData();
                                } else {
                                    refreshView.finishLoadMore(false);
                                }
                            }
                        }

                        @Override
                        public void onComplete() {
                            // Reached only after a successful page, so hasNextPage holds that
                            // page's value.
                            if (hasNextPage) {
                                if (refreshView != null) {
                                    refreshView.finishLoadMore(true);
                                }
                            } else {
                                if (refreshView != null) {
                                    refreshView.finishLoadMoreWithNoMoreData();
                                }
                            }
                        }
                    });
        }
    }

    private void reloadPage() {
        // Attaching only to a list without an adapter adds the layout manager and divider once per
        // view, not once per page.
        if (mainView != null && mainView.getAdapter() == null) {
            mainView.setLayoutManager(new LinearLayoutManager(getContext()));
            mainView.addItemDecoration(new MyDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, false));
            mainView.setAdapter(adapter);
            // The loading overlay fades out whenever the list is attached to a view, whatever page
            // was loaded last.
            if (loadMainLayout != null) {
                Animation fade = AnimationUtils.loadAnimation(getContext(),
                        R.anim.exit_alpha);
                fade.setFillAfter(true);
                loadMainLayout.startAnimation(fade);
            }
        }
    }
}
