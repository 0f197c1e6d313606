/*
 * Hosts a web page in an activity. Its setContentView override takes the parent view, settings and
 * URL from the subclass hooks and loads that URL, and the back key steps back through the page
 * history before it leaves the activity.
 */
package com.wf.yuhang.base;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;

/**
 * Builds the AgentWeb once the subclass's layout is set and bound, because the three hooks read
 * bound views.
 */
public abstract class BaseWebActivity extends BaseActivity {

  private AgentWeb agentWeb;

  protected abstract String setUrl();

  protected abstract ViewGroup setAgentWebParent();

  public abstract IAgentWebSettings setAgentWebSettings();

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    agentWeb = AgentWeb.with(this)
        .setAgentWebParent(setAgentWebParent(), new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        .useDefaultIndicator()
        .setAgentWebWebSettings(setAgentWebSettings())
        .createAgentWeb()
        .ready()
        .go(setUrl());
  }

  @Override
  public void onBackPressed() {
    // agentWeb stays null until setContentView runs, so a back press before then, or with no
    // WebView, falls through to the activity's normal back handling.
    WebView webView = agentWeb == null ? null : agentWeb.getWebCreator().getWebView();
    if (webView != null && webView.canGoBack()) {
      webView.goBack();
    } else {
      super.onBackPressed();
    }
  }
}
