/*
 * Parses an HTML string into spanned text and swaps each link span for one that sends taps to the
 * listener, or to the normal URL handling when no listener is set. It then trims trailing
 * whitespace and shows the text with link movement on. The listener is read at tap time, so
 * setting it after setHtml still takes effect.
 */
package com.wf.yuhang.custom.htmlTextView;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.text.HtmlCompat;

/**
 * An AlignTextView that shows HTML; taps on anchors go to the OnClickATagListener when one is set.
 */
public class AlignHtmlTextView extends AlignTextView {

  private OnClickATagListener onClickATagListener;

  public AlignHtmlTextView(Context context) {
    super(context);
  }

  public AlignHtmlTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AlignHtmlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setOnClickATagListener(OnClickATagListener onClickATagListener) {
    this.onClickATagListener = onClickATagListener;
  }

  public void setHtml(String html) {
    setHtml(html, null);
  }

  public void setHtml(String html, Html.ImageGetter imageGetter) {
    SpannableStringBuilder text = new SpannableStringBuilder(
        HtmlCompat.fromHtml(html == null ? "" : html, HtmlCompat.FROM_HTML_MODE_LEGACY, imageGetter, null));
    for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
      // Start, end and flags are read before removeSpan discards them, so the replacement span
      // covers the same range with the same flags.
      int start = text.getSpanStart(span), end = text.getSpanEnd(span), flags = text.getSpanFlags(span);
      text.removeSpan(span);
      text.setSpan(new URLSpan(span.getURL()) {
        @Override
        public void onClick(View widget) {
          if (onClickATagListener != null) {
            onClickATagListener.onClick(widget, getURL());
          } else {
            super.onClick(widget);
          }
        }
      }, start, end, flags);
    }
    int end = text.length();
    // fromHtml can end the text with newlines after block tags; cutting them keeps empty lines off
    // the bottom of the view.
    while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
      end--;
    }
    setText(text.delete(end, text.length()));
    // Without a LinkMovementMethod, taps never reach the spans' onClick.
    setMovementMethod(LinkMovementMethod.getInstance());
  }
}
