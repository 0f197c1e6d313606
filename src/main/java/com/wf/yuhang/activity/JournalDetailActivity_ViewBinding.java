/*
 * Connects JournalDetailActivity's annotated view fields and its two click handlers to views found
 * under a root view, and releases them all in unbind. Each lookup fails with an error naming the
 * field or method when its id is missing or of the wrong type. The two clickable views are kept in
 * fields so unbind can detach their listeners.
 */
package com.wf.yuhang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.wf.yuhang.R;

public class JournalDetailActivity_ViewBinding implements Unbinder {
  private JournalDetailActivity target;

  private View headBackView;
  private View headOptionView;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole activity
   * layout.
   */
  public JournalDetailActivity_ViewBinding(JournalDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The assignments write straight into the activity's package-visible fields, so those fields
   * must not be private.
   */
  public JournalDetailActivity_ViewBinding(final JournalDetailActivity target, View source) {
    this.target = target;

    View view;
    target.contentView = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'contentView'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.ly_tab, "field 'tabLayout'", TabLayout.class);
    target.coverView = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'coverView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
    target.titleENView = Utils.findRequiredViewAsType(source, R.id.tv_title_en, "field 'titleENView'", TextView.class);
    target.issnView = Utils.findRequiredViewAsType(source, R.id.tv_issn, "field 'issnView'", TextView.class);
    target.cnView = Utils.findRequiredViewAsType(source, R.id.tv_cn, "field 'cnView'", TextView.class);
    target.readView = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'readView'", TextView.class);
    target.collectionView = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'collectionView'", TextView.class);
    target.citedView = Utils.findRequiredViewAsType(source, R.id.tv_cited, "field 'citedView'", TextView.class);
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'headTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_head_back, "method 'headBack'");
    headBackView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so finish runs once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.headBack(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head_option, "method 'shareOrFocus'");
    headOptionView = view;
    // The click is forwarded to shareOrFocus, which itself guards against the dialog not existing
    // yet.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shareOrFocus(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    JournalDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.tabLayout = null;
    target.coverView = null;
    target.titleView = null;
    target.titleENView = null;
    target.issnView = null;
    target.cnView = null;
    target.readView = null;
    target.collectionView = null;
    target.citedView = null;
    target.headTitle = null;

    // Removing the listeners drops the anonymous classes' hold on the activity before the view
    // references are cleared.
    headBackView.setOnClickListener(null);
    headBackView = null;
    headOptionView.setOnClickListener(null);
    headOptionView = null;
  }
}
