/*
 * Shows the signed-in user's saved items as a paged list filtered by category. onCreate reads the
 * user id and name from the "userInfo" preferences, then calls initOptions to build the category
 * tags and initPage(0) to fetch the first page; after that, the load-more listener fetches later
 * pages. initPage posts the request on an IO thread and parses the JSON reply with Gson. Back on
 * the main thread, it creates the adapter on the first data or appends to the existing one. The
 * tag listener, the loader and the refresh layout all share the fields type, pageNum, hasNextPage
 * and pageDisposable. Each row's button asks for confirmation, then posts a removal request and
 * removes the row if the reply reports success.
 */
package com.wf.yuhang.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckedTextView;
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
import com.wf.yuhang.bean.FocusOption;
import com.wf.yuhang.bean.response.FocusResult;
import com.wf.yuhang.bean.response.PageInfo;
import com.wf.yuhang.custom.FlowLayout;
import com.wf.yuhang.custom.MyDividerItemDecoration;
import com.wf.yuhang.custom.TagAdapter;
import com.wf.yuhang.custom.TagFlowLayout;
import com.wf.yuhang.retrofit.ErrorManager;
import com.wf.yuhang.retrofit.LastPageException;
import com.wf.yuhang.retrofit.ToastException;
import com.wf.yuhang.utils.JumpUtils;
import com.wf.yuhang.utils.OkHttpUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Response;

/**
 * 我的收藏
 */
