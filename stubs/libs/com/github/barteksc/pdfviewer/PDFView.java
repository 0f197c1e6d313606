// Stand-in for AndroidPdfViewer's PDFView: the library (a native renderer) is not served by Maven
// Central. A plain View that renders nothing; load() counts the file's page objects and reports
// the load and the default page on the main looper, as the real view does once it has decoded.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

  private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

  public PDFView(Context context, AttributeSet set) {
    super(context, set);
  }

  private int pageCount;
  private OnPageChangeListener pageChangeListener;

  /** As when the reader scrolls: tells the last load's page-change listener of the (clamped) page. */
  public void jumpTo(int page) {
    if (pageChangeListener != null) {
      pageChangeListener.onPageChanged(Math.max(0, Math.min(page, pageCount - 1)), pageCount);
    }
  }

  public Configurator fromFile(File file) {
    return new Configurator(file);
  }

  public class Configurator {
    private final File file;
    private int defaultPage;
    private OnLoadCompleteListener onLoadCompleteListener;
    private OnPageChangeListener onPageChangeListener;

    private Configurator(File file) {
      this.file = file;
    }

    public Configurator defaultPage(int defaultPage) {
      this.defaultPage = defaultPage;
      return this;
    }

    public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
      this.onLoadCompleteListener = onLoadCompleteListener;
      return this;
    }

    public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
      this.onPageChangeListener = onPageChangeListener;
      return this;
    }

    /** A file that can't be read or holds no page object is an error: no listener is told. */
    public void load() {
      int count = 0;
      try {
        Matcher m = PAGE.matcher(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1));
        while (m.find()) {
          count++;
        }
      } catch (IOException e) {
        Log.e("PDFView", "load pdf error", e);
      }
      if (count == 0) {
        return;
      }
      final int pageCount = count;
      final int page = Math.max(0, Math.min(defaultPage, pageCount - 1));
      new Handler(Looper.getMainLooper()).post(() -> {
        PDFView.this.pageCount = pageCount;
        pageChangeListener = onPageChangeListener;
        if (onLoadCompleteListener != null) {
          onLoadCompleteListener.loadComplete(pageCount);
        }
        if (onPageChangeListener != null) {
          onPageChangeListener.onPageChanged(page, pageCount);
        }
      });
    }
  }
}
