package com.wf.yuhang.base;

import android.app.Application;
import android.content.Context;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;
import io.realm.Realm;

import java.io.IOException;

public class MyApplication extends Application {

  private static Context appContext;

  public static Context getAppContext() {
    return appContext;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    appContext = getApplicationContext();
    Realm.init(this);
    // A request disposed with its screen is interrupted on its io thread, and the IOException it
    // then throws has no observer left. That one is dropped; any other undeliverable error still
    // ends the app, as RxJava does without a handler.
    RxJavaPlugins.setErrorHandler(e -> {
      if (e instanceof UndeliverableException
          && (e.getCause() instanceof IOException || e.getCause() instanceof InterruptedException)) {
        return;
      }
      throw e instanceof Exception ? (Exception) e : new RuntimeException(e);
    });
  }
}
