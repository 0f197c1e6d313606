/*
 * Binds SubjectDetailActivity's annotated fields and click methods to the views in its layout by
 * resource ID, and clears them again. The constructor looks up each required view under the given
 * root, assigns it to the target's field, and attaches click listeners that call headBack and
 * shareOrFocus. unbind reverses this once, nulling every field and detaching both listeners, which
 * the two private view fields at the end keep for that purpose.
 */
package com.wf.yuhang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wf.yuhang.R;
import com.wf.yuhang.custom.htmlTextView.AlignHtmlTextView;

public class SubjectDetailActivity_ViewBinding implements Unbinder {
    private SubjectDetailActivity target;

    public SubjectDetailActivity_ViewBinding(SubjectDetailActivity target) {
        // Uses the window's decor view as the root, so the binding must be created after
        // setContentView or the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public SubjectDetailActivity_ViewBinding(final SubjectDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException naming the field if the ID is missing or the
        // view has another type, so a layout change shows up as soon as the page opens, not later
        // as a null field.
        target.loadMainLayout = Utils.findRequiredViewAsType(source, R.id.ly_load_main, "field 'loadMainLayout'", ConstraintLayout.class);
        target.loadingBar = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'loadingBar'", ProgressBar.class);
        target.loadErrorImg = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'loadErrorImg'", ImageView.class);
        target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
        target.tvJournal = Utils.findRequiredViewAsType(source, R.id.tv_journal, "field 'tvJournal'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
        target.tvNoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tvNoticeContent'", AlignHtmlTextView.class);
        target.pbLiterature = Utils.findRequiredViewAsType(source, R.id.pb_literature, "field 'pbLiterature'", ProgressBar.class);
        target.tvLiteratureEmpty = Utils.findRequiredViewAsType(source, R.id.tv_literature_empty, "field 'tvLiteratureEmpty'", TextView.class);
        target.rvLiterature = Utils.findRequiredViewAsType(source, R.id.rv_literature, "field 'rvLiterature'", RecyclerView.class);
        View view;
        // The clicked view is kept in a field so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.iv_head_back, "method 'headBack'");
        headBackView = view;
        // The debouncing listener drops rapid repeat taps, so one quick double tap cannot call
        // finish or open the dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.headBack(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_head_option, "method 'shareOrFocus'");
        headOptionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareOrFocus(p0);
            }
        });
        // Required lookups never return null, so all four plan views stay in the list in ID order,
        // the order the plan count fills them.
        target.planViewList = Utils.listFilteringNull(
                Utils.findRequiredView(source, R.id.v_plan_1, "field 'planViewList'"),
                Utils.findRequiredView(source, R.id.v_plan_2, "field 'planViewList'"),
                Utils.findRequiredView(source, R.id.v_plan_3, "field 'planViewList'"),
                Utils.findRequiredView(source, R.id.v_plan_4, "field 'planViewList'"));
    }

    @Override
    public void unbind() {
        SubjectDetailActivity target = this.target;
        // A second unbind call throws here, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadMainLayout = null;
        target.loadingBar = null;
        target.loadErrorImg = null;
        target.tvHeadTitle = null;
        target.ivCover = null;
        target.tvJournal = null;
        target.tvTitle = null;
        target.tvTime = null;
        target.tvIntroduction = null;
        target.tvNoticeContent = null;
        target.pbLiterature = null;
        target.tvLiteratureEmpty = null;
        target.rvLiterature = null;
        target.planViewList = null;

        // Removing the listeners drops the inner classes' references to the activity, letting it
        // be released.
        headBackView.setOnClickListener(null);
        headBackView = null;
        headOptionView.setOnClickListener(null);
        headOptionView = null;
    }

    private View headBackView;
    private View headOptionView;
}