public class CollectionActivity extends BaseActivity {
    /**
     * Used only by the Log.d call for items whose type has no detail screen.
     */
    private final String TAG = CollectionActivity.class.getSimpleName();
    /**
     * The overlay that holds the spinner and the error image; only first-page loads fade it in and
     * out, and it also reappears when the last row is removed.
     */
    @BindView(R.id.ly_load_main)
    ConstraintLayout loadMainLayout;
    @BindView(R.id.pb_loading)
    ProgressBar loadingBar;
    @BindView(R.id.iv_error)
    ImageView loadErrorImg;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.ly_option)
    TagFlowLayout lyOption;
    @BindView(R.id.rv_main)
    RecyclerView rvMain;
    @BindView(R.id.ly_refresh)
    SmartRefreshLayout lyRefresh;

    //请求参数
    long userId = -1L;
    /**
     * Sent as "username" in removal requests, while userId is sent as "userId" in page requests;
     * both keep their defaults (-1 and "") if the preferences hold no values.
     */
    String userName = "";
    /**
     * Sent as lbType with every page request; 0 matches the "所有收藏" tag that is preselected, and
     * the tag listener changes it before reloading.
     */
    int type = 0;
    /**
     * The last page that completed successfully; it is set only in onComplete, so a failed request
     * leaves it unchanged and the next load-more retries the same page number.
     */
    int pageNum = 0;
    /**
     * Items per page; it also decides paging, so a page shorter than 20 ends load-more even when
     * the server reports another page.
     */
    int pageCount = 20;
    /**
     * Written on the IO thread while the reply is parsed and read on the main thread in onComplete
     * of the same request.
     */
    boolean hasNextPage = true;

    //分类选项适配器
    TagAdapter<FocusOption> optionTagAdapter;
    /**
     * Each entry pairs the code sent as lbType with its tag label; codes 2, 7, 4 and 8 are the
     * same values the item click switch dispatches on.
     */
    List<FocusOption> optionList = new ArrayList<FocusOption>() {{
        add(new FocusOption(0, "所有收藏"));
        add(new FocusOption(2, "过 刊"));
        add(new FocusOption(7, "新 闻"));
        add(new FocusOption(4, "文 章"));
        add(new FocusOption(8, "征稿启事"));
    }};

    //收藏列表适配器
    CommonRecyclerAdapter<FocusResult> focusAdapter;
    //正在加载的列表页，切换分类时取消，以免旧分类的结果混入新列表
    Disposable pageDisposable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_collection);
        tvHeadTitle.setText("我的收藏");

        // The user fields must be read before initPage runs, because the request reads userId when
        // it executes.
        SharedPreferences preferences = this.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        userId = preferences.getLong("userId", -1);
        userName = preferences.getString("userName", "");

        initOptions();
        initPage(pageNum);
        // Pull-to-refresh is switched off, so new pages arrive only through load-more at the
        // bottom.
        lyRefresh.setEnableRefresh(false);
        lyRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // When the adapter is missing or its list is empty, page 0 is requested again so
                // the overlay and the "暂无数据！" handling apply; otherwise the next page after the
                // last completed one is requested, e.g. pageNum 2 with rows shown asks for page 3.
                initPage(focusAdapter == null || focusAdapter.getDatas().isEmpty() ? 0 : pageNum + 1);
            }
        });
    }

    /**
     * Fills lyOption with one checkable tag per option and reloads the list from page 0 whenever
     * the selection changes.
     */
    private void initOptions() {
        optionTagAdapter = new TagAdapter<FocusOption>(optionList) {
            @Override
            public View getView(FlowLayout parent, int position, FocusOption option) {
                CheckedTextView tv = (CheckedTextView) LayoutInflater.from(getContext()).inflate(R.layout.tag_item_focus, parent, false);
                tv.setText(option.getName());
                return tv;
            }

            // Deselection needs no handling here; the checked state is left to the tag layout.
            @Override
            public void unSelected(int position, View view) {
            }
        };
        // Preselecting position 0 keeps the highlighted tag in step with the initial type value of
        // 0.
        optionTagAdapter.setSelectedList(new int[]{0});
        lyOption.setAdapter(optionTagAdapter);
        lyOption.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Only the first position in the set is used, because of the break; an empty set
                // leaves type unchanged and triggers no reload.
                for (Integer pos : selectPosSet) {
                    type = optionTagAdapter.getData().get(pos).getType();
                    // Clears the no-more-data state left by the previous category so load-more
                    // works again.
                    lyRefresh.setNoMoreData(false);
                    if (pageDisposable != null) {
                        pageDisposable.dispose();
                    }
                    // The existing adapter is emptied rather than replaced, so the next onNext
                    // takes the append branch and inserts from position 0.
                    if (focusAdapter != null) {
                        focusAdapter.getDatas().clear();
                        focusAdapter.notifyDataSetChanged();
                    }
                    initPage(0);
                    break;
                }
            }
        });
    }

    /**
     * Fetches one page of the current category; page 0 counts as a fresh load and shows the
     * overlay. Every outcome ends the refresh layout's load-more state: finishLoadMore(true),
     * finishLoadMoreWithNoMoreData, or finishLoadMore(false) after an error.
     */
    private void initPage(int page) {
        Observable.create(new ObservableOnSubscribe<List<FocusResult>>() {
            @Override
            public void subscribe(ObservableEmitter<List<FocusResult>> emitter) throws Exception {
                // The field values are read when subscribe runs on the IO thread, so a type set
                // just before initPage(0) is included.
                Map params = new HashMap<String, String>() {{
                    put("validation", "YOUR_VALIDATION_KEY");
                    put("userId", String.valueOf(userId));
                    put("lbType", String.valueOf(type));
                    put("page", String.valueOf(page));
                    put("count", String.valueOf(pageCount));
                }};
                Response response = OkHttpUtils.getInstance().postData("http://www.journal.example/SKY/centerPhone/collection/index.html", params);
                // The body is parsed as a JSON array of PageInfo; only its first element is used.
                List<PageInfo<FocusResult>> pageInfoList = new Gson().fromJson(response.body().string(), new TypeToken<List<PageInfo<FocusResult>>>() {
                }.getType());
                // For example, if the server reports a next page but returns 15 of 20 items, the
                // result is false, and onComplete then marks no more data.
                hasNextPage = pageInfoList.get(0).isHasNextPage() && pageInfoList.get(0).getResult().size() == pageCount;
                // An empty page is reported as LastPageException: "暂无数据！" on page 0 and "没有更多了！"
                // on later pages, so onError switches load-more to its no-more-data state.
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
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<FocusResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is added to disposables and also kept as
                        // pageDisposable; each new request overwrites the field, so a category
                        // switch can cancel only the most recent one.
                        disposables.add(d);
                        pageDisposable = d;
                        // Only a first-page load resets the overlay to show the spinner and hide
                        // the error image; setFillAfter keeps the faded-in state after the
                        // animation ends.
                        if (page == 0) {
                            loadingBar.setVisibility(View.VISIBLE);
                            loadErrorImg.setVisibility(View.GONE);
                            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.enter_alpha);
                            animation.setFillAfter(true);
                            loadMainLayout.startAnimation(animation);
                        }
                    }

                    @Override
                    public void onNext(List<FocusResult> focusResults) {
                        // The first data builds the adapter around this list; every later page,
                        // including reloads after a category switch, goes to the append branch.
                        if (focusAdapter == null) {
                            focusAdapter = new CommonRecyclerAdapter<FocusResult>(getContext(), R.layout.item_focus, focusResults) {
                                @Override
                                protected void convert(CommonRecyclerViewHolder holder, FocusResult focusResult, int position) {
                                    // Each row shows lbName, and its button always reads "已收藏",
                                    // since every listed item is already saved.
                                    holder.setText(R.id.tv_title, focusResult.getLbName());
                                    Button focusedBtn = holder.getView(R.id.btn_focused);
                                    focusedBtn.setText("已收藏");
                                    focusedBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Removal happens only after the user confirms; "取消"
                                            // just closes the dialog.
                                            new AlertDialog.Builder(getContext()).setMessage("确认取消收藏吗？")
                                                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            Observable.create(new ObservableOnSubscribe<Boolean>() {
                                                                @Override
                                                                public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                                                                    // isdelete 1 asks for removal of the saved item
                                                                    // whose fid is sent as deleteid, on behalf of the
                                                                    // stored username.
                                                                    Map params = new HashMap<String, String>() {{
                                                                        put("isdelete", String.valueOf(1));//1为取消收藏
                                                                        put("validation", "YOUR_VALIDATION_KEY");
                                                                        put("username", userName);
                                                                        put("deleteid", String.valueOf(focusResult.getFid()));
                                                                    }};
                                                                    Response response = OkHttpUtils.getInstance().postData("http://www.journal.example/SKY/attention/getcollection.html", params);
                                                                    // The reply body is a short code: "1" emits a value
                                                                    // that triggers row removal, while "0", "-1" and any
                                                                    // other text become ToastException errors with
                                                                    // different messages, passed to
                                                                    // ErrorManager.unifiedError.
                                                                    switch (response.body().string()) {
                                                                        case "0":
                                                                            emitter.onError(new ToastException("请先登录!"));
                                                                            break;
                                                                        case "1":
                                                                            // The emitted value is never read; onNext only needs
                                                                            // the signal.
                                                                            emitter.onNext(false);
                                                                            break;
                                                                        case "-1":
                                                                            emitter.onError(new ToastException("操作失败，请联系管理员!"));
                                                                            break;
                                                                        default:
                                                                            emitter.onError(new ToastException("操作失败!"));
                                                                            break;
                                                                    }
                                                                    emitter.onComplete();
                                                                }
                                                            })
                                                                    .subscribeOn(Schedulers.io())
                                                                    .observeOn(AndroidSchedulers.mainThread())
                                                                    .subscribe(new Observer<Boolean>() {
                                                                        @Override
                                                                        public void onSubscribe(Disposable d) {
                                                                            disposables.add(d);
                                                                        }

                                                                        @Override
                                                                        public void onNext(Boolean aBoolean) {
                                                                            // The index is taken before removal so
                                                                            // notifyItemRemoved animates the correct position;
                                                                            // both lookups match the row through
                                                                            // FocusResult.equals.
                                                                            int index = focusAdapter.getDatas().indexOf(focusResult);
                                                                            focusAdapter.getDatas().remove(focusResult);
                                                                            focusAdapter.notifyItemRemoved(index);
                                                                            // Removing the last row shows the error image as the
                                                                            // empty state, with the same fade-in used for a
                                                                            // first-page load.
                                                                            if (focusAdapter.getDatas().size() == 0) {
                                                                                loadingBar.setVisibility(View.GONE);
                                                                                loadErrorImg.setVisibility(View.VISIBLE);
                                                                                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.enter_alpha);
                                                                                animation.setFillAfter(true);
                                                                                loadMainLayout.startAnimation(animation);
                                                                            }
                                                                        }

                                                                        @Override
                                                                        public void onError(Throwable e) {
                                                                            ErrorManager.unifiedError(e);
                                                                        }

                                                                        @Override
                                                                        public void onComplete() {
                                                                        }
                                                                    });
                                                        }
                                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            }).show();
                                        }
                                    });
                                }
                            };
                            // A tap opens the detail screen for the item's lbType, passing its
                            // lbid; any other type is logged and reported with a toast.
                            focusAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    FocusResult focusResult = focusAdapter.getDatas().get(position);
                                    switch (focusResult.getLbType()) {
                                        case 2:
                                            JumpUtils.jumpToBackIssueDetailActivity(getContext(), focusResult.getLbid());
                                            break;
                                        case 4:
                                            JumpUtils.jumpToLiteratureDetailActivity(getContext(), focusResult.getLbid(), null, null);
                                            break;
                                        case 7:
                                            JumpUtils.jumpToNewsDetailActivity(getContext(), focusResult.getLbid());
                                            break;
                                        case 8:
                                            JumpUtils.jumpToNoticeDetailActivity(getContext(), focusResult.getLbid());
                                            break;
                                        default:
                                            Log.d(TAG, "类型: " + focusResult.getLbType());
                                            toast("数据格式有误");
                                            break;
                                    }
                                }

                                @Override
                                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    return false;
                                }
                            });
                            // These lines run only once, when the adapter is created, so the
                            // layout manager and divider are set up a single time.
                            rvMain.setLayoutManager(new LinearLayoutManager(getContext()));
                            rvMain.addItemDecoration(new MyDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, false));
                            rvMain.setAdapter(focusAdapter);
                        } else {
                            // Appends after the current rows; e.g. with 20 rows shown and 20 new
                            // items, positions 20 to 39 are announced as inserted.
                            int posStart = focusAdapter.getDatas().size();
                            focusAdapter.getDatas().addAll(focusResults);
                            focusAdapter.notifyItemRangeInserted(posStart, focusResults.size());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // All failures go to ErrorManager; on page 0 the spinner is also replaced
                        // by the error image.
                        ErrorManager.unifiedError(e);
                        if (page == 0) {
                            loadingBar.setVisibility(View.GONE);
                            loadErrorImg.setVisibility(View.VISIBLE);
                        }
                        // A LastPageException stops further load-more; any other error ends
                        // load-more as failed, so the user can pull again to retry.
                        if (e instanceof LastPageException) {
                            lyRefresh.finishLoadMoreWithNoMoreData();
                        } else {
                            lyRefresh.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // A successful first page fades the overlay out to reveal the list.
                        if (page == 0) {
                            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.exit_alpha);
                            animation.setFillAfter(true);
                            loadMainLayout.startAnimation(animation);
                        }
                        if (hasNextPage) lyRefresh.finishLoadMore(true);
                        else lyRefresh.finishLoadMoreWithNoMoreData();
                        // pageNum advances only here, after a successful page, so the load-more
                        // listener builds its next page number from the last success.
                        pageNum = page;
                    }
                });
    }

    /**
     * The header's back arrow closes the screen.
     */
    @OnClick(R.id.iv_head_back)
    public void headBack(View v) {
        finish();
    }
}
