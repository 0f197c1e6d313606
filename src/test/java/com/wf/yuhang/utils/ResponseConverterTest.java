/*
 * Checks that ResponseConverter.convert URL-decodes the body: %2B becomes "+", a bare "+" becomes
 * a space, and the percent-encoded UTF-8 bytes become "语言".
 */
package com.wf.yuhang.utils;

import static org.junit.Assert.assertEquals;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;

public class ResponseConverterTest {

  @Test
  public void anEncodedPlusStaysAPlusAndAPlainPlusIsASpace() {
    // Response.Builder needs a request, protocol, code and message before build(), so these are
    // set even though only the body is read.
    Response response = new Response.Builder().request(new Request.Builder().url("http://www.journal.example/SKY/").build())
        .protocol(Protocol.HTTP_1_1).code(200).message("OK")
        .body(ResponseBody.create("C%2B%2B+%E8%AF%AD%E8%A8%80", MediaType.parse("text/plain"))).build();
    assertEquals("C++ 语言", ResponseConverter.convert(response));
  }
}
