/*
 * Shows the detail page for one literature record chosen by the "wxId" extra. onCreate reads the
 * extras and the stored user name, then starts several independent background requests: the record
 * itself, download and read availability, collection and citation counts, references, view
 * statistics and the user's collection state. Each request delivers its result on the main thread
 * into its own views. reloadLiterature fills the text, clickable author, discipline, organization,
 * model and keyword spans, and related-literature sections that each load their own list. The
 * download button opens a PDF already logged in Realm, or fetches a server path, streams the file
 * to local storage, logs it and opens it.
 */
package com.wf.yuhang.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.wf.yuhang.bean.realm.DownloadLog;
import com.wf.yuhang.bean.response.CitedNum;
import com.wf.yuhang.bean.response.CollectedNum;
import com.wf.yuhang.bean.response.Literature;
import com.wf.yuhang.bean.response.LiteratureStatistic;
import com.wf.yuhang.bean.response.References;
import com.wf.yuhang.constant.ActionConstant;
import com.wf.yuhang.custom.MyBottomDialog;
import com.wf.yuhang.custom.MyDividerItemDecoration;
import com.wf.yuhang.custom.MyProgressDialog;
import com.wf.yuhang.custom.htmlTextView.AlignHtmlTextView;
import com.wf.yuhang.custom.htmlTextView.AlignTextView;
import com.wf.yuhang.retrofit.ErrorManager;
import com.wf.yuhang.retrofit.RetrofitUtils;
import com.wf.yuhang.retrofit.ToastException;
import com.wf.yuhang.utils.FileUtils;
import com.wf.yuhang.utils.IOUtils;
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
import io.realm.Realm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Callbacks are posted to the main thread through AndroidSchedulers, so they run after onCreate
 * returns, by which time bottomDialog has been assigned when wxId is valid.
 */
public class LiteratureDetailActivity extends BaseActivity {
    private static final String TAG = "LiteratureDetailActivity";

    @BindView(R.id.pb_loading)
    ProgressBar loadingBar;
    @BindView(R.id.iv_error)
    ImageView loadErrorImg;
    @BindView(R.id.ly_load_main)
    ConstraintLayout loadMainLayout;
    @BindView(R.id.tv_head_title)
    TextView headTitleView;
    @BindView(R.id.tv_title)
    TextView titleView;
    @BindView(R.id.tv_title_en)
    TextView titleENView;
    @BindView(R.id.tv_author)
    TextView authorText;
    @BindView(R.id.tv_profession)
    TextView professionText;
    @BindView(R.id.tv_organization)
    TextView organizationText;
    @BindView(R.id.tv_type)
    TextView typeText;
    @BindView(R.id.tv_keyword)
    TextView keywordText;
    @BindView(R.id.tv_keyword_en)
    TextView keywordENView;
    @BindView(R.id.tv_digest)
    AlignHtmlTextView digestView;
    @BindView(R.id.tv_digest_en)
    AlignHtmlTextView digestENView;
    @BindView(R.id.tv_references_empty)
    TextView referencesEmptyText;
    @BindView(R.id.pb_references)
    ProgressBar referencesBar;
    @BindView(R.id.rv_references)
    RecyclerView referencesRecycler;
    @BindView(R.id.btn_download)
    Button downloadButton;
    @BindView(R.id.btn_read)
    Button readButton;
    @BindView(R.id.tv_browse)
    TextView browseView;
    @BindView(R.id.tv_collection)
    TextView collectionView;
    @BindView(R.id.tv_cited)
    TextView citedView;
    @BindView(R.id.tv_read)
    TextView readView;
    @BindView(R.id.rv_about)
    RecyclerView aboutRecycler;

