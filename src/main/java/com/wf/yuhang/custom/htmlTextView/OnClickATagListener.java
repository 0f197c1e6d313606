package com.wf.yuhang.custom.htmlTextView;

import android.view.View;

/**
 * Receives the raw href of a tapped anchor in an AlignHtmlTextView.
 */
public interface OnClickATagListener {

  void onClick(View widget, String href);
}
