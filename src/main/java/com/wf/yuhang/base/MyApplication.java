package com.wf.yuhang.base;

import android.app.Application;
import android.content.Context;

import io.realm.Realm;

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
  }
}
