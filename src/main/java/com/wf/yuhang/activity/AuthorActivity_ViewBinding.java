/*
 * Connects AuthorActivity's annotated fields and click methods to views in its layout. The
 * constructor looks up each required view by id, casts it into the matching activity field, and
 * attaches debounced click listeners that call headBack and shareOrFocus. unbind reverses this by
 * clearing the fields and listeners, and may run only once.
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

public class AuthorActivity_ViewBinding implements Unbinder {
  private AuthorActivity target;

  private View view7f0800bb;

  private View view7f0800bd;

  /**
   * Searches from the window's decor view, so the views must already be in the activity's layout
   * when this runs.
   */
  public AuthorActivity_ViewBinding(AuthorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthorActivity_ViewBinding(final AuthorActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field in the message, when the id is not found or
    // the view has another type.
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'headTitle'", TextView.class);
    target.authorText = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'authorText'", TextView.class);
    target.orgText = Utils.findRequiredViewAsType(source, R.id.tv_organization, "field 'orgText'", TextView.class);
    target.allLiteratureProgress = Utils.findRequiredViewAsType(source, R.id.pb_allLiterature, "field 'allLiteratureProgress'", ProgressBar.class);
    target.noDataText = Utils.findRequiredViewAsType(source, R.id.tv_allLiterature_noData, "field 'noDataText'", TextView.class);
    target.allLiteratureView = Utils.findRequiredViewAsType(source, R.id.rv_allLiterature, "field 'allLiteratureView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_head_back, "method 'headBack'");
    // Kept in a field so unbind can remove the listener later.
    view7f0800bb = view;
    // Debouncing lets a quick burst of taps trigger one call to headBack.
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
    AuthorActivity target = this.target;
    // Clearing target first makes any second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.authorText = null;
    target.orgText = null;
    target.allLiteratureProgress = null;
    target.noDataText = null;
    target.allLiteratureView = null;

    // Removing the listeners drops the anonymous listeners' reference to the activity.
    view7f0800bb.setOnClickListener(null);
    view7f0800bb = null;
    view7f0800bd.setOnClickListener(null);
    view7f0800bd = null;
  }
}
