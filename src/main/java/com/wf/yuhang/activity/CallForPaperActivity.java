/*
 * Lists the user's manuscript letters (我的约稿) page by page, with a SmartRefreshLayout load-more
 * footer and pull-to-refresh turned off. initPage(n) posts the stored userId, page n and count 20,
 * parses a JSON array of PageInfo and uses its first element. The first page creates the adapter
 * and later pages append to its data. pageNum advances only in onComplete, so a failed load-more
 * asks for the same page again. Unread letters get a red prefix, and tapping a letter marks it
 * read locally and opens CallForPaperDetailActivity with its "fId".
 */
package com.wf.yuhang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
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
import com.wf.yuhang.bean.response.CallForPaper;
import com.wf.yuhang.bean.response.PageInfo;
import com.wf.yuhang.custom.MyDividerItemDecoration;
import com.wf.yuhang.retrofit.ErrorManager;
import com.wf.yuhang.retrofit.LastPageException;
import com.wf.yuhang.utils.OkHttpUtils;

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

public class CallForPaperActivity extends BaseActivity {
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.rv_main)
    RecyclerView rvMain;
    @BindView(R.id.pb_loading)
    ProgressBar loadingBar;
    @BindView(R.id.iv_error)
    ImageView loadErrorImg;
    @BindView(R.id.ly_load_main)
    ConstraintLayout loadMainLayout;
    @BindView(R.id.ly_refresh)
    SmartRefreshLayout lyRefresh;

    /**
     * Null until the first page arrives; later pages add to its data list instead of replacing it.
     */
    CommonRecyclerAdapter<CallForPaper> adapter;

    /**
     * -1 when no userId is stored; it is still sent as the request's userId.
     */
    long userId = -1;

    int pageNum = 0; //页码
    int pageCount = 20; //每页查询数量
    /**
     * Written on the io thread inside subscribe and read in onComplete on the main thread to pick
     * the footer state.
     */
    boolean hasNextPage = true; //查询下一页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_for_paper);

        tvHeadTitle.setText("我的约稿");

        userId = getSharedPreferences("userInfo", Context.MODE_PRIVATE).getLong("userId", -1);

        initPage(pageNum);
        // Only load-more is enabled, so the list never reloads from page 0 after start.
        lyRefresh.setEnableRefresh(false);
        lyRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNum still holds the last page that completed, so this asks for the next one.
                initPage(pageNum + 1);
            }
        });
    }

    private void initPage(final int page) {
        Observable
                .create(new ObservableOnSubscribe<List<CallForPaper>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<CallForPaper>> emitter) throws Exception {
                        HashMap<String, String> params = new HashMap<String, String>() {
                            {
                                put("validation", "YOUR_VALIDATION_KEY");
                                put("userId", String.valueOf(userId));
                                put("letterType", String.valueOf(0));
                                put("page", String.valueOf(page));
                                put("count", String.valueOf(pageCount));
                            }
                        };
                        Response response = OkHttpUtils.getInstance().postData("http://www.journal-server.example/SKY/centerPhone/manuscript/index.html", params);
                        String json = response.body().string();
                        List<PageInfo<CallForPaper>> pageInfos = new Gson().fromJson(json, new TypeToken<List<PageInfo<CallForPaper>>>() {
                        }.getType());

                        // More pages are expected only when the server says so and the page is
                        // full. For example, 20 results with the flag set mean more; 13 results
                        // mean no more, whatever the flag says.
                        hasNextPage = pageInfos.get(0).isHasNextPage()
                                && pageInfos.get(0).getResult().size() == pageCount;

                        // An empty page fails with LastPageException: on page 0 with 暂无数据！, later
                        // with 没有更多了！. In onError both lead to the no-more footer.
                        if (pageInfos.get(0).getResult().size() <= 0) {
                            if (page == 0) {
                                emitter.onError(new LastPageException("暂无数据！"));
                            } else {
                                emitter.onError(new LastPageException("没有更多了！"));
                            }
                        }

                        emitter.onNext(pageInfos.get(0).getResult());
                        emitter.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CallForPaper>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<CallForPaper> callForPapers) {
                        if (adapter == null) {
                            adapter = new CommonRecyclerAdapter<CallForPaper>(getContext(), R.layout.item_letter, callForPapers) {
                                @Override
                                protected void convert(CommonRecyclerViewHolder holder, CallForPaper bean, int position) {
                                    // An isLook of 2 shows the plain title; any other value gets
                                    // the unread prefix.
                                    if (bean.getIsLook() == 2) {
                                        holder.setText(R.id.tv_title, bean.getTitle());
                                    } else {
                                        SpannableString spannableString = new SpannableString("[未读] " + bean.getTitle());
                                        // Characters 0 to 4 cover the four-character [未读] tag and
                                        // leave the following space and the title uncoloured.
                                        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorRed)), 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                        TextView tvTitle = holder.getView(R.id.tv_title);
                                        tvTitle.setText(spannableString);
                                    }
                                    // createTime is turned into millis and shown as year, month
                                    // and day only.
                                    holder.setText(R.id.tv_time, new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(bean.getCreateTime().getTime())));
                                }
                            };
                            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    CallForPaper paper = adapter.getDatas().get(position);
                                    // Only the local item changes from 1 to 2, and that one row is
                                    // redrawn; nothing is sent to the server here.
                                    if (paper.getIsLook() == 1) {
                                        adapter.getDatas().get(position).setIsLook(2);
                                        adapter.notifyItemChanged(position);
                                    }
                                    Intent intent = new Intent(getContext(), CallForPaperDetailActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("fId", paper.getFid());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }

                                @Override
                                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    return false;
                                }
                            });
                            rvMain.setLayoutManager(new LinearLayoutManager(getContext()));
                            rvMain.addItemDecoration(new MyDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, false));
                            rvMain.setAdapter(adapter);
                        } else {
                            // New rows go after the existing ones. Example: with 20 rows held and
                            // 20 new, positions 20 to 39 are announced as inserted.
                            int start = adapter.getDatas().size();
                            adapter.getDatas().addAll(callForPapers);
                            adapter.notifyItemRangeInserted(start, callForPapers.size());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorManager.unifiedError(e);

                        // Only a failure on the first page swaps the loader for the error image; a
                        // failed later page leaves the list as it was.
                        if (page == 0) {
                            loadingBar.setVisibility(View.GONE);
                            loadErrorImg.setVisibility(View.VISIBLE);
                        }

                        // LastPageException ends paging with the no-more footer; other errors mark
                        // only this load as failed, so the user can pull again.
                        if (e instanceof LastPageException) {
                            lyRefresh.finishLoadMoreWithNoMoreData();
                        } else {
                            lyRefresh.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The loading overlay covers the list only until the first page, so only
                        // page 0 fades it.
                        if (page == 0) {
                            final Animation exitAlpha = AnimationUtils.loadAnimation(getContext(), R.anim.exit_alpha);
                            exitAlpha.setFillAfter(true);
                            loadMainLayout.startAnimation(exitAlpha);
                        }

                        if (hasNextPage) {
                            lyRefresh.finishLoadMore(true);
                        } else {
                            lyRefresh.finishLoadMoreWithNoMoreData();
                        }
                        // Recorded only on success, so the next load-more asks for the page after
                        // this one.
                        pageNum = page;
                    }
                });
    }

    @OnClick(R.id.iv_head_back)
    public void headBack(View view) {
        finish();
    }
}
