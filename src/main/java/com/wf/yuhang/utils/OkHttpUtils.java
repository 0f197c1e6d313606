package com.wf.yuhang.utils;

import com.wf.yuhang.retrofit.UrlDecodeInterceptor;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one OkHttpClient of the app, shared with Retrofit. postData and getData block, so call them
 * off the main thread; they return the Response whatever its status.
 */
public class OkHttpUtils {

  private static volatile OkHttpUtils instance;
  private final OkHttpClient mOkHttpClient;

  private OkHttpUtils() {
    mOkHttpClient = new OkHttpClient.Builder().addInterceptor(new UrlDecodeInterceptor()).build();
  }

  public static OkHttpUtils getInstance() {
    if (instance == null) {
      synchronized (OkHttpUtils.class) {
        if (instance == null) {
          instance = new OkHttpUtils();
        }
      }
    }
    return instance;
  }

  public OkHttpClient getmOkHttpClient() {
    return mOkHttpClient;
  }

  /**
   * A form-urlencoded POST.
   */
  public Response postData(String url, Map<String, String> params) throws IOException {
    FormBody.Builder body = new FormBody.Builder();
    for (Map.Entry<String, String> param : params.entrySet()) {
      body.add(param.getKey(), param.getValue());
    }
    return mOkHttpClient.newCall(new Request.Builder().url(url).post(body.build()).build()).execute();
  }

  public Response getData(String url) throws IOException {
    return mOkHttpClient.newCall(new Request.Builder().url(url).build()).execute();
  }
}
