package com.wf.yuhang.custom.htmlTextView;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.net.URI;

/**
 * Loads the images of an HTML text asynchronously, resolving each src against the base URL. With
 * matchParentWidth an image is scaled to the container's width; a failed image shows the error
 * drawable. Compression decodes images with half the memory per pixel.
 */
public class HtmlHttpImageGetter implements Html.ImageGetter {

  private final TextView container;
  private final String baseUrl;
  private final boolean matchParentWidth;
  private boolean compressImage;
  private int errorImgId;

  public HtmlHttpImageGetter(TextView container, String baseUrl, boolean matchParentWidth) {
    this.container = container;
    this.baseUrl = baseUrl;
    this.matchParentWidth = matchParentWidth;
  }

  public void enableCompressImage(boolean compressImage) {
    this.compressImage = compressImage;
  }

  public void setErrorImgId(int errorImgId) {
    this.errorImgId = errorImgId;
  }

  @Override
  public Drawable getDrawable(String source) {
    final UrlDrawable urlDrawable = new UrlDrawable();
    String url = source;
    try {
      url = URI.create(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/").resolve(source).toString();
    } catch (RuntimeException e) {
      // a missing or unparsable src is passed on as it is, and fails to load
    }
    Glide.with(container.getContext())
        .load(url)
        .format(compressImage ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888)
        .error(errorImgId)
        .into(new CustomTarget<Drawable>() {
          @Override
          public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            show(urlDrawable, resource);
          }

          @Override
          public void onLoadFailed(@Nullable Drawable errorDrawable) {
            show(urlDrawable, errorDrawable);
          }

          @Override
          public void onLoadCleared(@Nullable Drawable placeholder) {
          }
        });
    return urlDrawable;
  }

  private void show(UrlDrawable urlDrawable, Drawable drawable) {
    if (drawable == null) {
      return;
    }
    int width = drawable.getIntrinsicWidth(), height = drawable.getIntrinsicHeight();
    int maxWidth = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
    if (matchParentWidth && maxWidth > 0 && width > 0) {
      height = height * maxWidth / width;
      width = maxWidth;
    }
    drawable.setBounds(0, 0, width, height);
    urlDrawable.setBounds(0, 0, width, height);
    urlDrawable.drawable = drawable;
    // re-set the text so the layout makes room for the loaded image
    container.setText(container.getText());
  }

  private static class UrlDrawable extends BitmapDrawable {
    private Drawable drawable;

    @Override
    public void draw(Canvas canvas) {
      if (drawable != null) {
        drawable.draw(canvas);
      }
    }
  }
}
