/*
 * Builds a title-less dialog from dialog_loading, shows the message, and applies cancelable to
 * both the back key and outside taps.
 */
package com.wf.yuhang.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.wf.yuhang.R;

/**
 * A modal spinner with a message.
 */
public class MyLoadingDialog extends Dialog {

  public MyLoadingDialog(Context context, String message, boolean cancelable) {
    super(context);
    // Must come before setContentView, because Android rejects window features requested after the
    // content is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.dialog_loading);
    ((TextView) findViewById(R.id.tv_dialog_message)).setText(message);
    setCancelable(cancelable);
    setCanceledOnTouchOutside(cancelable);
  }
}
