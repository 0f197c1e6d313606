/*
 * Binds PdfActivity's progress text, title text and PDFView to their layout ids and sends
 * debounced clicks on the back icon to headBack. unbind nulls those fields and removes the
 * listener, and a second unbind throws.
 */
package com.wf.yuhang.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.wf.yuhang.R;

public class PdfActivity_ViewBinding implements Unbinder {
  private PdfActivity target;

  private View headBackView;

  @UiThread
  public PdfActivity_ViewBinding(PdfActivity activity) {
    // Uses the window's decor view as the search root, so setContentView must have run first.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public PdfActivity_ViewBinding(PdfActivity target, View source) {
    this.target = target;

    View view;
    target.progressText = Utils.findRequiredViewAsType(source, R.id.tv_head_progress, "field 'progressText'", TextView.class);
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'headTitle'", TextView.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.v_pdf, "field 'pdfView'", PDFView.class);
    view = Utils.findRequiredView(source, R.id.iv_head_back, "method 'headBack'");
    headBackView = view;
    // Debounced, so a rapid double tap on back reaches headBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PdfActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressText = null;
    target.headTitle = null;
    target.pdfView = null;

    headBackView.setOnClickListener(null);
    headBackView = null;
  }
}
