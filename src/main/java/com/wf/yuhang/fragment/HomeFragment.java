/*
 * Builds the home screen: a row of counters, a recommendation list, a hot article list and a
 * journal grid, plus shortcut buttons that open other screens. loadData starts four independent
 * network requests. In each one, onSubscribe first restores the section from its own serialized
 * cache file so content can appear before the network answers. onNext then merges the fresh data
 * into the same adapter and rewrites that cache on a background thread. Each section keeps its
 * data or adapter in a field; once that field is set, a later load only re-attaches it to the
 * current views instead of fetching again.
 */
package com.wf.yuhang.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.wf.yuhang.R;
import com.wf.yuhang.activity.HotActivity;
import com.wf.yuhang.activity.JournalActivity;
import com.wf.yuhang.activity.MeetingActivity;
import com.wf.yuhang.activity.NewsActivity;
import com.wf.yuhang.activity.NoticeActivity;
import com.wf.yuhang.activity.RecommendActivity;
import com.wf.yuhang.activity.SubjectActivity;
import com.wf.yuhang.adapter.recyclerView.CommonRecyclerAdapter;
import com.wf.yuhang.adapter.recyclerView.CommonRecyclerViewHolder;
import com.wf.yuhang.adapter.recyclerView.MultiItemTypeAdapter;
import com.wf.yuhang.base.BaseFragment;
import com.wf.yuhang.base.MyApplication;
import com.wf.yuhang.bean.response.AllCount;
import com.wf.yuhang.bean.response.Journal;
import com.wf.yuhang.bean.response.Literature;
import com.wf.yuhang.bean.response.PageInfo;
import com.wf.yuhang.bean.response.SpecialRecommend;
import com.wf.yuhang.custom.MyDividerItemDecoration;
import com.wf.yuhang.retrofit.ErrorManager;
import com.wf.yuhang.retrofit.RetrofitUtils;
import com.wf.yuhang.utils.FileUtils;
import com.wf.yuhang.utils.GlideUtils;
import com.wf.yuhang.utils.JumpUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {
    private static final String TAG = HomeFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation is left to BaseFragment; this override only passes the call through.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void loadView() {

    }

    @Override
    protected int setLayoutResourceID() {
        // The layout handed to BaseFragment; every @BindView and @OnClick id in this class must
        // exist in the view built from it.
        return R.layout.fragment_home;
    }

    @Override
    protected void loadData() {
        // The four sections share no state, so this order only decides which request is sent
        // first. Calling loadData again is cheap for sections whose field is already filled,
        // because they just rebind instead of refetching.
        initCount();
        initRecommend();
        initArticle();
        initJournal();
    }

    /**
     * Spinners for the three list sections. Each is shown in onSubscribe after the cache read and
     * hidden again on onError or onComplete.
     */
    @BindView(R.id.pb_hot)
    ProgressBar hotArticleBar;

    @BindView(R.id.pb_recommend)
    ProgressBar recommendBar;

    @BindView(R.id.pb_journal)
    ProgressBar journalBar;

    /**
     * Counter views filled by reloadCount; they are null-checked there because the result can
     * arrive when no view is bound.
     */
    @BindView(R.id.tv_count_field)
    TextView fieldCount;

    @BindView(R.id.tv_count_issue)
    TextView issueCount;

    @BindView(R.id.tv_count_article)
    TextView articleCount;

    /**
     * Last counts shown, whether read from the cache or from the network. A non-null value makes
     * initCount skip the request and only redraw.
     */
    AllCount allCountData;
    /**
     * File name appended to the home cache directory; each section uses its own file, so the
     * caches never overwrite one another.
     */
    final String allCountCache = "/allCountCache_1";

    /**
     * Either redraws the counts already held, or subscribes to the count request. That request
     * shows cached counts first and replaces them only when the server sends different ones.
     */
    private void initCount() {
        if (allCountData != null)
            reloadCount();
        else {
            RetrofitUtils.getApiServiceImpl().getAllCount()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<AllCount>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // onSubscribe runs before any result, so the stored counts are drawn
                            // right away. If the file is missing, unreadable or holds another
                            // type, the exception is printed and the screen simply waits for
                            // onNext.
                            try {
                                File file = new File(FileUtils.getHomeCachePath(MyApplication.getAppContext()) + allCountCache);
                                if (file.exists()) {
                                    ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file));
                                    allCountData = (AllCount) ois.readObject();
                                    ois.close();
                                    if (allCountData != null)
                                        reloadCount();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(final List<AllCount> allCountList) {
                            // Only the first element of the response is used. The equals check
                            // skips both the redraw and the disk write when the server returns the
                            // same counts as the cache.
                            AllCount count = allCountList.get(0);
                            if (count != null && !count.equals(allCountData)) {
                                allCountData = allCountList.get(0);
                                reloadCount();

                                // The cache write runs on a plain new thread so file I/O stays off
                                // the main thread. It creates the cache directory if needed, and
                                // FileOutputStream replaces any older content of the file.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        File file = new File(FileUtils.getHomeCachePath(MyApplication.getAppContext()) + allCountCache);
                                        if (!file.getParentFile().exists()) {
                                            file.getParentFile().mkdirs();
                                        }
                                        try {
                                            if (!file.exists()) {
                                                file.createNewFile();
                                            }
                                            ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file));
                                            oos.writeObject(allCountList.get(0));
                                            oos.flush();
                                            oos.close();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Failures go to the shared error handler; the cached counts, if any,
                            // stay on screen.
                            ErrorManager.unifiedError(e);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Copies the three values of allCountData into the text views. Callers only invoke it once
     * allCountData is non-null.
     */
    private void reloadCount() {
        if (fieldCount != null)
            fieldCount.setText(allCountData.getQkclass());
        if (issueCount != null)
            issueCount.setText(allCountData.getQkperiod());
        if (articleCount != null)
            articleCount.setText(allCountData.getArticlenum());
    }

    /**
     * List of special recommendations, set up once by reloadRecommend.
     */
    @BindView(R.id.lv_recommend)
    RecyclerView recommendListView;

    /**
     * Created on the first data, from cache or network, and reused afterwards so later data is
     * merged row by row. A non-null value also means a reload only has to reattach it.
     */
    CommonRecyclerAdapter<SpecialRecommend> recommendAdapter;
    final String recommendCache = "/recommendCache_1";

    /**
     * Same flow as initCount, but the cached and fetched lists both pass through
     * createRecommendAdapter, which builds the adapter the first time and diffs into it later.
     */
    private void initRecommend() {
        if (recommendAdapter != null)
            reloadRecommend();
        else {
            RetrofitUtils.getApiServiceImpl().getSpecialRecommend()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<SpecialRecommend>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            try {
                                File file = new File(FileUtils.getHomeCachePath(MyApplication.getAppContext()) + recommendCache);
                                if (file.exists()) {
                                    ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file));
                                    // The cast expects the same list type that onNext wrote. A
                                    // null read becomes an empty list, so an adapter still gets
                                    // built and later network data is diffed into it.
                                    List<SpecialRecommend> recommends = (ArrayList<SpecialRecommend>) ois.readObject();
                                    ois.close();
                                    if (recommends == null) recommends = new ArrayList<>();
                                    createRecommendAdapter(recommends);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Shown only after the cache attempt, so the spinner appears even when
                            // cached rows are already visible, and stays until the request ends.
                            recommendBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onNext(final List<SpecialRecommend> specialRecommendList) {
                            // Passes the fresh list to createRecommendAdapter, which builds the
                            // adapter on first use or diffs the rows into the existing one.
                            createRecommendAdapter(specialRecommendList);

                            // A null list is neither cached nor, as createRecommendAdapter shows,
                            // merged into an existing adapter.
                            if (specialRecommendList != null)
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        File file = new File(FileUtils.getHomeCachePath(MyApplication.getAppContext()) + recommendCache);
                                        if (!file.getParentFile().exists()) {
                                            file.getParentFile().mkdirs();
                                        }
                                        try {
                                            if (!file.exists()) {
                                                file.createNewFile();
                                            }
                                            ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file));
                                            oos.writeObject(specialRecommendList);
                                            oos.flush();
                                            oos.close();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The spinner is hidden on failure too, with a null check since the
                            // view may already be unbound.
                            ErrorManager.unifiedError(e);
                            if (recommendBar != null)
                                recommendBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onComplete() {
                            // Normal end of the request; any rows already merged in onNext stay on
                            // screen.
                            if (recommendBar != null)
                                recommendBar.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * The context is captured once because the row binder below needs it for the tag color.
     * Without an attached context nothing is built, and a later call can still create the adapter.
     */
    private void createRecommendAdapter(List<SpecialRecommend> specialRecommendList) {
        final Context context = getContext();
        if (context == null) return;

        // The first call creates the adapter around the given list and attaches it. Every later
        // call takes the else branch and edits the adapter's own list in place.
        if (recommendAdapter == null) {
            //创建适配器
            recommendAdapter = new CommonRecyclerAdapter<SpecialRecommend>(context, R.layout.item_home_recommend, specialRecommendList) {
                @Override
                protected void convert(CommonRecyclerViewHolder holder, SpecialRecommend recommend, int position) {
                    TextView tv = holder.getView(R.id.tv_content);
                    String type = "";
                    // recType selects a bracketed tag that is put in front of the title. For a
                    // value outside 1 to 5 the tag stays empty.
                    switch (recommend.getRecType()) {
                        case 1:
                            type = "[文章] ";
                            break;
                        case 2:
                            type = "[会议] ";
                            break;
                        case 3:
                            type = "[资讯] ";
                            break;
                        case 4:
                            type = "[征稿] ";
                            break;
                        case 5:
                            type = "[专题] ";
                            break;
                    }
                    SpannableString spannableString = new SpannableString(type + recommend.getRecTitle());
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent));
                    // The span covers characters 0 to 3, which is exactly a bracketed
                    // two-character tag such as "[文章]"; the trailing space and the title keep the
                    // default color.
                    spannableString.setSpan(colorSpan, 0, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    tv.setText(spannableString);
                }
            };

            //添加点击事件
            recommendAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Uses the same recType codes as the row tag: 1 opens the literature detail, 2
                    // meeting, 3 news, 4 notice and 5 subject, each keyed by getRecId. Any other
                    // value does nothing.
                    switch (recommendAdapter.getDatas().get(position).getRecType()) {
                        case 1:
                            // A recommended article has no extra values to pass, so the last two
                            // arguments are null; the hot list supplies them.
                            JumpUtils.jumpToLiteratureDetailActivity(getContext(), recommendAdapter.getDatas().get(position).getRecId(), null, null);
                            break;
                        case 2:
                            JumpUtils.jumpToMeetingDetailActivity(getContext(), recommendAdapter.getDatas().get(position).getRecId());
                            break;
                        case 3:
                            JumpUtils.jumpToNewsDetailActivity(getContext(), recommendAdapter.getDatas().get(position).getRecId());
                            break;
                        case 4:
                            JumpUtils.jumpToNoticeDetailActivity(getContext(), recommendAdapter.getDatas().get(position).getRecId());
                            break;
                        case 5:
                            JumpUtils.jumpToSubjectDetailActivity(getContext(), recommendAdapter.getDatas().get(position).getRecId());
                            break;
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
            reloadRecommend();
        } else {
            if (specialRecommendList != null) {
                List<SpecialRecommend> datas = recommendAdapter.getDatas();
                // First pass: over the positions both lists share, only rows that are not equal
                // are replaced and redrawn. For example, with 5 old rows and 3 new ones, indices 0
                // to 2 are compared here.
                for (int i = 0; i < specialRecommendList.size() && i < datas.size(); i++) {
                    if (!datas.get(i).equals(specialRecommendList.get(i))) {
                        datas.set(i, specialRecommendList.get(i));
                        recommendAdapter.notifyItemChanged(i);
                    }
                }
                if (datas.size() > specialRecommendList.size()) {
                    // Surplus rows are removed from the end backward, so every index still points
                    // at the row being removed. In the 5-to-3 example, index 4 goes first, then
                    // index 3.
                    for (int i = datas.size() - 1; i >= specialRecommendList.size(); i--) {
                        datas.remove(i);
                        recommendAdapter.notifyItemRemoved(i);
                    }
                }
                // Extra new rows are appended in order, each reported at its index. For example,
                // going from 2 rows to 4 inserts indices 2 and 3 after indices 0 and 1 were
                // compared.
                if (datas.size() < specialRecommendList.size()) {
                    for (int i = datas.size(); i < specialRecommendList.size(); i++) {
                        datas.add(specialRecommendList.get(i));
                        recommendAdapter.notifyItemInserted(i);
                    }
                }
            }
        }
    }

    private void reloadRecommend() {
        // Attaches only when the list has no adapter yet, for example a freshly inflated view.
        // That keeps repeated calls from stacking further divider decorations on the same
        // RecyclerView.
        if (recommendListView != null && recommendListView.getAdapter() == null && getContext() != null) {
            recommendListView.setLayoutManager(new LinearLayoutManager(getContext()));
            // Vertical divider between rows. The third argument belongs to MyDividerItemDecoration
            // and is passed as given.
            recommendListView.addItemDecoration(new MyDividerItemDecoration(getContext(),
                    DividerItemDecoration.VERTICAL, false));
            recommendListView.setAdapter(recommendAdapter);
        }
    }

    /**
     * Vertical list of hot articles, bound once by reloadArticle.
     */
    @BindView(R.id.lv_hot)
    RecyclerView hotLiteratureListView;

    /**
     * Adapter and cache file for the hot article section; they follow the same lifecycle as the
     * recommendation pair.
     */
    CommonRecyclerAdapter<Literature> literatureAdapter;
    final String literatureCache = "/literatureCache_1";

    /**
     * Mirrors initRecommend for hot articles, except that the network answer wraps the rows in a
     * PageInfo.
     */
    private void initArticle() {
        if (literatureAdapter != null)
            reloadArticle();
        else {
            // The three arguments are sent to the service unchanged. The rows come from the result
            // of the first PageInfo in the response.
            RetrofitUtils.getApiServiceImpl().getArticlePageMore(1, 0, 5)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<PageInfo<Literature>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            try {
                                File file = new File(FileUtils.getHomeCachePath(MyApplication.getAppContext()) + literatureCache);
                                if (file.exists()) {
                                    ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file));
                                    // The cache holds the plain row list written in onNext, not
                                    // the PageInfo wrapper, so it is read back as a list.
                                    List<Literature> literatures = (ArrayList<Literature>) ois.readObject();
                                    ois.close();
                                    if (literatures == null) literatures = new ArrayList<>();
                                    createArticleAdapter(literatures);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The spinner appears after any cached rows, so both are visible until
                            // the request ends.
                            hotArticleBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onNext(final List<PageInfo<Literature>> literatureList) {
                            // Unwraps the first page. Its result list is what is merged into the
                            // adapter and written to the cache.
                            final List<Literature> literatures = literatureList.get(0).getResult();
                            createArticleAdapter(literatures);

                            // Only a non-null row list is cached. The write replaces the previous
                            // file on a background thread.
                            if (literatures != null)
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        File file = new File(FileUtils.getHomeCachePath(MyApplication.getAppContext()) + literatureCache);
                                        if (!file.getParentFile().exists()) {
                                            file.getParentFile().mkdirs();
                                        }
                                        try {
                                            if (!file.exists()) {
                                                file.createNewFile();
                                            }
                                            ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file));
                                            oos.writeObject(literatures);
                                            oos.flush();
                                            oos.close();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();
                        }

                        @Override
                        public void onError(Throwable e) {
                            ErrorManager.unifiedError(e);
                            if (hotArticleBar != null)
                                hotArticleBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onComplete() {
                            if (hotArticleBar != null)
                                hotArticleBar.setVisibility(View.GONE);
                        }
                    });
        }
    }

    private void createArticleAdapter(final List<Literature> literatures) {
        // Returns early without a context. Unlike the recommendation version, the context is
        // looked up again wherever it is needed.
        if (getContext() == null) return;

        // The first call creates and attaches the adapter. Later calls run the same three-step
        // in-place merge as createRecommendAdapter: replace unequal rows, drop surplus rows from
        // the end, then append new ones.
        if (literatureAdapter == null) {
            //创建适配器
            literatureAdapter = new CommonRecyclerAdapter<Literature>(getContext(), R.layout.item_home_hot, literatures) {
                @Override
                protected void convert(CommonRecyclerViewHolder holder, Literature literature, int position) {
                    holder.setText(R.id.tv_title, literature.getF_Title());
                    holder.setText(R.id.tv_journal, literature.getF_QKTITLE());
                    // yearAndIssue is a format string that receives the journal year and the issue
                    // number, in that order.
                    holder.setText(R.id.tv_issue, String.format(getResources().getString(R.string.yearAndIssue),
                            literature.getF_QKYEAR(), literature.getF_QkIssueNum()));
                }
            };

            //添加点击事件
            literatureAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Opens the literature detail with the row's ID plus its F_Iid and journal
                    // title, in the order the jump helper takes them.
                    JumpUtils.jumpToLiteratureDetailActivity(getContext(),
                            literatureAdapter.getDatas().get(position).getID(),
                            literatureAdapter.getDatas().get(position).getF_Iid(),
                            literatureAdapter.getDatas().get(position).getF_QKTITLE());
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            reloadArticle();
        } else {
            // A null list leaves the current rows untouched.
            if (literatures != null) {
                List<Literature> datas = literatureAdapter.getDatas();
                for (int i = 0; i < literatures.size() && i < datas.size(); i++) {
                    if (!datas.get(i).equals(literatures.get(i))) {
                        datas.set(i, literatures.get(i));
                        literatureAdapter.notifyItemChanged(i);
                    }
                }
                if (datas.size() > literatures.size()) {
                    for (int i = datas.size() - 1; i >= literatures.size(); i--) {
                        datas.remove(i);
                        literatureAdapter.notifyItemRemoved(i);
                    }
                }
                if (datas.size() < literatures.size()) {
                    for (int i = datas.size(); i < literatures.size(); i++) {
                        datas.add(literatures.get(i));
                        literatureAdapter.notifyItemInserted(i);
                    }
                }
            }
        }
    }

    /**
     * Attaches once per view, as reloadRecommend does, so rebinding neither adds dividers twice
     * nor replaces an adapter that is already set.
     */
    private void reloadArticle() {
        if (hotLiteratureListView != null && hotLiteratureListView.getAdapter() == null && getContext() != null) {
            hotLiteratureListView.setLayoutManager(new LinearLayoutManager(getContext()));
            hotLiteratureListView.addItemDecoration(new MyDividerItemDecoration(getContext(),
                    DividerItemDecoration.VERTICAL, false));
            hotLiteratureListView.setAdapter(literatureAdapter);
        }
    }

    /**
     * Grid of journal covers with three columns, set up by reloadJournal.
     */
    @BindView(R.id.gv_journal)
    RecyclerView journalGridView;

    /**
     * Adapter and cache file for the journal grid; same lifecycle as the other two list sections.
     */
    CommonRecyclerAdapter<Journal> journalAdapter;
    final String journalCache = "/journalCache_1";

    /**
     * Same cache-first flow as initArticle, for journals.
     */
    private void initJournal() {
        if (journalAdapter != null)
            reloadJournal();
        else {
            // The two arguments are passed to the service unchanged; as with the articles, the
            // first page's result becomes the rows.
            RetrofitUtils.getApiServiceImpl().getJournalPage(0, 6)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<PageInfo<Journal>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            try {
                                File file = new File(FileUtils.getHomeCachePath(MyApplication.getAppContext()) + journalCache);
                                if (file.exists()) {
                                    ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file));
                                    List<Journal> journals = (ArrayList<Journal>) ois.readObject();
                                    ois.close();
                                    if (journals == null) journals = new ArrayList<>();
                                    createJournalAdapter(journals);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            journalBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onNext(final List<PageInfo<Journal>> journalList) {
                            // Takes the first page's result list. A null list is neither merged
                            // nor cached.
                            final List<Journal> journals = journalList.get(0).getResult();
                            createJournalAdapter(journals);

                            if (journals != null)
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        File file = new File(FileUtils.getHomeCachePath(MyApplication.getAppContext()) + journalCache);
                                        if (!file.getParentFile().exists()) {
                                            file.getParentFile().mkdirs();
                                        }
                                        try {
                                            if (!file.exists()) {
                                                file.createNewFile();
                                            }
                                            ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file));
                                            oos.writeObject(journals);
                                            oos.flush();
                                            oos.close();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();
                        }

                        @Override
                        public void onError(Throwable e) {
                            ErrorManager.unifiedError(e);
                            if (journalBar != null)
                                journalBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onComplete() {
                            if (journalBar != null)
                                journalBar.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * Builds the journal grid adapter on the first non-empty call, or merges later lists into it
     * by index, exactly as the article adapter does.
     */
    private void createJournalAdapter(List<Journal> journals) {
        if (getContext() == null) return;

        if (journalAdapter == null) {
            //创建适配器
            journalAdapter = new CommonRecyclerAdapter<Journal>(getContext(), R.layout.item_home_journal, journals) {
                @Override
                protected void convert(CommonRecyclerViewHolder holder, Journal journal, int position) {
                    ImageView coverImageView = holder.getView(R.id.iv_cover);
                    holder.setText(R.id.tv_title, journal.getQkName());
                    // The cover address is a fixed base address followed by getQkImgUrl. zwtp_qk
                    // is the drawable passed as the placeholder for loading and failures.
                    GlideUtils.loadImage(HomeFragment.this.getContext(), "http://journal.example/SKY/" + journal.getQkImgUrl(), R.drawable.zwtp_qk, coverImageView);
                }
            };

            //添加点击事件
            journalAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Opens the detail screen of the tapped journal by its getFid value, read from
                    // the adapter's current list.
                    JumpUtils.jumpToJournalDetailActivity(getContext(), journalAdapter.getDatas().get(position).getFid());
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            reloadJournal();
        } else {
            // The merge keeps the adapter's existing list and reports each change by index, so
            // unchanged covers are not reloaded.
            if (journals != null) {
                List<Journal> datas = journalAdapter.getDatas();
                for (int i = 0; i < journals.size() && i < datas.size(); i++) {
                    if (!datas.get(i).equals(journals.get(i))) {
                        datas.set(i, journals.get(i));
                        journalAdapter.notifyItemChanged(i);
                    }
                }
                if (datas.size() > journals.size()) {
                    for (int i = datas.size() - 1; i >= journals.size(); i--) {
                        datas.remove(i);
                        journalAdapter.notifyItemRemoved(i);
                    }
                }
                if (datas.size() < journals.size()) {
                    for (int i = datas.size(); i < journals.size(); i++) {
                        datas.add(journals.get(i));
                        journalAdapter.notifyItemInserted(i);
                    }
                }
            }
        }
    }

    /**
     * Sets the three-column grid and adapter only while the view has no adapter. No divider is
     * added here, so only the adapter check prevents double setup.
     */
    private void reloadJournal() {
        if (journalGridView != null && journalGridView.getAdapter() == null) {
            journalGridView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            journalGridView.setAdapter(journalAdapter);
        }
    }

    /**
     * This cover icon and the journal "more" link below both open JournalActivity.
     */
    @OnClick(R.id.iv_journal)
    public void toJournalPage() {
        Intent intent = new Intent(getContext(), JournalActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.iv_news)
    public void toNewsPage() {
        Intent intent = new Intent(getContext(), NewsActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.iv_meetings)
    public void toMeetingsPage() {
        Intent intent = new Intent(getContext(), MeetingActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.iv_subject)
    public void toSubjectPage() {
        Intent intent = new Intent(getContext(), SubjectActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.iv_notice)
    public void toNoticePage() {
        Intent intent = new Intent(getContext(), NoticeActivity.class);
        startActivity(intent);
    }

    /**
     * The "more" link next to the journal grid.
     */
    @OnClick(R.id.tv_journal_more)
    public void toJournalMorePage() {
        Intent intent = new Intent(getContext(), JournalActivity.class);
        startActivity(intent);
    }

    /**
     * The "more" link of the recommendation list opens the full recommendation screen.
     */
    @OnClick(R.id.tv_recommend_more)
    public void toRecommendMorePage() {
        Intent intent = new Intent(getContext(), RecommendActivity.class);
        startActivity(intent);
    }

    /**
     * The "more" link of the hot article list.
     */
    @OnClick(R.id.tv_hot_more)
    public void toHotMorePage() {
        Intent intent = new Intent(getContext(), HotActivity.class);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        // Starts analytics page timing under the class name. It must be matched by the onPageEnd
        // call in onPause with the same name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause: ");
        // Ends the page timing started in onResume, using the identical class name so the two
        // calls pair up.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

}
