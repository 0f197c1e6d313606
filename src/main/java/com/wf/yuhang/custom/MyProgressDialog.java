/*
 * Builds a title-less dialog from dialog_progress, keeps its bar and percent label, and starts
 * both at 0.
 */
package com.wf.yuhang.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wf.yuhang.R;

/**
 * A modal dialog with a message and a 0..100 percentage bar.
 */
public class MyProgressDialog extends Dialog {

  private final ProgressBar percentageBar;
  private final TextView percentageText;

  public MyProgressDialog(Context context, String message, boolean cancelable) {
    super(context);
    // Must come before setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.dialog_progress);
    ((TextView) findViewById(R.id.tv_dialog_message)).setText(message);
    percentageBar = findViewById(R.id.pb_dialog_percentage);
    percentageText = findViewById(R.id.tv_dialog_percentage);
    setCancelable(cancelable);
    setCanceledOnTouchOutside(cancelable);
    setPercentage(0);
  }

  /**
   * Call on the main thread, because this updates views.
   */
  public void setPercentage(int percentage) {
    // Clamps the value so the bar and the label agree: 130 shows 100% and -5 shows 0%.
    int value = Math.min(100, Math.max(0, percentage));
    percentageBar.setProgress(value);
    percentageText.setText(value + "%");
  }
}
