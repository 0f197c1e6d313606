/*
 * Reads an OkHttp response body as text and URL-decodes it as UTF-8, returning an empty string on
 * any failure.
 */
package com.wf.yuhang.utils;

import java.net.URLDecoder;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Response —— String 转换器
 */
public class ResponseConverter {
    public static String convert(Response response) {
        String res;
        ResponseBody body = response.body();
        // body.string() consumes the body, so the response cannot be read again afterwards. A null
        // body, an I/O error or a malformed %-escape all end in the catch and yield "".
        try {
            // 对响应内容做URL解码（URLDecoder 已把+解码为空格，%2B 解码为+）
            res = URLDecoder.decode(body.string(), "utf-8");
        } catch (Exception e) {
            res = "";
            e.printStackTrace();
        }
        return res;
    }
}
