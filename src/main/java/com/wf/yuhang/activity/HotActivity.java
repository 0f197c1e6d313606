/*
 * Shows a growing list of articles loaded page by page over a POST request, adding a page each
 * time the user pulls up at the bottom. onCreate asks for page 0 and the load-more listener asks
 * for later pages. initPage does the request and JSON parsing on an IO thread and hands the items
 * to the main thread, where the first page builds the list and later pages are appended. The
 * callbacks share adapter, pageNum and hasNextPage, and pageNum moves forward only when a page
 * completes.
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
import com.wf.yuhang.bean.response.Literature;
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

public class HotActivity extends BaseActivity {

    @BindView(R.id.ly_load_main)
    ConstraintLayout loadMainLayout;
    @BindView(R.id.pb_loading)
    ProgressBar loadingBar;
    @BindView(R.id.iv_error)
    ImageView loadErrorImg;
    @BindView(R.id.tv_head_title)
    TextView headTitle;
    @BindView(R.id.lv_main)
    RecyclerView mainView;
    @BindView(R.id.lv_refresh)
    SmartRefreshLayout refreshLayout;

    /**
     * Null until the first non-empty page arrives. onNext uses it to choose between building the
     * list and appending to it, and the load-more listener uses it to choose which page to
     * request.
     */
    CommonRecyclerAdapter<Literature> adapter;
    /**
     * pageNum is the last zero-based page that completed. pageCount is sent as "count" and is also
     * the size a page must reach for more pages to be expected.
     */
    int pageNum = 0, pageCount = 20;
    /**
     * Written during the fetch, before the page is emitted, and read in onComplete to set the
     * footer state.
     */
    boolean hasNextPage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot);
        headTitle.setText(getResources().getString(R.string.hotArticle));
        // Starts the first load at once. Its outcome either fades out the loading overlay or shows
        // the error image.
        initPage(pageNum);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNum advances only after a page completes, so a failed load asks for the same
                // page again, and the first page again while none has loaded.
                initPage(adapter == null ? 0 : pageNum + 1);
            }
        });
    }

    /**
     * Fetches one page and feeds it into the list. Every callback captures page so it can tell the
     * first page, which owns the overlay, from later ones.
     */
    private void initPage(int page) {
        Observable.create(new ObservableOnSubscribe<List<Literature>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Literature>> emitter) throws Exception {
                Map<String, String> params = new HashMap<String, String>() {{
                    put("type", String.valueOf(1));
                    put("page", String.valueOf(page));
                    put("count", String.valueOf(pageCount));
                }};
                Response response = OkHttpUtils.getInstance().postData("http://journal-host.example/SKY/more/data.html", params);
                Gson gson = new Gson();
                // The body is a JSON array, and only its first element, holding the page, is read.
                List<PageInfo<Literature>> data = gson.fromJson(response.body().string(), new TypeToken<List<PageInfo<Literature>>>() {
                }.getType());
                // More pages are expected only when the server says so and this page is full. With
                // pageCount 20, a page of 20 items keeps loading on, while 13 items ends it even
                // if the flag is true.
                hasNextPage = data.get(0).isHasNextPage() && data.get(0).getResult().size() == pageCount;
                // An empty page emits nothing and ends the stream with LastPageException, using
                // one message for page 0 and another for later pages.
                if (data.get(0).getResult().size() > 0) {
                    emitter.onNext(data.get(0).getResult());
                    emitter.onComplete();
                } else {
                    if (page == 0) {
                        emitter.onError(new LastPageException("暂无数据！"));
                    } else {
                        emitter.onError(new LastPageException("没有更多了！"));
                    }
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<Literature>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(List<Literature> literatures) {
                // The first page to arrive builds the adapter around its list. Layout manager,
                // divider and adapter are set up here, so each is added once.
                if (adapter == null) {
                    adapter = new CommonRecyclerAdapter<Literature>(getContext(), R.layout.item_home_hot, literatures) {
                        @Override
                        protected void convert(CommonRecyclerViewHolder holder, Literature literature, int position) {
                            holder.setText(R.id.tv_title, literature.getF_Title());
                            holder.setText(R.id.tv_journal, literature.getF_QKTITLE());
                            holder.setText(R.id.tv_issue, String.format(getResources().getString(R.string.yearAndIssue), literature.getF_QKYEAR(), literature.getF_QkIssueNum()));
                        }
                    };
                    adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                            // Reads from the adapter's live list, so a position in an appended
                            // page resolves to the right article.
                            JumpUtils.jumpToLiteratureDetailActivity(getContext(), adapter.getDatas().get(position).getID(), adapter.getDatas().get(position).getF_Iid(), adapter.getDatas().get(position).getF_QKTITLE());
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
                    // Later pages are appended to the adapter's own list and only the new range is
                    // announced. With 20 items shown and 20 more arriving, positions 20 to 39 are
                    // inserted.
                    int posStart = adapter.getDatas().size();
                    adapter.getDatas().addAll(literatures);
                    adapter.notifyItemRangeInserted(posStart, literatures.size());
                }
            }

            @Override
            public void onError(Throwable e) {
                ErrorManager.unifiedError(e);
                // A failed first page leaves nothing to show, so the spinner gives way to the
                // error image. Later failures keep the list visible.
                if (page == 0) {
                    loadingBar.setVisibility(View.GONE);
                    loadErrorImg.setVisibility(View.VISIBLE);
                }
                // An empty page marks the end of data. Any other error ends this load as failed,
                // so the user can pull again.
                if (e instanceof LastPageException) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onComplete() {
                // Fades out the loading overlay after the first page. setFillAfter keeps the faded
                // state once the animation ends.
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
                // Set only on success, which the listener's retry logic depends on.
                pageNum = page;
            }
        });
    }

    @OnClick(R.id.iv_head_back)
    public void backClick(View view) {
        finish();
    }
}