    /**
     * Bottom sheet holding share and collection parameters, filled in by reloadLiterature and
     * initCollection; created only when wxId is valid, so it stays null when the extras are
     * missing or wxId is -1.
     */
    private MyBottomDialog bottomDialog;
    /**
     * First element of the detail response; stays null until that request returns a non-empty
     * list, which is why the download and read clicks check it before use.
     */
    Literature literatureData;
    /**
     * -1 is both the default and the "absent" marker; onCreate starts no request when the extra
     * resolves to -1.
     */
    Integer wxId = -1;
    /**
     * qId and qTitle may come from the extras; if either is blank, reloadLiterature replaces both
     * with the record's values and requests statistics itself, so statistics are requested once,
     * from either onCreate or reloadLiterature. qId is also the orgId key of DownloadLog entries.
     */
    String qId = "";
    String qTitle = "";
    /**
     * Blank when no user name is stored under "userInfo"; loginEvent replaces it after a login,
     * and the download and read clicks use blank to mean not logged in.
     */
    String userName;
    /**
     * Realm used on the main thread for DownloadLog lookups; opened in onCreate after the extras
     * check and closed in onDestroy.
     */
    Realm realm;

    /**
     * Written by the download worker only after the file and its DownloadLog entry are saved, then
     * read by that download's onComplete to open the file.
     */
    String pdfPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_literature_detail);
        // Registration happens before the early return below, so onDestroy's isRegistered check
        // still finds and removes it on the error path.
        EventBus.getDefault().register(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing can be loaded: the spinner is hidden and the error image shown,
        // and realm, bottomDialog and every request are left untouched.
        if (bundle == null) {
            noDataToast();
            loadingBar.setVisibility(View.GONE);
            loadErrorImg.setVisibility(View.VISIBLE);
            return;
        }
        realm = Realm.getDefaultInstance();
        SharedPreferences preferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        userName = preferences.getString("userName", "");
        // getInt with a -1 default gives the same "absent" value the field starts with.
        wxId = bundle.getInt("wxId",-1);
        qId = bundle.getString("qId", "");
        qTitle = bundle.getString("qTitle", "");
        if (wxId != -1) {
            initLiterature();
            initLiteratureOptionState();
            initLiteratureCollectedNum();
            initLiteratureCitedNum();
            initLiteratureReferences();
            // Statistics need the journal id and title; when the caller did not pass both, this
            // call is deferred to reloadLiterature, which takes them from the loaded record.
            if(StringUtils.isNotBlank(qId) && StringUtils.isNotBlank(qTitle)) {
                initLiteratureStatistic();
            }
            // The dialog is created after the requests are subscribed but before any result is
            // delivered, so the callbacks that fill its share and collection parameters find it
            // set.
            bottomDialog = new MyBottomDialog(this, this, true, false, MyBottomDialog.CollectionType.COLLECT);
            // Collection state is per user, so it is only requested when logged in; otherwise
            // loginEvent requests it once a LOGIN event arrives.
            if (StringUtils.isNotBlank(userName)) {
                initCollection();
            }
        }else{
            noDataToast();
            loadingBar.setVisibility(View.GONE);
            loadErrorImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every returned intent to the dialog's doWeiBoResultIntent, whatever the request
        // and result codes are.
        bottomDialog.doWeiBoResultIntent(data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the main-thread Realm opened in onCreate; the download worker opens and closes
        // its own instance.
        IOUtils.closeRealm(realm);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(EventMsg msg) {
        // For a LOGIN event the message carries the new user name, which replaces the stored one
        // for later clicks.
        if (msg.getAction().equals(ActionConstant.LOGIN)) {
            userName = (String) msg.getMessage();
            // bottomDialog is null when wxId was invalid, so the collection state is only
            // refreshed when there is a record to collect.
            if (bottomDialog != null) initCollection();
        }
    }

    //初始化文章信息
    private void initLiterature() {
        // Loads the detail record for wxId; on success reloadLiterature fills the page, and in
        // every failure case the error image replaces the spinner.
        RetrofitUtils.getApiServiceImpl().getLiteratureDetail(wxId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Literature>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<Literature> literatures) {
                        // Only the first element is used; an empty list leaves literatureData
                        // null, so the download and read clicks keep asking the user to wait.
                        literatureData = literatures.isEmpty() ? null : literatures.get(0);
                        if(literatureData != null){
                            reloadLiterature();
                        } else {
                            loadingBar.setVisibility(View.GONE);
                            loadErrorImg.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorManager.unifiedError(e);
                        loadingBar.setVisibility(View.GONE);
                        loadErrorImg.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {
                        // In RxJava onComplete follows onNext but not onError, so this check only
                        // matters for the empty-list case, where the error image is already
                        // showing and the layout must not fade.
                        if (loadErrorImg.getVisibility() == View.VISIBLE) return;
                        Animation disappearAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.exit_alpha);
                        // Keeps the end state of the exit animation once it finishes, so the
                        // animated layout does not return to full opacity.
                        disappearAnimation.setFillAfter(true);
                        loadMainLayout.startAnimation(disappearAnimation);
                    }
                });
    }

    private void reloadLiterature(){
        // The title is stored as the collection's type name so the dialog can send it when the
        // user collects this record.
        bottomDialog.getCollectionParams().setTypename(literatureData.getF_Title());
        ShareParams shareParams = new ShareParams();
        // The share link embeds the record ID twice, once as the query id and once between the
        // "###" markers.
        shareParams.setUrl("http://www.journal.example/SKY/journal/literatureDetail.html?id=" + literatureData.getID() + "&isshare=1&ioscs=MainDetailViewController###" + literatureData.getID() + "###&androidAc=literature");
        shareParams.setTitle(literatureData.getF_Title());
        if (literatureData.getF_CnAbstract() != null) {
            // Strips HTML tags with a lazy match, e.g. "<p>abc</p>" becomes "abc", so the share
            // introduction is plain text.
            shareParams.setIntroduce(literatureData.getF_CnAbstract().replaceAll("<.*?>", ""));
        }
        shareParams.setErrorCoverId(R.drawable.logo);
        bottomDialog.setShareParams(shareParams);
        // Fallback for callers that opened the page without journal data: the record's own F_Iid
        // and F_QKTITLE are used, then statistics are requested with them.
        if(StringUtils.isBlank(qId) || StringUtils.isBlank(qTitle)){
            qId = literatureData.getF_Iid();
            qTitle = literatureData.getF_QKTITLE();
            initLiteratureStatistic();
        }
        headTitleView.setText(literatureData.getF_Title());
        titleView.setText(literatureData.getF_Title());
        titleENView.setText(literatureData.getF_Etitle());
        if (literatureData.getF_JLENKEYWORDSET() != null) {
            // Puts a space after each semicolon, e.g. "a;b" becomes "Keywords：a; b".
            keywordENView.setText("Keywords：" + literatureData.getF_JLENKEYWORDSET().replace(";", "; "));
        }
        // A missing abstract shows gray placeholder text instead, and the same is done for the
        // English abstract below.
        if (literatureData.getF_CnAbstract() != null) {
            digestView.setHtml(literatureData.getF_CnAbstract());
        } else {
            digestView.setTextColor(Color.GRAY);
            digestView.setHtml("暂无数据");
        }
        if (literatureData.getF_EnAbstract() != null) {
            digestENView.setHtml(literatureData.getF_EnAbstract());
        } else {
            digestENView.setTextColor(Color.GRAY);
            digestENView.setHtml("暂无数据");
        }
        // Each map describes one related-literature section (display title, search field, search
        // key); sections are added only for authors, discipline, organization and model, not
        // keywords.
        List<Map<String, String>> aboutList = new ArrayList<>();
        if (StringUtils.isNotBlank(literatureData.getF_CnAuthors())) {
            // Names are split on both the ASCII and the full-width semicolon and collected in a
            // HashSet, which drops duplicates but does not keep the source order.
            String[] array = literatureData.getF_CnAuthors().split("[;；]");
            Set<String> authorSet = new HashSet<>();
            Collections.addAll(authorSet, array);
            SpannableStringBuilder builder = new SpannableStringBuilder("作者：");
            for (final String item : authorSet) {
                if (StringUtils.isBlank(item)) continue;
                // end is the builder length before the name is appended, so the span starts at the
                // name, e.g. "作者：" has length 3, "Li" spans [3,5) and the three spaces after it
                // take the builder to 8.
                int end = builder.length();
                builder.append(item);
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        // The click re-splits the source strings to find the clicked name's
                        // position and passes the organization at the same index, or an empty
                        // string when there are fewer organizations than authors.
                        String[] authorArray = literatureData.getF_CnAuthors().split("[;；]");
                        String[] orgArray = literatureData.getF_CnOrgName() == null ? new String[0] : literatureData.getF_CnOrgName().split("[;；]");
                        for (int i = 0; i < authorArray.length; i++) {
                            if (item.equals(authorArray[i])) {
                                JumpUtils.jumpToAuthorActivity(getContext(), item, i < orgArray.length ? orgArray[i] : "");
                            }
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Draws spans in the link color without underline; the discipline,
                        // organization, model and keyword spans use the same style.
                        ds.setColor(ds.linkColor);
                        ds.setUnderlineText(false);
                    }
                }, end, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // The spacing is appended after setSpan, so it lies outside the clickable range.
                builder.append("   ");
            }
            authorText.setText(builder);
            // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
            authorText.setMovementMethod(LinkMovementMethod.getInstance());
            // Double-brace initialisation creates an anonymous HashMap subclass whose initializer
            // calls put.
            aboutList.add(new HashMap<String, String>() {{
                put("title", "相关作者文献");
                put("field", "F_JLCNAUTHORS");
                put("key", literatureData.getF_CnAuthors());
            }});
        } else {
            authorText.setText("作者：暂无");
        }
        if (StringUtils.isNotBlank(literatureData.getF_Discipline())) {
            // The substring "专业技术" is removed only for display; the click handler re-splits the
            // unmodified field.
            String[] array = literatureData.getF_Discipline().replace("专业技术", "").split("[;；]");
            Set<String> professionSet = new HashSet<>();
            Collections.addAll(professionSet, array);
            SpannableStringBuilder builder = new SpannableStringBuilder("学科专业：");
            for (final String item : professionSet) {
                if (StringUtils.isBlank(item)) continue;
                int end = builder.length();
                builder.append(item);
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        // A match passes i+1, the 1-based position in the source list, e.g.
                        // clicking "B" in "A;B" passes 2.
                        String[] professionArray = literatureData.getF_Discipline().split("[;；]");
                        for (int i = 0; i < professionArray.length; i++) {
                            if (item.equals(professionArray[i])) {
                                JumpUtils.jumpToProfessionActivity(getContext(), item, i+1);
                            }
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(ds.linkColor);
                        ds.setUnderlineText(false);
                    }
                }, end, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append("   ");
            }
            professionText.setText(builder);
            professionText.setMovementMethod(LinkMovementMethod.getInstance());
            aboutList.add(new HashMap<String, String>() {{
                put("title", "相关专业文献");
                put("field", "F_JLDISCIPLINE");
                put("key", literatureData.getF_Discipline());
            }});
        } else {
            professionText.setText("学科专业：暂无");
        }
        if (StringUtils.isNotBlank(literatureData.getF_CnOrgName())) {
            String[] array = literatureData.getF_CnOrgName().split("[;；]");
            Set<String> organizationSet = new HashSet<>();
            Collections.addAll(organizationSet, array);
            SpannableStringBuilder builder = new SpannableStringBuilder("机构：");
            for (final String item : organizationSet) {
                if (StringUtils.isBlank(item)) continue;
                int end = builder.length();
                builder.append(item);
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        // Organizations jump by name alone, with no position lookup.
                        JumpUtils.jumpToOrganizationActivity(getContext(), item);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(ds.linkColor);
                        ds.setUnderlineText(false);
                    }
                }, end, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append("   ");
            }
            organizationText.setText(builder);
            organizationText.setMovementMethod(LinkMovementMethod.getInstance());
            aboutList.add(new HashMap<String, String>() {{
                put("title", "相关机构文献");
                put("field", "F_JLORGANIZATION");
                put("key", literatureData.getF_CnOrgName());
            }});
        } else {
            organizationText.setText("机构：暂无");
        }
        if (StringUtils.isNotBlank(literatureData.getF_JLSPACECRAFTTYPE())) {
            String[] array = literatureData.getF_JLSPACECRAFTTYPE().split("[;；]");
            Set<String> typeSet = new HashSet<>();
            Collections.addAll(typeSet, array);
            SpannableStringBuilder builder = new SpannableStringBuilder("型号：");
            for (final String item : typeSet) {
                if (StringUtils.isBlank(item)) continue;
                int end = builder.length();
                builder.append(item);
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        // The entry before the clicked one in the source order is passed as its
                        // parent, e.g. clicking "Y" in "X;Y" passes parent "X"; the first entry
                        // gets an empty parent.
                        String[] scArray = literatureData.getF_JLSPACECRAFTTYPE().split("[;；]");
                        for (int i = 0; i < scArray.length; i++) {
                            if (item.equals(scArray[i])) {
                                String scParent = i == 0 ? "" : scArray[i-1];
                                JumpUtils.jumpToModelActivity(getContext(), scParent, item);
                            }
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(ds.linkColor);
                        ds.setUnderlineText(false);
                    }
                }, end, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append("   ");
            }
            typeText.setText(builder);
            typeText.setMovementMethod(LinkMovementMethod.getInstance());
            aboutList.add(new HashMap<String, String>() {{
                put("title", "相关型号文献");
                put("field", "F_JLSPACECRAFTTYPE");
                put("key", literatureData.getF_JLSPACECRAFTTYPE());
            }});
        } else {
            typeText.setText("型号：暂无");
        }
        // Keywords get clickable spans but no related-literature section.
        if (StringUtils.isNotBlank(literatureData.getF_CnKeywordset())) {
            String[] array = literatureData.getF_CnKeywordset().split("[;；]");
            Set<String> keywordSet = new HashSet<>();
            Collections.addAll(keywordSet, array);
            SpannableStringBuilder builder = new SpannableStringBuilder("关键词：");
            for (final String item : keywordSet) {
                if (StringUtils.isBlank(item)) continue;
                int end = builder.length();
                builder.append(item);
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        JumpUtils.jumpToKeywordActivity(getContext(), item);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(ds.linkColor);
                        ds.setUnderlineText(false);
                    }
                }, end, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append("   ");
            }
            keywordText.setText(builder);
            keywordText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            keywordText.setText("关键词：暂无");
        }
        // Each section row starts its own related request from convert, with the section's field
        // and key, page 1, and wxId.
        CommonRecyclerAdapter<Map<String, String>> aboutAdapter = new CommonRecyclerAdapter<Map<String, String>>(getContext(), R.layout.item_back_issue_detail, aboutList) {
            @Override
            protected void convert(CommonRecyclerViewHolder holder, Map<String, String> item, int position) {
                holder.setText(R.id.tv_column, item.get("title"));
                LinearLayout parentLayout = holder.getView(R.id.ly_item);
                ProgressBar progressBar = holder.getView(R.id.pb_item);
                RecyclerView recyclerView = holder.getView(R.id.rv_item);
                RetrofitUtils.getApiServiceImpl().getLiteratureRelate(item.get("field"), item.get("key"), 1, wxId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<Literature>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // The row's spinner shows while its request is in flight and is
                                // hidden in onComplete.
                                progressBar.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onNext(List<Literature> literatures) {
                                // An empty list, a null list or a null first element hides the
                                // whole section instead of showing an empty list.
                                if (literatures != null && literatures.size() > 0 && literatures.get(0) != null) {
                                    CommonRecyclerAdapter<Literature> relateAdapter = new CommonRecyclerAdapter<Literature>(getContext(), R.layout.item_journal_home_normal, literatures) {
                                        @Override
                                        protected void convert(CommonRecyclerViewHolder holder, Literature item, int position) {
                                            holder.setText(R.id.tv_title, item.getF_Title());
                                        }
                                    };
                                    relateAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                            // Passes the related record's ID together with its
                                            // journal id and title, so the new detail page can
                                            // request statistics directly from onCreate.
                                            Literature literature = relateAdapter.getDatas().get(position);
                                            JumpUtils.jumpToLiteratureDetailActivity(getContext(), literature.getID(), literature.getF_Iid(), literature.getF_QKTITLE());
                                        }

                                        @Override
                                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                            return false;
                                        }
                                    });
                                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                                    recyclerView.addItemDecoration(new MyDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, false));
                                    recyclerView.setAdapter(relateAdapter);
                                } else {
                                    parentLayout.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed related request hides its section; the other sections
                                // are unaffected.
                                parentLayout.setVisibility(View.GONE);
                            }

                            @Override
                            public void onComplete() {
                                progressBar.setVisibility(View.GONE);
                            }
                        });
            }
        };
        // The outer list shows one row per entry in aboutList, from zero to four rows.
        aboutRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        aboutRecycler.setAdapter(aboutAdapter);
    }

    /**
     * Posts wxId to the state endpoint on an io thread. The reply is expected as two parts joined
     * by "_"; a "0" part shows the matching button, e.g. "0_1" shows only download. Any other
     * shape leaves both buttons as the layout sets them, and errors are ignored.
     */
    private void initLiteratureOptionState() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                Map<String, String> params = new HashMap<String, String>() {{
                    put("wxId", String.valueOf(wxId));
                }};
                Response response = OkHttpUtils.getInstance().postData("http://www.journal.example/SKY/journal/wxState.html", params);
                // Reading the body is blocking network I/O, which is why this runs inside
                // Observable.create on the io scheduler.
                String result = response.body().string();
                emitter.onNext(result);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        if (result != null) {
                            String[] array = result.split("_");
                            if (array.length == 2) {
                                if ("0".equals(array[0])) {
                                    downloadButton.setVisibility(View.VISIBLE);
                                }
                                if ("0".equals(array[1])) {
                                    readButton.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void initLiteratureStatistic() {
        // qId is passed as both the second and the fourth argument.
        RetrofitUtils.getApiServiceImpl().getLiteratureStatistic(wxId, qId, qTitle, qId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<LiteratureStatistic>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<LiteratureStatistic> literatureStatistics) {
                        // Only the first statistics entry is shown; no data or an error leaves the
                        // layout's browse and read text in place.
                        if (literatureStatistics != null && literatureStatistics.size() > 0 && literatureStatistics.get(0) != null) {
                            browseView.setText("浏览：" + literatureStatistics.get(0).getBrowseNum());
                            readView.setText("阅读：" + literatureStatistics.get(0).getReadNum());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void initLiteratureCollectedNum() {
        RetrofitUtils.getApiServiceImpl().getLiteratureCollectedNum(wxId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CollectedNum>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<CollectedNum> collectedNums) {
                        // Only the first entry's getSc value is shown; errors leave the layout
                        // text.
                        if (collectedNums != null && collectedNums.size() > 0 && collectedNums.get(0) != null) {
                            collectionView.setText("收藏：" + collectedNums.get(0).getSc());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void initLiteratureCitedNum() {
        RetrofitUtils.getApiServiceImpl().getLiteratureCitedNum(wxId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CitedNum>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<CitedNum> citedNums) {
                        if (citedNums != null && citedNums.size() > 0 && citedNums.get(0) != null) {
                            // Only the first entry's getF_Bynum value is shown; errors leave the
                            // layout text.
                            citedView.setText("被引：" + citedNums.get(0).getF_Bynum());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void initLiteratureReferences() {
        RetrofitUtils.getApiServiceImpl().getLiteratureReferences(wxId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<References>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        referencesBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(List<References> referencesList) {
                        if (referencesList != null && referencesList.size() > 0 && referencesList.get(0) != null) {
                            List<References> refs = new ArrayList<>();
                            // Walks from the end and stops after five entries, so the list shows
                            // the last five references in reverse order, e.g. size 8 takes indices
                            // 7 to 3 and breaks at 2.
                            for (int i = referencesList.size() - 1; i >= 0; i--) {
                                if (i < referencesList.size() - 5) break;
                                refs.add(referencesList.get(i));
                            }
                            CommonRecyclerAdapter<References> referencesAdapter = new CommonRecyclerAdapter<References>(getContext(), R.layout.item_home_references, refs) {
                                @Override
                                protected void convert(CommonRecyclerViewHolder holder, References item, int position) {
                                    AlignTextView alignTextView = holder.getView(R.id.tv_content);
                                    // Removes tags and turns "&nbsp;" into a space so the
                                    // reference reads as plain text.
                                    String reference = item.getF_AllinfoStr().replaceAll("<.*?>", "").replace("&nbsp;", " ");
                                    alignTextView.setText(reference);
                                }
                            };
                            referencesRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                            referencesRecycler.addItemDecoration(new MyDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, false));
                            referencesRecycler.setAdapter(referencesAdapter);
                        } else {
                            // An empty result shows the empty-state text; the spinner is still
                            // hidden by onComplete.
                            referencesEmptyText.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete is not called after onError, so the spinner must also be
                        // hidden here.
                        referencesEmptyText.setVisibility(View.VISIBLE);
                        referencesBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        referencesBar.setVisibility(View.GONE);
                    }
                });
    }

    @OnClick(R.id.iv_head_back)
    public void headBack(View view) {
        finish();
    }

    /**
     * A logged-in user gets a cached PDF when a DownloadLog entry for the same user, qId and title
     * points to an existing file. A missing file's entry is deleted before downloading again.
     * Without a login, the login screen opens instead.
     */
    @OnClick(R.id.btn_download)
    public void downloadClick(View view) {
        //检查是否登陆
        if (StringUtils.isNotBlank(userName)) {
            if(literatureData != null) {
                // The lookup is keyed by user name, qId and title, not by wxId, so qId must
                // already hold the value used when the file was logged.
                DownloadLog record = realm.where(DownloadLog.class).equalTo("userName", userName).and().equalTo("orgId", qId).and().equalTo("title", literatureData.getF_Title()).findFirst();
                if (record != null) {
                    File file = new File(record.getFilePath());
                    if (file.exists()) {
                        JumpUtils.jumpToPDFActivity(getContext(), record.getFilePath());
                    } else {
                        // Deleting a managed Realm object needs a write transaction on the thread
                        // that owns this Realm.
                        realm.beginTransaction();
                        record.deleteFromRealm();
                        realm.commitTransaction();
                        initPDFUrl();
                    }
                } else {
                    initPDFUrl();
                }
            }else{
                toast("请等待文章加载成功后再试");
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * Asks the server for the PDF's path. The replies "0" and "1" become ToastException errors
     * that ErrorManager reports; any other reply is the path and is passed on to downloadPDF.
     */
    private void initPDFUrl() {Observable.create(new ObservableOnSubscribe<String>() {
        @Override
        public void subscribe(ObservableEmitter<String> emitter) throws Exception {
            Map<String, String> params = new HashMap<String, String>() {{
                put("qkId", String.valueOf(wxId));
                // The same validation value is sent with the collection-ID request in
                // initCollection.
                put("validation", "YOUR_VALIDATION_KEY");
            }};
            Response response = OkHttpUtils.getInstance().postData("http://www.journal.example/SKY/appinterface/downloadPdf.html", params);
            String result = response.body().string();
            if ("0".equals(result)) {
                emitter.onError(new ToastException("提交失败，请联系管理员！"));
            }else if("1".equals(result)){
                emitter.onError(new ToastException("文章信息未获取或PDF文件不存在！"));
            }else {
                emitter.onNext(result);
                emitter.onComplete();
            }
        }
    }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(String result) {
                    //下载文件
                    downloadPDF(result.replace("\\", "/").replace("chapter", "Chapter"));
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
    private void downloadPDF(String pdfUrl){
        // The dialog is shown when the download subscribes and dismissed on error or completion.
        final MyProgressDialog progressDialog = new MyProgressDialog(getContext(),"正在下载PDF..",false);
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                Response response = OkHttpUtils.getInstance().getData("http://www.journal.example/SKY/" + pdfUrl);
                ResponseBody responseBody = response.body();
                final long total = responseBody.contentLength();
                // part is one hundredth of the reported length, the step size used for the
                // progress updates below.
                final long part = total / 100;
                int count = 0;
                // A random UUID with its dashes removed names the file; the same string without
                // ".pdf" becomes the DownloadLog id.
                String fileName = UUID.randomUUID().toString().replace("-", "") + ".pdf";
                String filePath = FileUtils.getPDFPath(getContext()) + "/" + fileName;
                File file = new File(filePath);
                // Creates the PDF directory on first use before the file is created.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                if (!file.exists()) {
                    file.createNewFile();
                }
                InputStream inputStream = null;
                OutputStream outputStream = null;
                try {
                    inputStream = responseBody.byteStream();
                    outputStream = new FileOutputStream(filePath);
                    byte[] bytes = new byte[1024];
                    int len = -1;
                    long length = 0;
                    while ((len = inputStream.read(bytes)) != -1) {
                        outputStream.write(bytes,0,len);
                        length += len;
                        // A progress step is emitted when the running total lies within 1024 bytes
                        // of count*part. With total 1,000,000 and part 10,000, the first 1024-byte
                        // read emits 1, and the total 9216 falls in [8976, 11024] and emits 2.
                        if(length <= (count * part + 1024) && length >= (count * part - 1024)){
                            count++;
                            emitter.onNext(count);
                        }
                    }
                    outputStream.flush();
                    // Realm instances are bound to the thread that opened them, so this io thread
                    // opens its own instead of using the activity's field.
                    Realm realm = Realm.getDefaultInstance();
                    try{
                        DownloadLog record = new DownloadLog();
                        record.setId(fileName.replace(".pdf",""));
                        record.setOrgId(qId);
                        record.setTitle(literatureData.getF_Title());
                        record.setUserName(userName);
                        record.setFilePath(filePath);
                        // A new log starts with zero pages read and zero total pages, with read
                        // and create times set to now.
                        record.setPageRead(0);
                        record.setPageAll(0);
                        record.setReadTime(new Date());
                        record.setCreateTime(new Date());
                        realm.beginTransaction();
                        realm.insert(record);
                        realm.commitTransaction();
                    }finally {
                        IOUtils.closeRealm(realm);
                    }
                    // Set only after the log entry is committed, so onComplete opens a file that
                    // downloadClick will also find next time.
                    pdfPath = filePath;
                }finally {
                    // Streams are closed even when reading, writing or the Realm insert throws,
                    // and the exception then reaches onError.
                    IOUtils.close(inputStream);
                    IOUtils.close(outputStream);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                progressDialog.show();
            }

            @Override
            public void onNext(Integer percentage) {
                // Each emitted count is passed to the dialog as its percentage.
                progressDialog.setPercentage(percentage);
            }

            @Override
            public void onError(Throwable e) {
                ErrorManager.unifiedError(e);
                if(progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onComplete() {
                if(progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Runs on the main thread after the worker has set pdfPath.
                JumpUtils.jumpToPDFActivity(getContext(), pdfPath);
            }
        });
    }

    /**
     * Asks the server whether this user has collected the record, sending type 4 and wxId. The
     * reply "false" means not collected; any other reply is parsed as the collection id and stored
     * as the dialog's delete id. A non-numeric reply throws there and ends in the empty onError.
     */
    private void initCollection() {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                Map<String, String> params = new HashMap<String, String>() {{
                    put("type", String.valueOf(4));
                    put("typeid", String.valueOf(wxId));
                    put("validation", "YOUR_VALIDATION_KEY");
                    put("username", userName);
                    put("author", "");
                    put("orgname", "");
                }};
                Response response = OkHttpUtils.getInstance().postData("http://www.journal.example/SKY/attention/getCollectionID.html", params);
                String result = response.body().string();
                if ("false".equals(result)) {
                    emitter.onNext(false);
                } else {
                    // This runs on the io thread and writes to the dialog's collection parameters
                    // before the main-thread callback reads them.
                    bottomDialog.getCollectionParams().setDeleteId(Integer.parseInt(result));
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
                    public void onNext(Boolean result) {
                        // The dialog learns the collected state and gets the type, id and user it
                        // needs to add or remove the collection.
                        bottomDialog.setCollected(result);
                        CollectionParams params = bottomDialog.getCollectionParams();
                        params.setType(4);
                        params.setTypeId(wxId);
                        params.setUsername(userName);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @OnClick(R.id.iv_head_option)
    void shareOrFocus(View view) {
        // bottomDialog is only null when onCreate found no extras or an invalid wxId.
        if (bottomDialog == null) {
            toast("关键数据正在加载，请稍后再试");
        } else {
            bottomDialog.show();
        }
    }

    @OnClick(R.id.btn_read)
    public void readHtml(View view) {
        //检查是否登陆
        if (StringUtils.isNotBlank(userName)) {
            if(literatureData != null) {
                Intent intent = new Intent(this, LiteratureHtmlActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", literatureData.getID());
                bundle.putString("title", literatureData.getF_Title());
                intent.putExtras(bundle);
                startActivity(intent);
            }else{
                toast("请等待文章加载成功后再试");
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }
}
