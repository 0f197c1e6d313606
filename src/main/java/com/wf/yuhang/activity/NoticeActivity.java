/*
 * Shows a paged list of notices fetched over HTTP and appends each further page when the user
 * pulls up to load more. initPage runs the POST on an IO thread, parses the JSON body into
 * PageInfo, and hands that page's notices to the main thread. There the first page builds the
 * adapter and later pages are appended to it. The fields pageNum and hasNextPage carry state
 * between requests: pageNum moves forward only when a page completes, and hasNextPage decides
 * whether the refresh layout keeps offering load-more. Tapping a row opens the detail screen with
 * that notice's fid.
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
import androidx.recyclerview.widget.DividerItemDecoration;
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
import com.wf.yuhang.bean.response.Notice;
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
import java.util.Map;

import okhttp3.Response;

/**
 * 通知列表
 */
public class NoticeActivity extends BaseActivity {

    @BindView(R.id.pb_loading)
    ProgressBar loadingBar;
    @BindView(R.id.iv_error)
    ImageView loadErrorImg;
    @BindView(R.id.ly_load_main)
    ConstraintLayout loadMainLayout;
    @BindView(R.id.tv_head_title)
    TextView headTitle;
    @BindView(R.id.lv_main)
    RecyclerView mainView;
    @BindView(R.id.lv_refresh)
    SmartRefreshLayout refreshLayout;

    /**
     * Stays null until the first page arrives; onNext uses that null check to tell the first page
     * from later ones.
     */
    CommonRecyclerAdapter<Notice> adapter;

    /**
     * Index of the last page that loaded fully, starting at 0 for the first page; onLoadMore asks
     * for pageNum + 1.
     */
    int pageNum = 0;
    /**
     * Page size, sent as "pcount" and also compared against the returned size to decide whether
     * more pages can exist.
     */
    int pageCount = 20;
    /**
     * Written by the request for each page and read in onComplete to choose between finishing
     * load-more normally or marking that no more data remains.
     */
    boolean hasNextPage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        headTitle.setText(getResources().getString(R.string.homeNavNotice));
        // The first request uses page 0, which is why the page == 0 checks below mean "initial
        // load".
        initPage(pageNum);
        // Only load-more is offered; new data arrives solely through pages after the current one.
        refreshLayout.setEnableRefresh(false);//禁止下拉刷新
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                initPage(pageNum + 1);
            }
        });
    }

    private void initPage(final int page) {
        Observable.create(new ObservableOnSubscribe<List<Notice>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Notice>> emitter) throws Exception {
                // Double-brace initialisation builds the form parameters with the page index and
                // page size as strings.
                Map<String, String> params = new HashMap<String, String>() {{
                    put("pageNum", String.valueOf(page));
                    put("pcount", String.valueOf(pageCount));
                }};
                Response response = OkHttpUtils.getInstance().postData(
                        "http://www.journal-portal.example/SKY/single/project/zt/getAllZg.html", params);
                // The server returns a JSON array of PageInfo; only its first element is used
                // below.
                List<PageInfo<Notice>> content = new Gson().fromJson(response.body().string(),
                        new TypeToken<List<PageInfo<Notice>>>() {
                        }.getType());
                // Both conditions must hold: with pageCount 20, a page of 20 items flagged as
                // having a next page gives true, while a page of 15 gives false even if the flag
                // is set.
                hasNextPage = content.get(0).isHasNextPage() && content.get(0).getResult().size() == pageCount;
                // An empty page is reported as a LastPageException, so onError stops further
                // load-more; the message depends on whether this was the first page.
                if (content.get(0).getResult().size() <= 0) {//没有数据
                    if (page == 0) {
                        emitter.onError(new LastPageException("暂无数据！"));
                    } else {
                        emitter.onError(new LastPageException("没有更多了！"));
                    }
                }
                emitter.onNext(content.get(0).getResult());
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Notice>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Notice> notices) {
                        // First page: build the adapter, click handling, layout manager and
                        // divider once; later pages skip all of this.
                        if (adapter == null) {
                            adapter = new CommonRecyclerAdapter<Notice>(getContext(),
                                    R.layout.item_journal_home_normal, notices) {
                                @Override
                                protected void convert(CommonRecyclerViewHolder holder, Notice item, int position) {
                                    holder.setText(R.id.tv_title, item.getTitle());
                                }
                            };
                            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    // Looks the notice up by adapter position in the adapter's own
                                    // data list, which includes every page appended so far.
                                    JumpUtils.jumpToNoticeDetailActivity(getContext(), adapter.getDatas().get(position).getFid());
                                }

                                @Override
                                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    return false;
                                }
                            });
                            mainView.setLayoutManager(new LinearLayoutManager(getContext()));
                            mainView.addItemDecoration(new MyDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL, false));
                            mainView.setAdapter(adapter);
                        } else {
                            // Appends in place and notifies only the new range, so with 20 rows
                            // shown and 20 new ones this reports an insert at 20 of 20 items.
                            int at = adapter.getDatas().size();
                            adapter.getDatas().addAll(notices);
                            adapter.notifyItemRangeInserted(at, notices.size());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorManager.unifiedError(e);
                        // Only a failed first load swaps the spinner for the error image; later
                        // failures leave the list as it is.
                        if (page == 0) {//第一次请求出错
                            loadingBar.setVisibility(View.GONE);
                            loadErrorImg.setVisibility(View.VISIBLE);
                        }
                        if (e instanceof LastPageException) {
                            refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                        } else {
                            // Other errors finish load-more as failed, and pageNum is unchanged,
                            // so the next pull asks for the same page again.
                            refreshLayout.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Fade out the loading overlay after the first page; setFillAfter keeps it
                        // in its faded state once the animation ends.
                        if (page == 0) {//第一次请求完成
                            Animation goneAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.exit_alpha);
                            goneAnimation.setFillAfter(true);
                            loadMainLayout.startAnimation(goneAnimation);
                        }
                        if (hasNextPage) {
                            refreshLayout.finishLoadMore(true);
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                        }
                        // pageNum is committed only here, after success, so a failed page is never
                        // counted as loaded.
                        pageNum = page;
                    }
                });
    }

    @OnClick(R.id.iv_head_back)
    public void backClick(View view) {
        finish();
    }
}
