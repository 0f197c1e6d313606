// Stand-in for AgentWeb's IAgentWebSettings: the library is not served by Maven Central.
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public interface IAgentWebSettings {
  IAgentWebSettings toSetting(WebView webView);

  WebSettings getWebSettings();
}
