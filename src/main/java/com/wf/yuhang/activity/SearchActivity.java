/*
 * Lets the user pick a search field from a spinner, type a word and page through the matching
 * literature in a list that loads more on demand. search() turns the typed word into a
 * field-prefixed query in searchWord, drops any old adapter and calls initPage(1); later pages
 * come from the load-more listener calling initPage with the next number. initPage posts the query
 * on an io thread, parses a JSON list of PageInfo and hands the first entry's results to the main
 * thread, where they either build a new adapter or are appended to the old one. The fields
 * adapter, pageNum, hasNextPage and searchWord carry state between these calls, and pageNum only
 * moves once a page has fully completed.
 */
package com.wf.yuhang.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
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
import com.wf.yuhang.utils.StringUtils;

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

/*
 * 检索
 * */
public class SearchActivity extends BaseActivity {
    @BindView(R.id.sp_searchType)
    Spinner spSearchType;
    @BindView(R.id.et_searchWord)
    EditText etSearchWord;
    @BindView(R.id.rv_main)
    RecyclerView rvMain;
    @BindView(R.id.lv_refresh)
    SmartRefreshLayout lvRefresh;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.iv_error)
    ImageView ivError;
    /**
     * Overlay that fades in when a first page is requested and fades out when that page completes
     * or when the screen first opens.
     */
    @BindView(R.id.ly_load_main)
    ConstraintLayout lyLoadMain;
    /**
     * Null means no result page is on screen; search() sets it back to null so the next first page
     * builds a fresh adapter in onNext.
     */
    CommonRecyclerAdapter<Literature> adapter;
    /**
     * Holds the last page that completed, written only in onComplete, so a failed request leaves
     * it alone and the next load-more asks for the same page again.
     */
    int pageNum = 1;        //页码
    /**
     * Sent as pcount and also used as the full-page size: a page that returns fewer rows than this
     * ends paging even if the server reports a next page.
     */
    int pageCount = 15;     //每页多少条
    /**
     * Written inside subscribe on the io thread, read in onComplete on the main thread, and set
     * back to true by each new search.
     */
    boolean hasNextPage = true;     //是否有下一页
    /**
     * After search() this holds the prefixed query, for example "F_Title:" followed by the typed
     * word, not the raw text.
     */
    String searchWord = "";     //检索条件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Only the load-more footer is used; a new query goes through search() instead of a
        // pull-down refresh.
        lvRefresh.setEnableRefresh(false);      //刷新关闭
        lvRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after the last one that finished loading, because the field
                // pageNum only moves forward in onComplete, and page 1 again while none has loaded.
                initPage(adapter == null ? 1 : pageNum + 1);
            }
        });

        initSearch();
    }

    //初始化检索
    private void initSearch() {
        // Positions here must match the cases in search(): 0 title, 1 authors, 2 keywords, 3
        // organization, 4 journal title, so reordering one means reordering the other.
        String[] types = {"标题", "作者", "关键词", "机构", "来源期刊"};
        //为spinner选中后的具体选择类型提供数据
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.item_search_type_selected, types);
        //为下拉选择提供数据
        arrayAdapter.setDropDownViewResource(R.layout.item_search_type);
        spSearchType.setPrompt("请选择检索范围");
        spSearchType.setAdapter(arrayAdapter);
        // Position 0 makes title search the starting choice.
        spSearchType.setSelection(0);

        //绑定窗口键盘按键
        etSearchWord.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter starts a search the same way as tapping the search text, once per press: on
                // its key-up only. Returning true keeps both keys from reaching the EditText.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        tvSearch.performClick();
                    }
                    return true;
                }
                return false;
            }
        });

        etSearchWord.requestFocus();    //获得焦点

        //因为没有加载数据，所以提前提示没有更多了
        lvRefresh.finishLoadMoreWithNoMoreData();
        //为recyclerView添加我们自定义的分割线
        rvMain.addItemDecoration(new MyDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL, false));

        //让遮罩层消失
        Animation exitAlpha = AnimationUtils.loadAnimation(getContext(), R.anim.exit_alpha);
        // setFillAfter keeps the faded-out end state once the animation ends; without it the
        // overlay would jump back to fully visible.
        exitAlpha.setFillAfter(true);
        lyLoadMain.startAnimation(exitAlpha);
    }

    //加载某一页的数据，adapter不存在时新建，否则追加到已有数据后
    private void initPage(final int pageNum) {
        // The parameter pageNum shadows the field; every callback below uses the parameter, and
        // only onComplete copies it into the field.
        Observable.create(new ObservableOnSubscribe<List<Literature>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Literature>> emitter) throws Exception {
                //开始请求数据
                Map<String, String> params = new HashMap<String, String>() {{
                    put("search", searchWord);
                    put("nosearch", "");
                    put("sort", "");
                    put("pageNum", String.valueOf(pageNum));
                    put("pcount", String.valueOf(pageCount));
                }};
                // Blocking post; subscribeOn(Schedulers.io()) keeps it off the main thread, and
                // anything thrown in subscribe reaches onError through Observable.create.
                Response response = OkHttpUtils.getInstance().postData("http://search-host.example/SKY/retrieve/box/search.html", params);
                Gson gson = new Gson();
                // The body is read as a JSON array of PageInfo; only element 0 is used from here
                // on.
                List<PageInfo<Literature>> pageInfoList = gson.fromJson(response.body().string(), new TypeToken<List<PageInfo<Literature>>>() {
                }.getType());
                // Example: the server says a next page exists but returns 12 of 15 rows, so
                // hasNextPage becomes false; with 15 rows and a next page it stays true.
                hasNextPage = pageInfoList.get(0).isHasNextPage() && (pageInfoList.get(0).getResult().size() == pageCount);
                // An empty result raises LastPageException, with a no-data message for page 1 and
                // a no-more message for later pages.
                if (pageInfoList.get(0).getResult().size() <= 0) {
                    if (pageNum == 1)
                        emitter.onError(new LastPageException("暂无数据！"));
                    else
                        emitter.onError(new LastPageException("没有更多了！"));
                }
                emitter.onNext(pageInfoList.get(0).getResult());
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Literature>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered in disposables so the subscription is held with the
                        // activity's others.
                        disposables.add(d);
                        // Only a first page shows the spinner and overlay; later pages rely on the
                        // footer's own loading view.
                        if (pageNum == 1) {
                            pbLoading.setVisibility(View.VISIBLE);
                            ivError.setVisibility(View.GONE);

                            //显示遮罩
                            Animation enterAlpha = AnimationUtils.loadAnimation(getContext(), R.anim.enter_alpha);
                            enterAlpha.setFillAfter(true);
                            lyLoadMain.startAnimation(enterAlpha);

                            // Re-enables load-more, which initSearch or an earlier search may have
                            // marked as having no more data.
                            lvRefresh.setNoMoreData(false);
                        }
                    }

                    @Override
                    public void onNext(final List<Literature> literatures) {
                        // No adapter means this is the first page of a new search.
                        if (adapter == null) {
                            //添加adapter
                            adapter = new CommonRecyclerAdapter<Literature>(getContext(), R.layout.item_home_hot, literatures) {
                                @Override
                                protected void convert(CommonRecyclerViewHolder holder, Literature literature, int position) {
                                    //书写每一条的样式
                                    holder.setText(R.id.tv_title, literature.getF_Title());
                                    holder.setText(R.id.tv_journal, literature.getF_QKTITLE());
                                    // The yearAndIssue format string receives the journal year and
                                    // the issue number in that order.
                                    holder.setText(R.id.tv_issue, String.format(getResources().getString(R.string.yearAndIssue), literature.getF_QKYEAR(), literature.getF_QkIssueNum()));
                                }
                            };
                            //添加点击事件
                            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    // Looks up the tapped item in the adapter's data by position
                                    // and passes its ID, F_Iid and journal title.
                                    JumpUtils.jumpToLiteratureDetailActivity(getContext(), adapter.getDatas().get(position).getID(), adapter.getDatas().get(position).getF_Iid(), adapter.getDatas().get(position).getF_QKTITLE());
                                }

                                @Override
                                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    // Returning false leaves long presses unconsumed.
                                    return false;
                                }
                            });
                            //既生成RecyclerView就应该给其设置好LayoutManager、Adapter等
                            rvMain.setLayoutManager(new LinearLayoutManager(getContext()));
                            rvMain.setAdapter(adapter);
                        } else {
                            // Size is read before addAll so the insert range starts at the first
                            // new row: 15 existing plus 15 new gives start 15, count 15.
                            int preSize = adapter.getDatas().size();
                            //向已有数据里添加数据
                            adapter.getDatas().addAll(literatures);
                            adapter.notifyItemRangeInserted(preSize, literatures.size());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorManager.unifiedError(e);
                        // A failed first page swaps the spinner for the error image.
                        if (pageNum == 1) {
                            pbLoading.setVisibility(View.GONE);
                            ivError.setVisibility(View.VISIBLE);
                        }
                        // An empty page marks the footer as having no more data; any other error
                        // ends the footer load as failed, so the user can trigger load-more again
                        // for the same page.
                        if (e instanceof LastPageException) {
                            lvRefresh.finishLoadMoreWithNoMoreData();
                        } else
                            //消除脚布局的loading
                            lvRefresh.finishLoadMore(false);
                    }

                    @Override
                    public void onComplete() {
                        // Only a first page showed the overlay, so only it hides it.
                        if (pageNum == 1) {
                            //隐藏遮罩Layout
                            Animation exitAlpha = AnimationUtils.loadAnimation(getContext(), R.anim.exit_alpha);
                            exitAlpha.setFillAfter(true);
                            lyLoadMain.startAnimation(exitAlpha);
                        }

                        if (hasNextPage) {
                            //消除脚布局的loading
                            lvRefresh.finishLoadMore(true);
                        } else
                            //因为没有更多了，所以要提示
                            lvRefresh.finishLoadMoreWithNoMoreData();

                        // From here on onLoadMore asks for this page plus one.
                        SearchActivity.this.pageNum = pageNum;
                    }
                });
    }

    /**
     * Bound to taps on tv_search and also reached from the Enter key through performClick.
     */
    @OnClick(R.id.tv_search)
    public void search(View search) {
        //收起键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSearchWord.getWindowToken(), 0);
        searchWord = etSearchWord.getText().toString();

        // The blank check runs on the raw text, before a prefix is added that would make it never
        // blank.
        if (StringUtils.isBlank(searchWord)) {
            toast("请输入检索词");
        } else {
            int searchType = spSearchType.getSelectedItemPosition();
            // Case 0 shares a branch with default, so an unexpected position such as
            // INVALID_POSITION searches by title. Example: "abc" at position 2 becomes
            // "F_CnKeywordset:abc".
            switch (searchType) {
                case 0:
                default:
                    searchWord = "F_Title:" + searchWord;
                    break;
                case 1:
                    searchWord = "F_CnAuthors:" + searchWord;
                    break;
                case 2:
                    searchWord = "F_CnKeywordset:" + searchWord;
                    break;
                case 3:
                    searchWord = "F_Organization:" + searchWord;
                    break;
                case 4:
                    searchWord = "F_QKTITLE:" + searchWord;
                    break;
            }

            //初始化一些共变量
            hasNextPage = true;
            // The old list is cleared and detached before initPage(1) so that onNext sees a null
            // adapter and builds a new one.
            if (adapter != null) {
                adapter.getDatas().clear();
                adapter = null;
                rvMain.setLayoutManager(null);
                rvMain.setAdapter(null);
            }

            initPage(1);
        }
    }

    /**
     * Back arrow in the header closes the screen.
     */
    @OnClick(R.id.iv_head_back)
    public void backClick(View back) {
        finish();
    }
}
