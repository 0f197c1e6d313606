/*
 * Shows an author's page: reads the author and organisation names from the launching intent, fills
 * the header, loads the author's literature list from the API into a RecyclerView, and prepares a
 * bottom dialog for sharing or following the author. When a user name is stored in the "userInfo"
 * preferences, or arrives later through a LOGIN event, it asks the server whether that user
 * already follows this author and records the answer and the follow parameters in the dialog. The
 * dialog is created only when both names are non-blank, so the option button, the login handler
 * and the follow check all depend on that step.
 */
package com.wf.yuhang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wf.yuhang.R;
import com.wf.yuhang.adapter.recyclerView.CommonRecyclerAdapter;
import com.wf.yuhang.adapter.recyclerView.CommonRecyclerViewHolder;
import com.wf.yuhang.adapter.recyclerView.MultiItemTypeAdapter;
import com.wf.yuhang.base.BaseActivity;
import com.wf.yuhang.bean.CollectionParams;
import com.wf.yuhang.bean.EventMsg;
import com.wf.yuhang.bean.ShareParams;
import com.wf.yuhang.bean.response.AuthorInfo;
import com.wf.yuhang.bean.response.Literature;
import com.wf.yuhang.constant.ActionConstant;
import com.wf.yuhang.custom.MyBottomDialog;
import com.wf.yuhang.custom.MyDividerItemDecoration;
import com.wf.yuhang.retrofit.ErrorManager;
import com.wf.yuhang.retrofit.RetrofitUtils;
import com.wf.yuhang.utils.EscapeUtils;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作者页
 */
public class AuthorActivity extends BaseActivity {

    @BindView(R.id.tv_head_title)
    TextView headTitle;
    @BindView(R.id.tv_author)
    TextView authorText;
    @BindView(R.id.tv_organization)
    TextView orgText;
    @BindView(R.id.pb_allLiterature)
    ProgressBar allLiteratureProgress;
    @BindView(R.id.tv_allLiterature_noData)
    TextView noDataText;
    @BindView(R.id.rv_allLiterature)
    RecyclerView allLiteratureView;

    /**
     * Created in onCreate only when both names are present and null otherwise, which shareOrFocus
     * and loginEvent check before use.
     */
    private MyBottomDialog bottomDialog;

