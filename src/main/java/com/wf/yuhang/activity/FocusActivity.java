/*
 * Shows the signed-in user's followed items in a paged list, filtered by a category chosen from a
 * row of tags. onCreate reads the user id and name from the "userInfo" preferences, builds the tag
 * row and requests page 0. Each load-more asks for the page after the last one that completed,
 * while choosing a tag cancels the pending page request, clears the list and starts again at page
 * 0. initPage posts the request on an IO thread, takes the rows from the first PageInfo in the
 * JSON array and hands them to the main thread, where the first batch creates the adapter and
 * later batches are appended to it. Each row's button confirms and sends an unfollow request and
 * then removes that row, and tapping a row opens a screen chosen by the row's category code.
 */
package com.wf.yuhang.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import java.util.List;
import java.util.Set;

import okhttp3.Response;

public class FocusActivity extends BaseActivity {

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

    /**
     * Read from preferences in onCreate; userName is sent with unfollow requests and userId with
     * list requests, where -1 means no id was stored.
     */
    String userName = "";
    long userId = -1L;
    /**
     * Category code of the selected tag, sent as lbType; its starting value 0 matches the first
     * tag, which is preselected.
     */
    int type = 0;

    /**
     * Index of the last page that finished loading; it is set only in onComplete, so a failed
     * load-more asks for the same next page again.
     */
    int pageNum = 0;
    /**
     * Number of rows requested per page; a page that comes back with fewer rows than this also
     * ends paging.
     */
    int pageCount = 20;
    /**
     * Written on the IO thread inside initPage and read on the main thread in onComplete to decide
     * whether load-more stays enabled.
     */
    boolean hasNextPage = true;
    /**
     * Created from the first successful batch and reused afterwards; it is null until then, which
     * the load-more listener and the tag listener both check.
     */
    CommonRecyclerAdapter<FocusResult> focusAdapter;
    // 正在加载的列表页，切换分类时取消，以免旧分类的结果混入新列表
    Disposable pageDisposable;
    /**
     * Tag labels paired with the server category codes; list order is display order and the codes
     * are not sequential, so a selected position is turned into a code through getType rather than
     * used directly.
     */
    List<FocusOption> optionList = new ArrayList<FocusOption>() {{
        add(new FocusOption(0, "所有关注"));
        add(new FocusOption(1, "期 刊"));
        add(new FocusOption(6, "专 题"));
        add(new FocusOption(5, "会 议"));
        add(new FocusOption(12, "学 科"));
        add(new FocusOption(11, "型 号"));
        add(new FocusOption(10, "机 构"));
        add(new FocusOption(13, "作 者"));
        add(new FocusOption(9, "关键词"));
    }};
    TagAdapter<FocusOption> optionTagAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_focus);

        tvHeadTitle.setText("我的关注");

        // When no entry is stored, userId stays -1 and userName stays empty, and these values are
        // still sent to the server.
        SharedPreferences pref = getSharedPreferences("userInfo", MODE_PRIVATE);
        userId = pref.getLong("userId", -1L);
        userName = pref.getString("userName", "");
        initOptions();
        initPage(pageNum);
        // Only load-more is used; a fresh reload happens through the tag row instead of a
        // pull-down.
        lyRefresh.setEnableRefresh(false);
        lyRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With no rows yet, because the first load failed or a tag change cleared the
                // list, the request restarts at page 0; otherwise it asks for the page after the
                // last completed one, e.g. pageNum 2 leads to page 3.
                initPage(focusAdapter == null || focusAdapter.getDatas().isEmpty() ? 0 : pageNum + 1);
            }
        });
    }

    /**
     * Builds the tag row with the first tag preselected and connects tag selection to a full
     * reload of the list for the chosen category.
     */
    private void initOptions() {
        optionTagAdapter = new TagAdapter<FocusOption>(optionList) {
            @Override
            public View getView(FlowLayout parent, int position, FocusOption tag) {
                CheckedTextView tv = (CheckedTextView) LayoutInflater.from(getContext()).inflate(R.layout.tag_item_focus, parent, false);
                tv.setText(tag.getName());
                return tv;
            }

            @Override
            public void unSelected(int position, View view) {

            }
        };
        // Position 0 matches the starting type of 0, so the highlighted tag and the first request
        // agree.
        optionTagAdapter.setSelectedList(0);
        lyOption.setAdapter(optionTagAdapter);
        lyOption.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Only the first position in the set is used, and the break stops the loop after
                // one reload; an empty set leaves type and the list unchanged.
                for(Integer i : selectPosSet){
                    type = optionTagAdapter.getData().get(i).getType();
                    // Re-enables load-more in case the previous category had reached its last
                    // page.
                    lyRefresh.setNoMoreData(false);
                    // Cancels a page request still running for the old category, so its rows are
                    // not appended to the new list.
                    if (pageDisposable != null) {
                        pageDisposable.dispose();
                    }
                    if (focusAdapter != null) {
                        // Clearing the shared data list keeps the same adapter, so the next batch
                        // goes through the append path starting at position 0.
                        focusAdapter.getDatas().clear();
                        focusAdapter.notifyDataSetChanged();
                    }
                    initPage(0);
                    break;
                }
            }
        });
    }

    @OnClick(R.id.iv_head_back)
    public void headBack(View v){
        finish();
    }

    // 获取列表数据
    private void initPage(final int page) {
        // Requests one page on an IO thread and applies it on the main thread; a page 0 request
        // also drives the loading overlay, and only a completed request advances pageNum.
        Observable.create(new ObservableOnSubscribe<List<FocusResult>>() {
            @Override
            public void subscribe(ObservableEmitter<List<FocusResult>> emitter) throws Exception {
                // 请求网络
                HashMap<String, String> params = new HashMap<String, String>() {{
                    put("validation", "YOUR_VALIDATION_KEY");
                    put("userId", String.valueOf(userId));
                    put("lbType", String.valueOf(type));
                    put("page", String.valueOf(page));
                    put("count", String.valueOf(pageCount));
                }};
                // This is a blocking call, which works here because subscribe runs on the IO
                // scheduler set below.
                Response response = OkHttpUtils.getInstance().postData("http://www.journal-portal.example/SKY/centerPhone/myFocus/index.html", params);
                String responseResult = response.body().string();

                // 解析数据
                List<PageInfo<FocusResult>> list = new Gson().fromJson(responseResult, new TypeToken<List<PageInfo<FocusResult>>>() {
                }.getType());
                // The reply is a JSON array whose first element holds the page; another page is
                // expected only if the server says so and this page is full, e.g. 20 of 20 rows
                // keeps paging, while 13 of 20 stops it.
                hasNextPage = list.get(0).isHasNextPage() && list.get(0).getResult().size() == pageCount;
                // An empty page is reported as a LastPageException, with one message for the first
                // page and another for later pages; onError treats it as the end of the data.
                if (list.get(0).getResult().size() <= 0) {
                    // 没有数据
                    if (page == 0) {
                        emitter.onError(new LastPageException("暂无数据！"));
                    } else {
                        emitter.onError(new LastPageException("没有更多了！"));
                    }
                }
                emitter.onNext(list.get(0).getResult());
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<FocusResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The request is tracked with the activity's disposables, and
                        // pageDisposable holds only the latest one so that a tag change can cancel
                        // it.
                        disposables.add(d);
                        pageDisposable = d;
                        // Only a first-page load shows the spinner overlay; load-more relies on
                        // the refresh layout's footer.
                        if (page == 0) {
                            loadingBar.setVisibility(View.VISIBLE);
                            loadErrorImg.setVisibility(View.GONE);

                            Animation alphaAnim = AnimationUtils.loadAnimation(getContext(), R.anim.enter_alpha);
                            // Keeps the overlay in the animation's end state after the animation
                            // finishes.
                            alphaAnim.setFillAfter(true);
                            loadMainLayout.startAnimation(alphaAnim);
                        }
                    }

                    @Override
                    public void onNext(List<FocusResult> list) {
                        // The first batch builds the adapter around this list, so later appends
                        // and removals change this same list through getDatas.
                        if (focusAdapter == null) {
                            focusAdapter = new CommonRecyclerAdapter<FocusResult>(getContext(), R.layout.item_focus, list) {
                                @Override
                                protected void convert(CommonRecyclerViewHolder holder, final FocusResult focusResult, final int position) {
                                    // Category 6 titles have their HTML curly-quote entities
                                    // turned into quote characters; category 11 titles show only
                                    // the text after the last underscore, e.g. "A_B_C" shows "C",
                                    // and a name without an underscore is shown whole.
                                    if (focusResult.getLbType() == 6) {
                                        holder.setText(R.id.tv_title, focusResult.getLbName().replace("&ldquo;", "“").replace("&rdquo;", "”"));
                                    } else if (focusResult.getLbType() == 11) {
                                        String[] split = focusResult.getLbName().split("_");
                                        holder.setText(R.id.tv_title, split[split.length - 1]);
                                    } else {
                                        holder.setText(R.id.tv_title, focusResult.getLbName());
                                    }

                                    // The button always reads as followed; tapping it asks for
                                    // confirmation before unfollowing.
                                    Button btnFocused = holder.getView(R.id.btn_focused);
                                    btnFocused.setText("已关注");
                                    btnFocused.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            new AlertDialog.Builder(getContext())
                                                    .setMessage("确认取消关注吗？")
                                                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            Observable.create(new ObservableOnSubscribe<Boolean>() {
                                                                @Override
                                                                public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                                                                    // 请求网络
                                                                    HashMap<String, String> params = new HashMap<String, String>() {{
                                                                        // isdelete 1, with deleteid set to the row's fid,
                                                                        // asks the server to drop this follow for userName.
                                                                        put("isdelete", String.valueOf(1));
                                                                        put("validation", "YOUR_VALIDATION_KEY");
                                                                        put("username", userName);
                                                                        put("deleteid", String.valueOf(focusResult.getFid()));
                                                                    }};
                                                                    Response response = OkHttpUtils.getInstance().postData("http://www.journal-portal.example/SKY/attention/getfocus.html", params);
                                                                    String responseResult = response.body().string();

                                                                    // The plain-text body is a status code: "0" means
                                                                    // not logged in, "1" means success and "-1" means a
                                                                    // server-side failure; every reply other than "1"
                                                                    // ends as a ToastException that ErrorManager
                                                                    // reports.
                                                                    if ("0".equals(responseResult)) {
                                                                        // 请先登录
                                                                        emitter.onError(new ToastException("请先登录!"));
                                                                    } else if ("1".equals(responseResult)) {
                                                                        // The Boolean value is never read; onNext only
                                                                        // signals that the row can be removed.
                                                                        emitter.onNext(false);
                                                                    } else if ("-1".equals(responseResult)) {
                                                                        // 后台操作失败
                                                                        emitter.onError(new ToastException("操作失败，请联系管理员!"));
                                                                    } else {
                                                                        // 操作失败
                                                                        emitter.onError(new ToastException("操作失败!"));
                                                                    }
                                                                    emitter.onComplete();
                                                                }
                                                            }).subscribeOn(Schedulers.io())
                                                                    .observeOn(AndroidSchedulers.mainThread())
                                                                    .subscribe(new Observer<Boolean>() {
                                                                        @Override
                                                                        public void onSubscribe(Disposable d) {
                                                                            // The request is added to the activity's
                                                                            // disposables; no handle is kept for each row.
                                                                            disposables.add(d);
                                                                        }

                                                                        @Override
                                                                        public void onNext(Boolean result) {
                                                                            // 绑定时的位置在删除其他条目后会失效，按当前位置删除
                                                                            int index = focusAdapter.getDatas().indexOf(focusResult);
                                                                            focusAdapter.getDatas().remove(focusResult);
                                                                            // indexOf returns -1 when the row is already gone,
                                                                            // e.g. after a tag change cleared the list, and then
                                                                            // no removal is announced to the adapter.
                                                                            if (index >= 0) {
                                                                                focusAdapter.notifyItemRemoved(index);
                                                                            }
                                                                            // When the last row is removed, the overlay returns
                                                                            // with the error image as the empty state.
                                                                            if (focusAdapter.getDatas().size() == 0) {
                                                                                loadingBar.setVisibility(View.GONE);
                                                                                loadErrorImg.setVisibility(View.VISIBLE);

                                                                                Animation alphaAnim = AnimationUtils.loadAnimation(getContext(), R.anim.enter_alpha);
                                                                                alphaAnim.setFillAfter(true);
                                                                                loadMainLayout.startAnimation(alphaAnim);
                                                                            }
                                                                        }

                                                                        @Override
                                                                        public void onError(Throwable e) {
                                                                            // On failure the row stays in the list.
                                                                            ErrorManager.unifiedError(e);
                                                                        }

                                                                        @Override
                                                                        public void onComplete() {

                                                                        }
                                                                    });
                                                        }
                                                    })
                                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {

                                                        }
                                                    })
                                                    .show();
                                        }
                                    });
                                }
                            };

                            // The click listener is attached once, together with the adapter, and
                            // reads the row at the clicked position from the current data list.
                            focusAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    FocusResult focusResult = focusAdapter.getDatas().get(position);
                                    // The codes handled here match the tag codes other than 0;
                                    // categories 1, 5 and 6 open by id, while the others open by
                                    // name.
                                    switch (focusResult.getLbType()) {
                                        case 1:
                                            // 期刊
                                            JumpUtils.jumpToJournalDetailActivity(getContext(), focusResult.getLbid());
                                            break;
                                        case 5:
                                            // 会议
                                            JumpUtils.jumpToMeetingDetailActivity(getContext(), focusResult.getLbid());
                                            break;
                                        case 6:
                                            // 专题
                                            JumpUtils.jumpToSubjectDetailActivity(getContext(), focusResult.getLbid());
                                            break;
                                        case 9:
                                            // 关键词
                                            JumpUtils.jumpToKeywordActivity(getContext(), focusResult.getLbName());
                                            break;
                                        case 10:
                                            // 机构
                                            JumpUtils.jumpToOrganizationActivity(getContext(), focusResult.getLbName());
                                            break;
                                        case 11:
                                            // 型号
                                            JumpUtils.jumpToModelActivity(getContext(), focusResult.getLbName());
                                            break;
                                        // This case expects getAuthorOrg to hold a decimal integer
                                        // string, because it is parsed with Integer.valueOf.
                                        case 12:
                                            // 学科
                                            JumpUtils.jumpToProfessionActivity(getContext(), focusResult.getLbName(), Integer.valueOf(focusResult.getAuthorOrg()));
                                            break;
                                        case 13:
                                            // 作者
                                            JumpUtils.jumpToAuthorActivity(getContext(), focusResult.getLbName(), focusResult.getAuthorOrg());
                                            break;
                                        // Any code not listed above only shows a toast.
                                        default:
                                            toast("数据格式有误");
                                            break;
                                    }
                                }

                                @Override
                                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    // Long presses are not consumed.
                                    return false;
                                }
                            });
                            rvMain.setLayoutManager(new LinearLayoutManager(getContext()));
                            // The decoration is added only once, because this branch runs only
                            // while the adapter is still null.
                            rvMain.addItemDecoration(new MyDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, false));

                            rvMain.setAdapter(focusAdapter);
                        } else {
                            // On the append path the insert range starts at the old size, e.g. 20
                            // existing rows plus 20 new ones announce positions 20 to 39.
                            int currentPositionStart = focusAdapter.getDatas().size();
                            focusAdapter.getDatas().addAll(list);
                            focusAdapter.notifyItemRangeInserted(currentPositionStart, list.size());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // ErrorManager reports the error; on page 0 the spinner is then replaced
                        // by the error image.
                        ErrorManager.unifiedError(e);
                        if (page == 0) {
                            loadingBar.setVisibility(View.GONE);
                            loadErrorImg.setVisibility(View.VISIBLE);
                        }
                        // A LastPageException locks load-more until a tag change calls
                        // setNoMoreData(false); other errors mark the footer load as failed so the
                        // user can try again.
                        if (e instanceof LastPageException) {
                            lyRefresh.finishLoadMoreWithNoMoreData();
                        } else {
                            lyRefresh.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The overlay fades out only after a first page has loaded.
                        if (page == 0) {
                            Animation alphaAnim = AnimationUtils.loadAnimation(getContext(), R.anim.exit_alpha);
                            alphaAnim.setFillAfter(true);
                            loadMainLayout.startAnimation(alphaAnim);
                        }
                        // The IO thread set hasNextPage for this same request before onNext, so it
                        // describes the page just shown.
                        if (hasNextPage) {
                            lyRefresh.finishLoadMore(true);
                        } else {
                            lyRefresh.finishLoadMoreWithNoMoreData();
                        }
                        // Recorded only on success, so the next load-more asks for page plus one.
                        pageNum = page;
                    }
                });
    }
}
