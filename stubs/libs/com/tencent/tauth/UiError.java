// Stand-in for the QQ SDK's UiError: the SDK is not served by Maven Central.
package com.tencent.tauth;

public class UiError {
  public UiError(int errorCode, String errorMessage, String errorDetail) {
  }
}
