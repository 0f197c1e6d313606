/*
 * An OkHttp interceptor that rewrites plain-text responses declared as ISO-8859-1 by URL-decoding
 * the body as UTF-8 and relabeling it text/plain;charset=utf-8. All other responses pass through
 * unchanged.
 */
package com.wf.yuhang.retrofit;

import java.io.IOException;
import java.net.URLDecoder;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class UrlDecodeInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        //默认编码方式ISO-8859-1，给文字设置utf-8
        Response response = chain.proceed(request);
        // The header must equal this exact string, so any variant in spacing or case skips the
        // decoding.
        if ("text/plain;charset=ISO-8859-1".equals(response.header("Content-Type"))) {
            ResponseBody body = response.body();
            if (body != null) {
                // body.string() consumes the original body, so the response has to be rebuilt
                // around the new one.
                ResponseBody responseBody = ResponseBody.create(
                        URLDecoder.decode(body.string(),"utf-8")
                        , MediaType.parse("text/plain;charset=utf-8"));
                response = response.newBuilder()
                        .body(responseBody)
                        .build();
            }
        }
        return response;
    }
}
