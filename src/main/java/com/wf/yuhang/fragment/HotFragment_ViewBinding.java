/*
 * Connects a HotFragment to its layout. Three "change" views get debounced listeners that all call
 * changeClick with the clicked view, so the fragment can choose the panel by the view's id. The
 * loading images, stop images and tag layouts are each put into a three-item list in publish,
 * read, recommend order. unbind clears the lists and listeners once; a second call throws
 * IllegalStateException.
 */
package com.wf.yuhang.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wf.yuhang.R;
import com.wf.yuhang.custom.TagFlowLayout;

public class HotFragment_ViewBinding implements Unbinder {
    private HotFragment target;

    /**
     * Views holding the change listeners, kept only so unbind can detach them.
     */
    private View view7f0801f0;

    private View view7f0801f7;

    private View view7f0801f9;

    public HotFragment_ViewBinding(final HotFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_publish_change, "method 'changeClick'");
        view7f0801f0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through because the same method serves all three
                // panels.
                target.changeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_read_change, "method 'changeClick'");
        view7f0801f7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_recommend_change, "method 'changeClick'");
        view7f0801f9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeClick(p0);
            }
        });
        // Every lookup here is required and throws if the view is missing, so listFilteringNull
        // keeps all three entries and index type still matches the fragment's panel order.
        target.loadingBarList = Utils.listFilteringNull(
            Utils.findRequiredViewAsType(source, R.id.iv_publish_bar, "field 'loadingBarList'", ImageView.class),
            Utils.findRequiredViewAsType(source, R.id.iv_read_bar, "field 'loadingBarList'", ImageView.class),
            Utils.findRequiredViewAsType(source, R.id.iv_recommend_bar, "field 'loadingBarList'", ImageView.class));
        target.loadStopBarList = Utils.listFilteringNull(
            Utils.findRequiredViewAsType(source, R.id.iv_publish_bar_stop, "field 'loadStopBarList'", ImageView.class),
            Utils.findRequiredViewAsType(source, R.id.iv_read_bar_stop, "field 'loadStopBarList'", ImageView.class),
            Utils.findRequiredViewAsType(source, R.id.iv_recommend_bar_stop, "field 'loadStopBarList'", ImageView.class));
        target.tagLayoutList = Utils.listFilteringNull(
            Utils.findRequiredViewAsType(source, R.id.ly_publish_main, "field 'tagLayoutList'", TagFlowLayout.class),
            Utils.findRequiredViewAsType(source, R.id.ly_read_main, "field 'tagLayoutList'", TagFlowLayout.class),
            Utils.findRequiredViewAsType(source, R.id.ly_recommend_main, "field 'tagLayoutList'", TagFlowLayout.class));
    }

    @Override
    public void unbind() {
        HotFragment target = this.target;
        // A target already cleared means unbind has run before, which is reported as an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, tagLayoutList is null, which initHotWord and reloadHotWord test before
        // touching the tag layouts.
        target.loadingBarList = null;
        target.loadStopBarList = null;
        target.tagLayoutList = null;

        // Each listener is removed before its field is cleared, since the anonymous listener
        // captures the fragment.
        view7f0801f0.setOnClickListener(null);
        view7f0801f0 = null;
        view7f0801f7.setOnClickListener(null);
        view7f0801f7 = null;
        view7f0801f9.setOnClickListener(null);
        view7f0801f9 = null;
    }
}
