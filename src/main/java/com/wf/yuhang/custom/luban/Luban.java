package com.wf.yuhang.custom.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Compresses images given as bytes: each is sampled down to a long side of about 1280 px and
 * written as JPEG. An image of at most ignoreBy KB, or one that would not shrink, comes back
 * unchanged.
 */
public class Luban {

  private final List<BytesProvider> providers = new ArrayList<>();
  private int ignoreBy = 100;

  private Luban() {
  }

  public static Luban with(Context context) {
    return new Luban();
  }

  public Luban load(BytesProvider provider) {
    providers.add(provider);
    return this;
  }

  public Luban ignoreBy(int kb) {
    ignoreBy = kb;
    return this;
  }

  public List<byte[]> getBytes() throws IOException {
    List<byte[]> result = new ArrayList<>();
    for (BytesProvider provider : providers) {
      result.add(compress(provider.getBytes()));
    }
    return result;
  }

  private byte[] compress(byte[] source) throws IOException {
    if (source.length <= ignoreBy * 1024) {
      return source;
    }
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeByteArray(source, 0, source.length, options);
    options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1280);
    options.inJustDecodeBounds = false;
    Bitmap bitmap = BitmapFactory.decodeByteArray(source, 0, source.length, options);
    if (bitmap == null) {
      throw new IOException("not an image");
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
    bitmap.recycle();
    return out.size() < source.length ? out.toByteArray() : source;
  }
}
