package com.wf.yuhang.utils;

import java.io.Closeable;
import java.io.IOException;

import io.realm.Realm;

/**
 * Null-safe closing, for finally blocks and onDestroy.
 */
public class IOUtils {

  public static void close(Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException e) {
        // nothing left to do with a stream that fails to close
      }
    }
  }

  public static void closeRealm(Realm realm) {
    if (realm != null && !realm.isClosed()) {
      realm.close();
    }
  }
}
