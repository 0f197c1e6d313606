/*
 * Connects ModelActivity's fields to views under a root view and releases them later. Each lookup
 * is required and type-checked, the back and option icons get debounced clicks that call headBack
 * and shareOrFocus, and unbind can run once. The fields are a header title, a model text, three
 * count texts, a LineChartView, and four sections (literatureRelated, rankOfBrowse, rankOfRead,
 * rankOfCited). Each section has a ProgressBar, a no-data TextView and a RecyclerView. Every
 * listed id must exist under the root, or construction fails.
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

public class ModelActivity_ViewBinding implements Unbinder {
  private ModelActivity target;

  private View headBackView;
  private View shareOrFocusView;

  /**
   * Uses the decor view as the search root, so the lookups cover the whole window.
   */
  public ModelActivity_ViewBinding(ModelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModelActivity_ViewBinding(final ModelActivity target, View source) {
    this.target = target;

    View view;
    // The quoted field name is used in the error thrown when an id is missing or has the wrong
    // type.
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'headTitle'", TextView.class);
    target.modelText = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'modelText'", TextView.class);
    target.articleNumText = Utils.findRequiredViewAsType(source, R.id.tv_num_article, "field 'articleNumText'", TextView.class);
    target.browseNumText = Utils.findRequiredViewAsType(source, R.id.tv_browse, "field 'browseNumText'", TextView.class);
    target.readNumText = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'readNumText'", TextView.class);
    // The chart view must be a hellocharts LineChartView, or the type check fails.
    target.chartView = Utils.findRequiredViewAsType(source, R.id.cv_main, "field 'chartView'", LineChartView.class);
    // The four progress bars bound here each have a no-data text and a recycler below, in the same
    // section order; unbind clears them in that order.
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
    view = Utils.findRequiredView(source, R.id.iv_head_back, "method 'headBack'");
    headBackView = view;
    // Debounced, so a burst of quick taps calls headBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headBack(p0);
      }
    });
    // The option icon calls ModelActivity.shareOrFocus with the tapped view.
    view = Utils.findRequiredView(source, R.id.iv_head_option, "method 'shareOrFocus'");
    shareOrFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareOrFocus(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModelActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields makes the activity drop its view references after unbind.
    target.headTitle = null;
    target.modelText = null;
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

    // The two kept views lose their listeners, so they no longer reach the activity through the
    // captured target.
    headBackView.setOnClickListener(null);
    headBackView = null;
    shareOrFocusView.setOnClickListener(null);
    shareOrFocusView = null;
  }
}
