/*
 * Shows a three-column grid of journal covers and titles loaded page by page over a POST request,
 * adding a page on each pull-up. onCreate asks for page 0 and the load-more listener asks for
 * pageNum + 1. initPage fetches and parses on an IO thread and delivers the items on the main
 * thread, where the first page builds the grid and later pages are appended. The callbacks share
 * adapter, pageNum and hasNextPage, and pageNum advances only when a page completes.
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
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.wf.yuhang.bean.response.Journal;
import com.wf.yuhang.bean.response.PageInfo;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class JournalActivity extends BaseActivity {

    @BindView(R.id.ly_load_main)
    ConstraintLayout loadMainLayout;
    @BindView(R.id.pb_loading)
    ProgressBar loadingBar;
    @BindView(R.id.iv_error)
    ImageView loadErrorImg;
    @BindView(R.id.tv_head_title)
    TextView headTitle;
    @BindView(R.id.gv_journal)
    RecyclerView journalView;
    @BindView(R.id.lv_refresh)
    SmartRefreshLayout refreshLayout;
    /**
     * Null until the first non-empty page arrives. onNext uses it to choose between building the
     * grid and appending.
     */
    CommonRecyclerAdapter<Journal> adapter;

    /**
     * 18 items per page fill six rows of the three-column grid. pageCount is also the size a page
     * must reach for more pages to be expected.
     */
    int pageNum = 0, pageCount = 18;
    boolean hasNextPage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_journal);
        headTitle.setText(getResources().getString(R.string.journal));
        initPage(pageNum);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNum holds the last completed page, so a failed load is asked for again. If
                // page 3 fails after page 2 loaded, the next pull asks for 3 again.
                initPage(pageNum + 1);
            }
        });
    }

    /**
     * Fetches one page and feeds it into the grid. The callbacks capture page so the first page
     * can control the loading overlay.
     */
    private void initPage(int page) {
        Observable.create(new ObservableOnSubscribe<List<Journal>>() {

            @Override
            public void subscribe(ObservableEmitter<List<Journal>> emitter) throws Exception {
                Map<String, String> params = new HashMap<String, String>() {{
                    put("page", String.valueOf(page));
                    put("count", String.valueOf(pageCount));
                }};
                Response response = OkHttpUtils.getInstance().postData("http://journal-host.example/SKY/journal/qklb.html", params);
                Gson gson = new Gson();
                // Only the first element of the returned JSON array holds the page.
                List<PageInfo<Journal>> result = gson.fromJson(response.body().string(), new TypeToken<List<PageInfo<Journal>>>() {
                }.getType());
                // Both the server flag and a full page are needed. With 18 per page, a page of 18
                // keeps loading on, while 11 ends it.
                hasNextPage = result.get(0).isHasNextPage() && result.get(0).getResult().size() == pageCount;
                // An empty page emits nothing and ends with LastPageException, using a different
                // message for page 0 than for later pages.
                if (result.get(0).getResult().size() > 0) {
                    emitter.onNext(result.get(0).getResult());
                    emitter.onComplete();
                } else {
                    if (page == 0) {
                        emitter.onError(new LastPageException("暂无数据！"));
                    } else {
                        emitter.onError(new LastPageException("没有更多了！"));
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<Journal>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<Journal> journals) {
                if (adapter == null) {
                    adapter = new CommonRecyclerAdapter<Journal>(getContext(), R.layout.item_home_journal, journals) {
                        @Override
                        protected void convert(CommonRecyclerViewHolder holder, Journal journal, int position) {
                            ImageView imgView = holder.getView(R.id.iv_cover);
                            holder.setText(R.id.tv_title, journal.getQkName());
                            // Cover paths are joined to the host's base path before being loaded
                            // into the cell's image view.
                            GlideUtils.loadImage(getContext(), "http://journal-host.example/SKY/" + journal.getQkImgUrl(), R.drawable.zwtp_qk, imgView);
                        }
                    };
                    adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                            JumpUtils.jumpToJournalDetailActivity(getContext(), adapter.getDatas().get(position).getFid());
                        }

                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                            return false;
                        }
                    });
                    // Sets up the grid only if the view is still bound and has no adapter yet, so
                    // it is attached once.
                    if (journalView != null && journalView.getAdapter() == null) {
                        journalView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                        journalView.setAdapter(adapter);
                    }
                } else {
                    // Later pages are appended to the adapter's own list and only the new range is
                    // announced. With 18 shown and 18 more, positions 18 to 35 are inserted.
                    int posStart = adapter.getDatas().size();
                    adapter.getDatas().addAll(journals);
                    adapter.notifyItemRangeInserted(posStart, journals.size());
                }
            }

            @Override
            public void onError(Throwable e) {
                ErrorManager.unifiedError(e);
                // With no first page there is nothing to show, so the spinner gives way to the
                // error image.
                if (page == 0) {
                    loadingBar.setVisibility(View.GONE);
                    loadErrorImg.setVisibility(View.VISIBLE);
                }
                // An empty page ends loading for good. Other errors end this load as failed, so
                // the user can pull again.
                if (e instanceof LastPageException) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onComplete() {
                // After the first page, the overlay fades out and stays faded through
                // setFillAfter.
                if (page == 0) {
                    Animation exitAlpha = AnimationUtils.loadAnimation(getContext(), R.anim.exit_alpha);
                    exitAlpha.setFillAfter(true);
                    loadMainLayout.startAnimation(exitAlpha);
                }
                if (hasNextPage) {
                    refreshLayout.finishLoadMore(true);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                // Recorded only on success, which is what makes the next pull request pageNum + 1
                // of the last good page.
                pageNum = page;
            }
        });
    }

    @OnClick(R.id.iv_head_back)
    public void backClick(View view) {
        finish();
    }
}
