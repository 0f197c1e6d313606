/*
 * Connects LiteratureDetailActivity's view fields and click handlers to the views under a root
 * view, and undoes that link later. The constructor looks up each required view, casts it to the
 * field's type and stores it on the activity. Four clickable views also get listeners that forward
 * taps to the activity's methods. Those four views are kept in this object's own fields so that
 * unbind, which may run only once after construction, can remove their listeners and drop every
 * reference.
 */
package com.wf.yuhang.activity;

import android.view.View;
import android.widget.Button;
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

public class LiteratureDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private LiteratureDetailActivity target;

  /**
   * Held only so unbind can remove the click listener set on this view; the three fields below
   * serve the same purpose for their views.
   */
  private View view7f080051;

  private View view7f080057;

  private View view7f0800bb;

  private View view7f0800bd;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * or the lookups fail.
   */
  public LiteratureDetailActivity_ViewBinding(LiteratureDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails with an exception if the view is missing or of the wrong type; the
   * quoted text names the field or method in that message.
   */
  public LiteratureDetailActivity_ViewBinding(final LiteratureDetailActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable view, because the same view is needed both for the
    // cast and for attaching the listener.
    View view;
    target.loadMainLayout = Utils.findRequiredViewAsType(source, R.id.ly_load_main, "field 'loadMainLayout'", ConstraintLayout.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'loadingBar'", ProgressBar.class);
    target.loadErrorImg = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'loadErrorImg'", ImageView.class);
    target.headTitleView = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'headTitleView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
    target.titleENView = Utils.findRequiredViewAsType(source, R.id.tv_title_en, "field 'titleENView'", TextView.class);
    target.browseView = Utils.findRequiredViewAsType(source, R.id.tv_browse, "field 'browseView'", TextView.class);
    target.readView = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'readView'", TextView.class);
    target.collectionView = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'collectionView'", TextView.class);
    target.citedView = Utils.findRequiredViewAsType(source, R.id.tv_cited, "field 'citedView'", TextView.class);
    target.keywordENView = Utils.findRequiredViewAsType(source, R.id.tv_keyword_en, "field 'keywordENView'", TextView.class);
    target.digestView = Utils.findRequiredViewAsType(source, R.id.tv_digest, "field 'digestView'", AlignHtmlTextView.class);
    target.digestENView = Utils.findRequiredViewAsType(source, R.id.tv_digest_en, "field 'digestENView'", AlignHtmlTextView.class);
    target.authorText = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'authorText'", TextView.class);
    target.organizationText = Utils.findRequiredViewAsType(source, R.id.tv_organization, "field 'organizationText'", TextView.class);
    target.professionText = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'professionText'", TextView.class);
    target.typeText = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'typeText'", TextView.class);
    target.keywordText = Utils.findRequiredViewAsType(source, R.id.tv_keyword, "field 'keywordText'", TextView.class);
    target.referencesRecycler = Utils.findRequiredViewAsType(source, R.id.rv_references, "field 'referencesRecycler'", RecyclerView.class);
    target.referencesEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_references_empty, "field 'referencesEmptyText'", TextView.class);
    target.referencesBar = Utils.findRequiredViewAsType(source, R.id.pb_references, "field 'referencesBar'", ProgressBar.class);
    target.aboutRecycler = Utils.findRequiredViewAsType(source, R.id.rv_about, "field 'aboutRecycler'", RecyclerView.class);
    // The download button is both a field and a click target, so the raw view is looked up once,
    // cast for the field, and then kept for its listener.
    view = Utils.findRequiredView(source, R.id.btn_download, "field 'downloadButton' and method 'downloadClick'");
    target.downloadButton = Utils.castView(view, R.id.btn_download, "field 'downloadButton'", Button.class);
    view7f080051 = view;
    // The debouncing listener lets a rapid double tap call downloadClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downloadClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_read, "field 'readButton' and method 'readHtml'");
    target.readButton = Utils.castView(view, R.id.btn_read, "field 'readButton'", Button.class);
    view7f080057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.readHtml(p0);
      }
    });
    // The back image has no field on the activity, only a handler, so this object holds the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.iv_head_back, "method 'headBack'");
    view7f0800bb = view;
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
    // The target is copied before the field is cleared, so the fields below can still be reached;
    // calling unbind twice throws.
    LiteratureDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that reads these fields sees null.
    target.loadMainLayout = null;
    target.loadingBar = null;
    target.loadErrorImg = null;
    target.headTitleView = null;
    target.titleView = null;
    target.titleENView = null;
    target.browseView = null;
    target.readView = null;
    target.collectionView = null;
    target.citedView = null;
    target.keywordENView = null;
    target.digestView = null;
    target.digestENView = null;
    target.authorText = null;
    target.organizationText = null;
    target.professionText = null;
    target.typeText = null;
    target.keywordText = null;
    target.referencesRecycler = null;
    target.referencesEmptyText = null;
    target.referencesBar = null;
    target.aboutRecycler = null;
    target.downloadButton = null;
    target.readButton = null;

    // Removing the listeners releases the anonymous listeners, which hold the activity, from the
    // views.
    view7f080051.setOnClickListener(null);
    view7f080051 = null;
    view7f080057.setOnClickListener(null);
    view7f080057 = null;
    view7f0800bb.setOnClickListener(null);
    view7f0800bb = null;
    view7f0800bd.setOnClickListener(null);
    view7f0800bd = null;
  }
}
