/*
 * Checks the toast text ErrorManager.unifiedError shows for each kind of failure. The app's own
 * exceptions show their message, except the last-page one, which stays silent. An unknown host is
 * reported differently depending on whether a network is active, while timeouts, HTTP 500 and 404,
 * and any other exception each get a fixed message.
 */
package com.wf.yuhang.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ErrorManagerTest {

  /**
   * Resetting first makes a null result mean this call showed no toast.
   */
  private static String toastFor(Throwable e) {
    ShadowToast.reset();
    ErrorManager.unifiedError(e);
    return ShadowToast.getTextOfLatestToast();
  }

  private static HttpException http(int code) {
    // Builds an HTTP error with the given status and an empty body.
    return new HttpException(Response.error(code, ResponseBody.create("", null)));
  }

  @Test
  public void ownExceptionsToastTheirMessageAndTheLastPageStaysSilent() {
    assertEquals("验证码错误", toastFor(new ToastException("验证码错误")));
    assertEquals("密码错误", toastFor(new LoginException("密码错误")));
    assertNull(toastFor(new LastPageException("没有更多了！")));
  }

  @Test
  public void networkAndServerFailuresGetTheirOwnWords() {
    assertEquals("服务器开小差,请稍后重试！", toastFor(new UnknownHostException()));
    ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    // With no active network, the same unknown-host error is reported as a lost network instead of
    // a server fault.
    shadowOf(connectivity).setActiveNetworkInfo(null);
    assertEquals("hello?好像没网络啊！", toastFor(new UnknownHostException()));
    assertEquals("网络连接超时，请检查您的网络状态！", toastFor(new SocketTimeoutException()));
    assertEquals("服务器处理请求出错", toastFor(http(500)));
    assertEquals("服务器无法处理请求", toastFor(http(404)));
    assertEquals("哎呀故障了，攻城狮正在修复！", toastFor(new IllegalStateException()));
  }
}
