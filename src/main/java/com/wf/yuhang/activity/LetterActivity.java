/*
 * Shows the signed-in user's inbox letters as a paged list that grows when the user pulls up to
 * load more. Each page is fetched with a form POST on an IO thread, parsed with Gson and delivered
 * to the main thread. There, the first page builds the adapter and later pages are appended.
 * pageNum records the last page that completed, and hasNextPage, set from each response, decides
 * whether the refresh layout still offers more. Tapping a letter marks it read locally and opens
 * LetterDetailActivity with its id.
 */
package com.wf.yuhang.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.wf.yuhang.bean.response.Letter;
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
import java.util.Map;

import okhttp3.Response;

public class LetterActivity extends BaseActivity {

    @BindView(R.id.ly_load_main)
    ConstraintLayout loadMainLayout;
    @BindView(R.id.pb_loading)
    ProgressBar loadingBar;
    @BindView(R.id.iv_error)
    ImageView loadErrorImg;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.rv_main)
    RecyclerView rvMain;
    @BindView(R.id.ly_refresh)
    SmartRefreshLayout lyRefresh;

    /**
     * Read from the "userInfo" preferences in onCreate. It stays -1 when no id was stored, and is
     * then sent as "-1".
     */
    long userId = -1;
    /**
     * Null until the first non-empty page arrives; later pages append to its data list.
     */
    CommonRecyclerAdapter<Letter> adapter;

    /**
     * Zero-based index of the last page that loaded fully; it changes only in onComplete.
     */
    int pageNum = 0;
    /**
     * Page size sent as count, and also used to judge whether a page was full.
     */
    int pageCount = 20;
    boolean hasNextPage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letter);

        tvHeadTitle.setText("我的站内信");

        SharedPreferences sp=getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        userId = sp.getLong("userId", -1);

        // Loads the first page; the loading overlay covers the list until it completes.
        initPage(pageNum);

        // Pull-down refresh is turned off, so the only gesture is pull-up, which requests the page
        // after the last completed one. Example: after pages 0 and 1 succeed, the next pull asks
        // for page 2; if page 2 fails, the next pull asks for page 2 again.
        lyRefresh.setEnableRefresh(false);
        lyRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                initPage(pageNum + 1);
            }
        });

    }

    @OnClick(R.id.iv_head_back)
    public void headBack(View view) {
        finish();
    }

    private void initPage(int page) {
        Observable.create(new ObservableOnSubscribe<List<Letter>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Letter>> emitter) throws Exception {
                // Form fields for the letter list request; letterType 0 and the page and count
                // values are all sent as strings.
                Map<String,String> params = new HashMap<String,String>(){{
                    put("validation","VALIDATION_PLACEHOLDER");
                    put("userId", String.valueOf(userId));
                    put("letterType", String.valueOf(0));
                    put("page", String.valueOf(page));
                    put("count", String.valueOf(pageCount));
                }};
                Response response = OkHttpUtils.getInstance().postData("http://www.publisher.example/SKY/centerPhone/letter/index.html", params);
                Gson gson = new Gson();
                // The body is a JSON array of page objects, and only its first element is read.
                List<PageInfo<Letter>> list = gson.fromJson(response.body().string(), new TypeToken<List<PageInfo<Letter>>>(){}.getType());
                // A short page ends paging even when the server reports a next page: with
                // pageCount 20, a page of 15 results sets hasNextPage to false.
                hasNextPage = list.get(0).isHasNextPage() && list.get(0).getResult().size() == pageCount;
                if (list.get(0).getResult().size() > 0) {
                    emitter.onNext(list.get(0).getResult());
                } else {
                    // An empty first page and an empty later page give different LastPageException
                    // messages, so the user is told either that there is no data at all or that
                    // there is no more.
                    if (page == 0) {
                        emitter.onError(new LastPageException("暂无数据！"));
                    } else {
                        emitter.onError(new LastPageException("没有更多了！"));
                    }
                }
                // After onError the emitter is already terminated, so RxJava ignores this call and
                // the observer's onComplete does not run for an empty page.
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Letter>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<Letter> list) {
                        // The first delivered list creates the adapter and sets up the
                        // RecyclerView once; any later list takes the else branch.
                        if (adapter == null) {
                            adapter = new CommonRecyclerAdapter<Letter>(getContext(), R.layout.item_letter, list) {
                                @Override
                                protected void convert(CommonRecyclerViewHolder holder, Letter letter, int position) {
                                    // isLook 2 shows the plain title; any other value prefixes a
                                    // red unread tag.
                                    if (letter.getIsLook() == 2) {
                                        holder.setText(R.id.tv_title, letter.getTitle());
                                    } else {
                                        SpannableString style=new SpannableString("[未读] "+letter.getTitle());
                                        // The range 0 to 4 spans the four characters of the
                                        // bracketed tag, so the following space and the title keep
                                        // the normal color.
                                        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(LetterActivity.this.getContext(), R.color.colorRed)),0,4,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                        TextView tvTitle = holder.getView(R.id.tv_title);
                                        tvTitle.setText(style);
                                    }
                                    // Only the date part of the creation time is shown, as
                                    // year-month-day, dropping the time of day.
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                                    holder.setText(R.id.tv_time, sdf.format(new Date(letter.getCreateTime().getTime())));
                                }
                            };
                            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    // Indexes into the adapter's data list, which holds every page
                                    // loaded so far.
                                    Letter letter = adapter.getDatas().get(position);
                                    // Only state 1 is switched to 2 here. The change is local to
                                    // the list and redraws the row without the unread tag.
                                    if (letter.getIsLook() == 1) {
                                        adapter.getDatas().get(position).setIsLook(2);
                                        adapter.notifyItemChanged(position);
                                    }
                                    Intent intent = new Intent(getContext(),LetterDetailActivity.class);
                                    Bundle bundle = new Bundle();
                                    // LetterDetailActivity reads this key and treats a missing
                                    // value as -1.
                                    bundle.putInt("fId",letter.getF_id());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }

                                @Override
                                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    // Returning false leaves long presses unhandled.
                                    return false;
                                }
                            });
                            rvMain.setLayoutManager(new LinearLayoutManager(getContext()));
                            rvMain.addItemDecoration(new MyDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, false));
                            rvMain.setAdapter(adapter);
                        } else {
                            // Appends after the current items and notifies only that range: with
                            // 20 rows and 20 new letters, rows 20 to 39 are inserted.
                            int size = adapter.getDatas().size();
                            adapter.getDatas().addAll(list);
                            adapter.notifyItemRangeInserted(size,list.size());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both empty-page and request failures are passed to ErrorManager first.
                        ErrorManager.unifiedError(e);
                        // Only a failed first page swaps the spinner for the error image; later
                        // failures keep the list already loaded.
                        if (page == 0) {
                            loadingBar.setVisibility(View.GONE);
                            loadErrorImg.setVisibility(View.VISIBLE);
                        }
                        // An empty page stops further load-more. Any other error ends the current
                        // load as failed, so the user can pull again.
                        if (e instanceof LastPageException) {
                            lyRefresh.finishLoadMoreWithNoMoreData();
                        } else {
                            lyRefresh.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // After the first page the loading overlay fades out, and setFillAfter
                        // keeps it at the animation's final state instead of snapping back.
                        if (page == 0) {
                            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.exit_alpha);
                            animation.setFillAfter(true);
                            loadMainLayout.startAnimation(animation);
                        }
                        if (hasNextPage) {
                            lyRefresh.finishLoadMore(true);
                        } else {
                            lyRefresh.finishLoadMoreWithNoMoreData();
                        }
                        // Recorded only on success, so a failed page is requested again by the
                        // next pull.
                        pageNum = page;
                    }
                });
    }
}
