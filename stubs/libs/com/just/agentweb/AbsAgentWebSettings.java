// Stand-in for AgentWeb's AbsAgentWebSettings: the library is not served by Maven Central. Like
// the library's defaults, it turns JavaScript on.
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public abstract class AbsAgentWebSettings implements IAgentWebSettings {

  protected AgentWeb mAgentWeb;
  private WebSettings mWebSettings;

  final void bindAgentWeb(AgentWeb agentWeb) {
    this.mAgentWeb = agentWeb;
    bindAgentWebSupport(agentWeb);
  }

  protected abstract void bindAgentWebSupport(AgentWeb agentWeb);

  @Override
  public IAgentWebSettings toSetting(WebView webView) {
    mWebSettings = webView.getSettings();
    mWebSettings.setJavaScriptEnabled(true);
    return this;
  }

  @Override
  public WebSettings getWebSettings() {
    return mWebSettings;
  }
}
