package com.wf.yuhang.utils;

import java.net.URLDecoder;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Response —— String 转换器
 */
public class ResponseConverter {
    /**
     * body.string() consumes the body, so it can be read only once. Any failure, including a null
     * body, returns "".
     */
    public static String convert(Response response) {
        String res;
        ResponseBody body = response.body();
        try {
            // 对响应内容做URL解码，并把+替换为空格
            res = URLDecoder.decode(body.string(), "utf-8").replace("+", " ");
        } catch (Exception e) {
            res = "";
            e.printStackTrace();
        }
        return res;
    }
}
