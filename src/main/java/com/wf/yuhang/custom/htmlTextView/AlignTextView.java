/*
 * Turns on inter-word justification on every constructor path: the one- and two-argument
 * constructors chain into the three-argument one, with the platform text view style as the
 * default.
 */
package com.wf.yuhang.custom.htmlTextView;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose lines are justified (where the platform supports it).
 */
public class AlignTextView extends AppCompatTextView {

  public AlignTextView(Context context) {
    this(context, null);
  }

  public AlignTextView(Context context, AttributeSet attrs) {
    this(context, attrs, android.R.attr.textViewStyle);
  }

  public AlignTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // setJustificationMode exists only from API 26, so older devices keep unjustified lines.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
    }
  }
}
