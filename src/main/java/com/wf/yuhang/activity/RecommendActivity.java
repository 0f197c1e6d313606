/*
 * Shows a paged list of recommendations. Each request posts a page index, a fixed page size and a
 * type value to a remote endpoint on the io scheduler. It parses the JSON into PageInfo wrappers
 * and hands the first wrapper's result list to the main thread. The first page that arrives builds
 * the adapter, layout manager and divider, and later pages are appended to the adapter's data in
 * place. Load-more callbacks drive further requests, and completion or error updates the refresh
 * footer and, for page 0, the loading overlay. The request and its callbacks share pageNum,
 * hasNextPage and adapter.
 */
package com.wf.yuhang.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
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
import com.wf.yuhang.bean.response.PageInfo;
import com.wf.yuhang.bean.response.SpecialRecommend;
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

public class RecommendActivity extends BaseActivity {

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
    /**
     * Null until the first page arrives; onLoadMore and onNext both test for null to tell the
     * first load from later ones.
     */
    CommonRecyclerAdapter<SpecialRecommend> adapter;
    @BindView(R.id.lv_refresh)
    SmartRefreshLayout refreshLayout;

    /**
     * Index of the last page that completed. Only onComplete sets it, so after a failed request
     * the next load-more asks for the same page again.
     */
    int pageNum = 0;
    /**
     * Sent as the count field. A result shorter than this also ends paging.
     */
    int pageCount = 20;
    /**
     * Written on the io thread while a page is parsed, and read in onComplete to pick the footer
     * state.
     */
    boolean hasNextPage = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);

        headTitle.setText(getResources().getString(R.string.recommend));

        // Starts loading page 0 at once; the loading overlay stays up until this request completes
        // or fails.
        initPage(pageNum);

        // Pull-to-refresh is off. Pages arrive only through load-more, which asks for pageNum + 1,
        // or page 0 again while none has loaded.
        refreshLayout.setEnableRefresh(false);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with pageNum 2 and an adapter present, page 3 is requested.
                initPage(adapter == null ? 0 : pageNum + 1);
            }
        });
    }

    /**
     * Fetches one page and renders it. Every callback below captures page, so each knows whether
     * it is handling the first load.
     */
    private void initPage(int page) {
        Observable.create(new ObservableOnSubscribe<List<SpecialRecommend>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SpecialRecommend>> emitter) throws Exception {
                // POST form fields: type is fixed at 2, page is the index to fetch and count is
                // the page size, all sent as strings.
                HashMap<String, String> map = new HashMap<String, String>() {{
                    put("type", String.valueOf(2));
                    put("page", String.valueOf(page));
                    put("count", String.valueOf(pageCount));
                }};

                Response response = OkHttpUtils.getInstance().postData("http://www.journal.example/SKY/more/data.html", map);

                // The body is read as a JSON array of PageInfo objects, and only its first element
                // is used.
                List<PageInfo<SpecialRecommend>> pageInfoList = new Gson().fromJson(response.body().string(), new TypeToken<List<PageInfo<SpecialRecommend>>>() {
                }.getType());

                // Both the server flag and a full page must hold. With pageCount 20, a page of 17
                // items ends paging even when the flag is true.
                hasNextPage = (pageInfoList.get(0).isHasNextPage()) && (pageInfoList.get(0).getResult().size() == pageCount);


                // An empty result is reported as LastPageException so that onError marks the
                // footer as having no more data. The message differs for the first page and for
                // later ones.
                if (!(pageInfoList.get(0).getResult().size() > 0)) {
                    if (page == 0) {
                        emitter.onError(new LastPageException("\u6682\u65e0\u6570\u636e\uff01"));
                    } else {
                        emitter.onError(new LastPageException("\u6ca1\u6709\u66f4\u591a\u4e86\uff01"));
                    }
                }
                emitter.onNext(pageInfoList.get(0).getResult());
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SpecialRecommend>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<SpecialRecommend> recommendList) {
                        if (adapter == null) {
                            // On the first page the adapter is created with this list as its data.
                            // Later pages are appended through getDatas().
                            adapter = new CommonRecyclerAdapter<SpecialRecommend>(getContext(), R.layout.item_home_recommend, recommendList) {
                                @Override
                                protected void convert(CommonRecyclerViewHolder holder, SpecialRecommend recommend, int position) {
                                    TextView contentTextView = holder.getView(R.id.tv_content);

                                    // Prefix tag by recommendation type
                                    String title;
                                    // A tag is chosen for recType 1 to 5; any other value leaves
                                    // the title untagged.
                                    switch (recommend.getRecType()) {
                                        case 1:
                                            title = "[\u6587\u7ae0] ";
                                            break;
                                        case 2:
                                            title = "[\u4f1a\u8bae] ";
                                            break;
                                        case 3:
                                            title = "[\u8d44\u8baf] ";
                                            break;
                                        case 4:
                                            title = "[\u5f81\u7a3f] ";
                                            break;
                                        case 5:
                                            title = "[\u4e13\u9898] ";
                                            break;
                                        default:
                                            title = "";
                                            break;
                                    }

                                    SpannableString ss = new SpannableString(title + recommend.getRecTitle());
                                    // The span covers the tag without its trailing space: indices 0
                                    // to 4, the opening bracket, the two escaped characters and the
                                    // closing bracket of a five-character tag. An untagged title
                                    // gets an empty span.
                                    ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorAccent)), 0, title.trim().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                    contentTextView.setText(ss);
                                }
                            };
                            // A click opens a detail screen chosen by the same recType values as
                            // the tag, passing the item's recId. Unknown types do nothing, and
                            // only the literature screen takes two extra null arguments.
                            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    switch (adapter.getDatas().get(position).getRecType()) {
                                        case 1:
                                            JumpUtils.jumpToLiteratureDetailActivity(getContext(), adapter.getDatas().get(position).getRecId(), null, null);
                                            break;
                                        case 2:
                                            JumpUtils.jumpToMeetingDetailActivity(getContext(), adapter.getDatas().get(position).getRecId());
                                            break;
                                        case 3:
                                            JumpUtils.jumpToNewsDetailActivity(getContext(), adapter.getDatas().get(position).getRecId());
                                            break;
                                        case 4:
                                            JumpUtils.jumpToNoticeDetailActivity(getContext(), adapter.getDatas().get(position).getRecId());
                                            break;
                                        case 5:
                                            JumpUtils.jumpToSubjectDetailActivity(getContext(), adapter.getDatas().get(position).getRecId());
                                            break;
                                        default:
                                            break;
                                    }
                                }

                                @Override
                                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    // Returning false leaves long presses unhandled.
                                    return false;
                                }
                            });

                            // The layout manager, divider and adapter are set only once, in this
                            // first-page branch, so later pages add no extra dividers.
                            mainView.setLayoutManager(new LinearLayoutManager(getContext()));
                            mainView.addItemDecoration(new MyDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL, false));
                            mainView.setAdapter(adapter);
                        } else {
                            // The old size is where the insert starts. Example: 20 items plus a
                            // 20-item page notifies inserts at positions 20 to 39.
                            int lastSize = adapter.getDatas().size();
                            adapter.getDatas().addAll(recommendList);
                            adapter.notifyItemRangeInserted(lastSize, recommendList.size());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Common error handling runs for every failure before the screen state is
                        // updated.
                        ErrorManager.unifiedError(e);
                        // Only a failed first load swaps the spinner for the error image; a failed
                        // later page keeps the list in view.
                        if (page == 0) {
                            loadingBar.setVisibility(View.GONE);
                            loadErrorImg.setVisibility(View.VISIBLE);
                        }
                        // LastPageException ends paging for good. Other errors finish the
                        // load-more as failed, so loading more can be tried again.
                        if (e instanceof LastPageException) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The first completed page fades out the loading overlay, and setFillAfter
                        // keeps the faded end state once the animation stops.
                        if (page == 0) {
                            Animation exitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.exit_alpha);
                            exitAnimation.setFillAfter(true);
                            loadMainLayout.startAnimation(exitAnimation);
                        }
                        // Uses the hasNextPage value set while this page was parsed.
                        if (hasNextPage) {
                            refreshLayout.finishLoadMore(true);
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }

                        // Recorded only on success, so the next load-more builds on the last page
                        // that completed.
                        pageNum = page;
                    }
                });
    }


    /**
     * The back arrow in the header closes the screen.
     */
    @OnClick({R.id.iv_head_back})
    public void backClick(View view) {
        finish();
    }
}
