/*
 * Wires a KeywordActivity's widgets and two click handlers to the views of its layout, and undoes
 * that wiring on unbind. The constructor finds each view by resource id under a root view. It
 * casts the view to the field's type and stores it straight into the activity's package-visible
 * fields, so those fields must not be read before binding. The two clickable views are also kept
 * here so unbind can detach their listeners, and unbind may be called only once per binding.
 */
package com.wf.yuhang.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wf.yuhang.R;

import lecho.lib.hellocharts.view.LineChartView;

public class KeywordActivity_ViewBinding implements Unbinder {
    /**
     * Cleared to null by unbind, which is how a second unbind call is detected.
     */
    private KeywordActivity target;

    /**
     * Kept only so unbind can remove the listener set on the back icon.
     */
    private View view7f0800bb;
    /**
     * Kept for the same reason for the option icon, whose clicks go to shareOrFocus.
     */
    private View view7f0800bd;

    /**
     * Uses the activity window's decor view as the search root, so it only works after the content
     * view has been set.
     */
    public KeywordActivity_ViewBinding(KeywordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequiredViewAsType throws if the id is absent under source or the view is not of
     * the given class. The quoted description names the field in that error.
     */
    public KeywordActivity_ViewBinding(final KeywordActivity target, View source) {
        this.target = target;

        View view;
        target.headTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'headTitle'", TextView.class);
        target.keywordText = Utils.findRequiredViewAsType(source, R.id.tv_keyword, "field 'keywordText'", TextView.class);
        target.articleNumText = Utils.findRequiredViewAsType(source, R.id.tv_num_article, "field 'articleNumText'", TextView.class);
        target.browseNumText = Utils.findRequiredViewAsType(source, R.id.tv_browse, "field 'browseNumText'", TextView.class);
        target.readNumText = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'readNumText'", TextView.class);
        target.chartView = Utils.findRequiredViewAsType(source, R.id.cv_main, "field 'chartView'", LineChartView.class);
        target.literatureRelatedBar = Utils.findRequiredViewAsType(source, R.id.pb_literatureRelated, "field 'literatureRelatedBar'", ProgressBar.class);
        target.rankOfBrowseBar = Utils.findRequiredViewAsType(source, R.id.pb_rankOfBrowse, "field 'rankOfBrowseBar'", ProgressBar.class);
        target.rankOfReadBar = Utils.findRequiredViewAsType(source, R.id.pb_rankOfRead, "field 'rankOfReadBar'", ProgressBar.class);
        target.rankOfCitedBar = Utils.findRequiredViewAsType(source, R.id.pb_rankOfCited, "field 'rankOfCitedBar'", ProgressBar.class);
        target.literatureRelatedNoDataText = Utils.findRequiredViewAsType(source, R.id.tv_literatureRelated_noData, "field 'literatureRelatedNoDataText'", TextView.class);
        target.rankOfBrowseNoDataText = Utils.findRequiredViewAsType(source, R.id.tv_rankOfBrowse_noData, "field 'rankOfBrowseNoDataText'", TextView.class);
        target.rankOfReadNoDataText = Utils.findRequiredViewAsType(source, R.id.tv_rankOfRead_noData, "field 'rankOfReadNoDataText'", TextView.class);
        target.rankOfCitedNoDataText = Utils.findRequiredViewAsType(source, R.id.tv_rankOfCited_noData, "field 'rankOfCitedNoDataText'", TextView.class);
        target.literatureRelatedRecycler = Utils.findRequiredViewAsType(source, R.id.rv_literatureRelated, "field 'literatureRelatedRecycler'", RecyclerView.class);
        target.rankOfBrowseRecycler = Utils.findRequiredViewAsType(source, R.id.rv_rankOfBrowse, "field 'rankOfBrowseRecycler'", RecyclerView.class);
        target.rankOfReadRecycler = Utils.findRequiredViewAsType(source, R.id.rv_rankOfRead, "field 'rankOfReadRecycler'", RecyclerView.class);
        target.rankOfCitedRecycler = Utils.findRequiredViewAsType(source, R.id.rv_rankOfCited, "field 'rankOfCitedRecycler'", RecyclerView.class);
        // The back icon is found without a cast because only its click is bound, not a field.
        view = Utils.findRequiredView(source, R.id.iv_head_back, "method 'headBack'");
        view7f0800bb = view;
        // Butter Knife's DebouncingOnClickListener drops a click that follows another too quickly,
        // so a double tap calls headBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.headBack(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_head_option, "method 'shareOrFocus'");
        view7f0800bd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareOrFocus(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading into a local and nulling the field first makes any later unbind call throw
        // instead of clearing twice.
        KeywordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to its views.
        target.headTitle = null;
        target.keywordText = null;
        target.articleNumText = null;
        target.browseNumText = null;
        target.readNumText = null;
        target.chartView = null;
        target.literatureRelatedBar = null;
        target.rankOfBrowseBar = null;
        target.rankOfReadBar = null;
        target.rankOfCitedBar = null;
        target.literatureRelatedNoDataText = null;
        target.rankOfBrowseNoDataText = null;
        target.rankOfReadNoDataText = null;
        target.rankOfCitedNoDataText = null;
        target.literatureRelatedRecycler = null;
        target.rankOfBrowseRecycler = null;
        target.rankOfReadRecycler = null;
        target.rankOfCitedRecycler = null;

        // The anonymous listeners capture the activity as target, so they are removed before the
        // view references are dropped.
        view7f0800bb.setOnClickListener(null);
        view7f0800bb = null;
        view7f0800bd.setOnClickListener(null);
        view7f0800bd = null;

    }
}
