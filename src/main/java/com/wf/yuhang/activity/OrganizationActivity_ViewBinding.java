/*
 * Connects an OrganizationActivity to its layout. The constructor looks up eighteen views by id
 * and stores them in the activity's fields. It then puts click listeners on the header's back and
 * option icons that forward to headBack and shareOrFocus. unbind reverses this by nulling those
 * fields and detaching both listeners, and it may run only once per binding.
 */
package com.wf.yuhang.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wf.yuhang.R;

import lecho.lib.hellocharts.view.LineChartView;

public class OrganizationActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; it stays non-null until unbind, which treats null
   * here as proof of a repeated call.
   */
  private OrganizationActivity target;

  /**
   * Back icon kept only so unbind can remove the listener set on it.
   */
  private View headBackView;

  /**
   * Option icon, kept for the same reason as the back icon.
   */
  private View headOptionView;

  @UiThread
  public OrganizationActivity_ViewBinding(OrganizationActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public OrganizationActivity_ViewBinding(OrganizationActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent or the view has another type, and the
    // quoted text names the field in that error message.
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'headTitle'", TextView.class);
    target.organizationText = Utils.findRequiredViewAsType(source, R.id.tv_organization, "field 'organizationText'", TextView.class);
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
    // The header icons are found as plain View because only a click listener is attached, not a
    // typed field.
    view = Utils.findRequiredView(source, R.id.iv_head_back, "method 'headBack'");
    headBackView = view;
    // The debouncing listener ignores clicks that arrive before the main thread runs the reset
    // posted by the previous click, so a fast double tap reaches headBack once.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and nulling the field first makes a second unbind throw instead
    // of clearing fields twice.
    OrganizationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once nulled, any use of these fields by the activity after unbind sees null.
    target.headTitle = null;
    target.organizationText = null;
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

    // The anonymous listeners hold the activity, so detaching them stops the icons from keeping it
    // reachable.
    headBackView.setOnClickListener(null);
    headBackView = null;
    headOptionView.setOnClickListener(null);
    headOptionView = null;
  }
}
