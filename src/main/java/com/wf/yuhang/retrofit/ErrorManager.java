/*
 * Turns any throwable from a request pipeline into a short toast for the user, then logs it at
 * debug level. unifiedError tests the error's type in a fixed order, and HTTP status errors go on
 * to convertStatusCode, which picks a message by status range.
 */
package com.wf.yuhang.retrofit;

import android.util.Log;
import android.widget.Toast;

import com.wf.yuhang.base.MyApplication;
import com.wf.yuhang.utils.NetWorkUtils;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public class ErrorManager {

    private static final String TAG = "ErrorManage";

    /**
     * The first matching instanceof wins. Any type not listed here ends in the generic toast at
     * the end.
     */
    public static void unifiedError(Throwable e) {
        if (e instanceof ToastException) {
            Toast.makeText(MyApplication.getAppContext(),((ToastException) e).getMsg(), Toast.LENGTH_SHORT).show();
        } else if (e instanceof LoginException) {
            Toast.makeText(MyApplication.getAppContext(), ((LoginException) e).getMsg(), Toast.LENGTH_SHORT).show();
        } else if (e instanceof LastPageException){
            //已到最后一页，不提示
        } else if (e instanceof UnknownHostException) {
            //DNS解析失败通知用户网络问题(可能是web服务器已挂,或者用户网络有问题)
            if (!NetWorkUtils.isNetWorkEnable(MyApplication.getAppContext())) {
                Toast.makeText(MyApplication.getAppContext(), "hello?好像没网络啊！", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(MyApplication.getAppContext(), "服务器开小差,请稍后重试！", Toast.LENGTH_SHORT).show();
            }
        } else if (e instanceof SocketTimeoutException ||
                e instanceof SocketException) {
            Toast.makeText(MyApplication.getAppContext(),"网络连接超时，请检查您的网络状态！", Toast.LENGTH_SHORT).show();
        } else if(e instanceof IllegalArgumentException){
            //无法请求到数据
            Toast.makeText(MyApplication.getAppContext(), "未能请求到数据，攻城狮正在修复!",Toast.LENGTH_SHORT).show();
        }  else if (e instanceof HttpException) {
               convertStatusCode((HttpException)e);
        } else {
            Toast.makeText(MyApplication.getAppContext(), "哎呀故障了，攻城狮正在修复！", Toast.LENGTH_SHORT).show();
        }
        // Runs after every branch, including the silent last-page case, so each error still
        // reaches the debug log.
        Log.d(TAG, "unifiedError: " + e);
    }
    private static void convertStatusCode(HttpException httpException) {
        // The ranges are half-open: a 503 matches the first branch, a 404 the second and a 302 the
        // third. Any code outside 300 to 599 shows the exception's own message.
        if (httpException.code() >= 500 && httpException.code() < 600) {
            Toast.makeText(MyApplication.getAppContext(), "服务器处理请求出错", Toast.LENGTH_SHORT).show();
        } else if (httpException.code() >= 400 && httpException.code() < 500) {
            Toast.makeText(MyApplication.getAppContext(), "服务器无法处理请求", Toast.LENGTH_SHORT).show();
        } else if (httpException.code() >= 300 && httpException.code() < 400) {
            Toast.makeText(MyApplication.getAppContext(), "请求被重定向到其他页面", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(MyApplication.getAppContext(),httpException.message(), Toast.LENGTH_SHORT).show();
        }
    }

}
