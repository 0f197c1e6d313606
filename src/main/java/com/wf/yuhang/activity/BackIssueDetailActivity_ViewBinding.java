/*
 * Connects BackIssueDetailActivity to its layout: the constructor finds five views by ID and
 * assigns them to the activity's fields, then attaches debounced click listeners on the back and
 * option buttons that call headBack and shareOrFocus. unbind reverses each step.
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

public class BackIssueDetailActivity_ViewBinding implements Unbinder {
    private BackIssueDetailActivity target;

    /**
     * The clicked views are kept so that unbind can detach their listeners.
     */
    private View view7f0800bb;
    private View view7f0800bd;

    /**
     * Uses the window's decor view as the root, so the layout must already be set with
     * setContentView before this runs.
     */
    public BackIssueDetailActivity_ViewBinding(BackIssueDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BackIssueDetailActivity_ViewBinding(final BackIssueDetailActivity target, View source) {
        this.target = target;

        // The required lookups fail with an exception naming the field when an ID is absent from
        // the layout.
        target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
        target.rvMain = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rvMain'", RecyclerView.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
        target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
        target.lyLoadMain = Utils.findRequiredViewAsType(source, R.id.ly_load_main, "field 'lyLoadMain'", ConstraintLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_head_back, "method 'headBack'");
        view7f0800bb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.headBack(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_head_option, "method 'shareOrFocus'");
        view7f0800bd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.shareOrFocus(clicked);
            }
        });
    }

    /**
     * target is cleared first, so a second unbind throws instead of nulling fields again.
     */
    @Override
    public void unbind() {
        BackIssueDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvHeadTitle = null;
        target.rvMain = null;
        target.pbLoading = null;
        target.ivError = null;
        target.lyLoadMain = null;

        view7f0800bb.setOnClickListener(null);
        view7f0800bb = null;
        view7f0800bd.setOnClickListener(null);
        view7f0800bd = null;
    }
}