    /**
     * Kept so loginEvent can rerun the follow check with the same pair; both stay empty when the
     * extras are missing or incomplete.
     */
    private String author = "";
    private String orgName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author);

        // Registered before any early branch so loginEvent can receive LOGIN events; onDestroy
        // removes the registration.
        EventBus.getDefault().register(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            noDataToast();
        } else {
            author = bundle.getString("author", "");
            orgName = bundle.getString("orgName", "");
            // Both names are required, because the literature query, the share link and the follow
            // check all take the pair.
            if (StringUtils.isNotBlank(author) && StringUtils.isNotBlank(orgName)) {
                headTitle.setText(author);
                authorText.setText(author);
                orgText.setText("机构：" + orgName);

                initAllLiterature(author, orgName);

                // The dialog must exist before initCollection runs, since that method writes its
                // delete id and collection parameters.
                bottomDialog = new MyBottomDialog(this, this, true, false, MyBottomDialog.CollectionType.FOCUS);
                ShareParams shareParams = bottomDialog.getShareParams();
                // Each name is escaped before it goes into the share link's query string; the same
                // escaped values are repeated inside the ioscs parameter between ### separators.
                String urlAuthor = EscapeUtils.escape(author);
                String urlOrgName = EscapeUtils.escape(orgName);
                String url = "http://www.periodicals.example/SKY/knowledge/author.html?" + "author=" + urlAuthor + "&orgname=" + urlOrgName +
                        "&isshare=1&ioscs=KnowledgeViewController###1###" + urlAuthor + "###" + urlOrgName + "###&androidAc=author";
                shareParams.setUrl(url);
                shareParams.setTitle(author);
                shareParams.setErrorCoverId(R.drawable.logo);
                bottomDialog.setShareParams(shareParams);
                // Only a user with a non-blank stored name gets the follow state checked now;
                // otherwise the check waits for a LOGIN event.
                String userName = getSharedPreferences("userInfo", MODE_PRIVATE).getString("userName", "");
                if (StringUtils.isNotBlank(userName)) {
                    initCollection(userName, author, orgName);
                }
            } else {
                noDataToast();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread and repeats the follow check for the user name carried as the
     * event's message. It is skipped while bottomDialog is null, since initCollection writes into
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(EventMsg eventMsg) {
        if (eventMsg.getAction().equals(ActionConstant.LOGIN) && bottomDialog != null) {
            initCollection((String) eventMsg.getMessage(), author, orgName);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result intent to the dialog's doWeiBoResultIntent.
        bottomDialog.doWeiBoResultIntent(data);
    }

    /**
     * Fetches the author's info for the name pair on an IO thread and handles the reply on the
     * main thread; the progress bar shows from subscription until completion or error.
     */
    private void initAllLiterature(String author, String orgName) {
        RetrofitUtils.getApiServiceImpl()
                .getAuthorInfo(author, orgName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AuthorInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        allLiteratureProgress.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(List<AuthorInfo> authorInfoList) {
                        // Only the first AuthorInfo is used, and its article list feeds the
                        // adapter; a null or empty list, or a null first element, shows the
                        // no-data text instead.
                        if (authorInfoList != null && authorInfoList.size() > 0 && authorInfoList.get(0) != null) {
                            final CommonRecyclerAdapter<Literature> authorRelationAdapter = new CommonRecyclerAdapter<Literature>(AuthorActivity.this.getContext(), R.layout.item_journal_home_normal, authorInfoList.get(0).getArticle()) {
                                @Override
                                protected void convert(CommonRecyclerViewHolder holder, Literature literature, int position) {
                                    holder.setText(R.id.tv_title, literature.getF_Title());
                                }
                            };
                            authorRelationAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    // Reads the item from the adapter's own data at the clicked
                                    // position and opens its detail page with its ID, F_Iid and
                                    // F_QKTITLE values.
                                    Literature literature = authorRelationAdapter.getDatas().get(position);
                                    JumpUtils.jumpToLiteratureDetailActivity(AuthorActivity.this.getContext(), literature.getID(), literature.getF_Iid(), literature.getF_QKTITLE());
                                }

                                @Override
                                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    // Returning false leaves long clicks unhandled.
                                    return false;
                                }
                            });
                            allLiteratureView.setLayoutManager(new LinearLayoutManager(AuthorActivity.this.getContext()));
                            allLiteratureView.addItemDecoration(new MyDividerItemDecoration(AuthorActivity.this.getContext(), LinearLayoutManager.VERTICAL, false));
                            allLiteratureView.setAdapter(authorRelationAdapter);
                        } else {
                            noDataText.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorManager.unifiedError(e);
                        // The progress bar is hidden here as well because onComplete is not called
                        // after onError; the list stays without an adapter.
                        noDataText.setVisibility(View.VISIBLE);
                        allLiteratureProgress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        allLiteratureProgress.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Asks the server, off the main thread, whether userName already follows this author at this
     * organisation, and hands the answer to the dialog on the main thread.
     */
    private void initCollection(final String userName, final String author, final String orgName) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                HashMap<String, String> paramMap = new HashMap<String, String>() {{
                    // Type 13 is also written into the collection parameters in onNext, so the
                    // query and the dialog's later follow actions use the same type.
                    put("type", String.valueOf(13));
                    put("validation", "YOUR_VALIDATION_KEY");
                    put("username", userName);
                    put("author", author);
                    put("orgname", orgName);
                }};
                String responseStr = OkHttpUtils.getInstance()
                        .postData("http://www.periodicals.example/SKY/attention/getFocusID.html", paramMap)
                        .body()
                        .string();
                // The body "false" means not followed; any other body is parsed as an integer and
                // stored as the dialog's delete id before true is emitted. A non-numeric body
                // makes parseInt throw, which ends in the empty onError and leaves the dialog
                // untouched.
                if ("false".equals(responseStr)) {
                    emitter.onNext(false);
                } else {
                    bottomDialog.getCollectionParams().setDeleteId(Integer.parseInt(responseStr));
                    emitter.onNext(true);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean collected) {
                        // Whatever the answer, the collection parameters are filled with type 13
                        // and the author, organisation and user, so the dialog can act on this
                        // author either way.
                        bottomDialog.setCollected(collected);
                        CollectionParams collectionParams = bottomDialog.getCollectionParams();
                        collectionParams.setType(13);
                        collectionParams.setTypename(author);
                        collectionParams.setOrgName(orgName);
                        collectionParams.setUsername(userName);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @OnClick(R.id.iv_head_back)
    public void headBack(View v) {
        finish();
    }

    @OnClick(R.id.iv_head_option)
    void shareOrFocus(View v) {
        // bottomDialog is null when the intent lacked a name, so the user gets a toast instead of
        // the dialog.
        if (bottomDialog == null) {
            toast("关键数据正在加载，请稍后再试");
        } else {
            bottomDialog.show();
        }
    }

}
