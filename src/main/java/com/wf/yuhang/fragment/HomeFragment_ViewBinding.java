/*
 * Connects a HomeFragment to its inflated layout. The constructor looks up three count text views,
 * three progress bars and three recycler views and writes them into the fragment's fields. It then
 * attaches debounced click listeners to eight views, each calling one of the fragment's navigation
 * methods, and keeps each clicked view in its own field so the listener can be removed later.
 * unbind is meant to run once after construction; a second call throws IllegalStateException.
 */
package com.wf.yuhang.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wf.yuhang.R;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * The fragment that receives the views. unbind sets this to null, which is how a repeated
     * unbind is detected.
     */
    private HomeFragment target;

    /**
     * Each of these view fields holds a view with a click listener attached, kept only so unbind
     * can detach the listener and drop the reference.
     */
    private View view7f0800be;

    private View view7f0800c1;

    private View view7f0800c0;

    private View view7f0800c9;

    private View view7f0800c2;

    private View view7f0801e0;

    private View view7f0801fa;

    private View view7f0801db;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        // The local view is reused for every click target. Storing it in its field right after
        // each lookup matters because unbind dereferences those fields without a null check.
        View view;
        // ButterKnife's findRequired lookups throw if the id is missing from source or the view
        // has the wrong type; the quoted string names the field or method in that error.
        target.fieldCount = Utils.findRequiredViewAsType(source, R.id.tv_count_field, "field 'fieldCount'", TextView.class);
        target.issueCount = Utils.findRequiredViewAsType(source, R.id.tv_count_issue, "field 'issueCount'", TextView.class);
        target.articleCount = Utils.findRequiredViewAsType(source, R.id.tv_count_article, "field 'articleCount'", TextView.class);
        target.recommendBar = Utils.findRequiredViewAsType(source, R.id.pb_recommend, "field 'recommendBar'", ProgressBar.class);
        target.hotArticleBar = Utils.findRequiredViewAsType(source, R.id.pb_hot, "field 'hotArticleBar'", ProgressBar.class);
        target.journalBar = Utils.findRequiredViewAsType(source, R.id.pb_journal, "field 'journalBar'", ProgressBar.class);
        target.recommendListView = Utils.findRequiredViewAsType(source, R.id.lv_recommend, "field 'recommendListView'", RecyclerView.class);
        target.hotLiteratureListView = Utils.findRequiredViewAsType(source, R.id.lv_hot, "field 'hotLiteratureListView'", RecyclerView.class);
        target.journalGridView = Utils.findRequiredViewAsType(source, R.id.gv_journal, "field 'journalGridView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_journal, "method 'toJournalPage'");
        view7f0800be = view;
        // DebouncingOnClickListener ignores further taps until the current click has been handled,
        // so a fast double tap opens the journal page only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toJournalPage();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_news, "method 'toNewsPage'");
        view7f0800c1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toNewsPage();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_meetings, "method 'toMeetingsPage'");
        view7f0800c0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toMeetingsPage();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_subject, "method 'toSubjectPage'");
        view7f0800c9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toSubjectPage();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_notice, "method 'toNoticePage'");
        view7f0800c2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toNoticePage();
            }
        });
        // The three "more" links use the same pattern as the icons above, each routed to its own
        // method on the fragment.
        view = Utils.findRequiredView(source, R.id.tv_journal_more, "method 'toJournalMorePage'");
        view7f0801e0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toJournalMorePage();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_recommend_more, "method 'toRecommendMorePage'");
        view7f0801fa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toRecommendMorePage();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_hot_more, "method 'toHotMorePage'");
        view7f0801db = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toHotMorePage();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before this.target is cleared, so the fragment's fields
        // can still be nulled afterwards.
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references stops the fragment from holding views after its view hierarchy
        // is torn down.
        target.fieldCount = null;
        target.issueCount = null;
        target.articleCount = null;
        target.recommendBar = null;
        target.hotArticleBar = null;
        target.journalBar = null;
        target.recommendListView = null;
        target.hotLiteratureListView = null;
        target.journalGridView = null;

        // Removing each listener breaks the path from the view back to the fragment through the
        // anonymous listener's captured target.
        view7f0800be.setOnClickListener(null);
        view7f0800be = null;
        view7f0800c1.setOnClickListener(null);
        view7f0800c1 = null;
        view7f0800c0.setOnClickListener(null);
        view7f0800c0 = null;
        view7f0800c9.setOnClickListener(null);
        view7f0800c9 = null;
        view7f0800c2.setOnClickListener(null);
        view7f0800c2 = null;
        view7f0801e0.setOnClickListener(null);
        view7f0801e0 = null;
        view7f0801fa.setOnClickListener(null);
        view7f0801fa = null;
        view7f0801db.setOnClickListener(null);
        view7f0801db = null;
    }
}
