// Stand-in for AgentWeb: the library is not served by Maven Central. The builder chain puts a
// plain android.webkit.WebView into the given parent, applies the settings and loads the URL.
package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AgentWeb {

  private final WebView webView;

  private AgentWeb(WebView webView) {
    this.webView = webView;
  }

  public static AgentBuilder with(Activity activity) {
    return new AgentBuilder(activity);
  }

  public WebCreator getWebCreator() {
    return () -> webView;
  }

  public static class AgentBuilder {
    private final Activity activity;
    private ViewGroup parent;
    private ViewGroup.LayoutParams layoutParams;
    private IAgentWebSettings settings;

    AgentBuilder(Activity activity) {
      this.activity = activity;
    }

    public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
      this.parent = parent;
      this.layoutParams = layoutParams;
      return this;
    }

    public AgentBuilder useDefaultIndicator() {
      return this;
    }

    public AgentBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
      this.settings = settings;
      return this;
    }

    public AgentBuilder createAgentWeb() {
      return this;
    }

    public AgentBuilder ready() {
      return this;
    }

    /** Links open inside the view, as with the library's default client. */
    public AgentWeb go(String url) {
      WebView webView = new WebView(activity);
      webView.setWebViewClient(new WebViewClient());
      AgentWeb agentWeb = new AgentWeb(webView);
      if (settings instanceof AbsAgentWebSettings) {
        ((AbsAgentWebSettings) settings).bindAgentWeb(agentWeb);
      }
      if (settings != null) {
        settings.toSetting(webView);
      }
      parent.addView(webView, layoutParams);
      webView.loadUrl(url);
      return agentWeb;
    }
  }
}
