/*
 * Shows one article's HTML page inside the web container provided by BaseWebActivity. onCreate
 * sets the layout. setUrl reads the title and article id from the launching intent's extras and
 * builds the page address. setAgentWebParent names the layout that hosts the web view, and
 * setAgentWebSettings returns the settings applied to that view.
 */
package com.wf.yuhang.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;
import com.wf.yuhang.R;
import com.wf.yuhang.base.BaseWebActivity;
import com.wf.yuhang.utils.NetWorkUtils;

/**
 * 期刊html内页
 */
public class LiteratureHtmlActivity extends BaseWebActivity {

  @BindView(R.id.tv_head_title)
  TextView headTitle;
  @BindView(R.id.ly_main)
  LinearLayout webLayout;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_literature_html);
  }

  @Override
  protected String setUrl() {
    // The extras are expected to carry "title" and "id"; a missing title shows as empty text, and
    // a missing id puts -1 into the address.
    Bundle bundle = getIntent().getExtras();
    String title = bundle.getString("title", "");
    headTitle.setText(title);
    int articleId = bundle.getInt("id", -1);
    // local html page that loads the article from the remote base path, over https; the page has no rights to files
    return "file:///android_asset/html/original.html?basePath=https://www.journal-site.example/SKY/&id="
        + articleId;
  }

  @Override
  protected ViewGroup setAgentWebParent() {
    return webLayout;
  }

  @Override
  public IAgentWebSettings setAgentWebSettings() {
    return new AbsAgentWebSettings(){
      @Override
      protected void bindAgentWebSupport(AgentWeb agentWeb) {
        this.mAgentWeb = agentWeb;
      }

      @Override
      public IAgentWebSettings toSetting(WebView webView) {
        // The base defaults are applied first so the overrides below take precedence.
        super.toSetting(webView);
        // Images load, file access is off, zoom is off, and the wide viewport with overview mode
        // fits the page to the screen width.
        getWebSettings().setBlockNetworkImage(false);
        getWebSettings().setAllowFileAccess(false);
        getWebSettings().setAllowFileAccessFromFileURLs(false);
        getWebSettings().setAllowUniversalAccessFromFileURLs(false);
        getWebSettings().setSupportZoom(false);
        getWebSettings().setBuiltInZoomControls(false);
        getWebSettings().setDisplayZoomControls(false);
        getWebSettings().setUseWideViewPort(true);
        getWebSettings().setLoadWithOverviewMode(true);
        // With a network, normal caching applies; offline, cached copies are used even if expired,
        // and the network is tried only when nothing is cached.
        if (NetWorkUtils.isNetWorkEnable(LiteratureHtmlActivity.this.getContext())){
          getWebSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }else {
          getWebSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // DOM storage is enabled for page scripts that use it.
        getWebSettings().setDomStorageEnabled(true);
        return this;
      }
    };
  }

  @OnClick(R.id.iv_head_back)
  public void headBack(View view){
    // Closing the screen is the whole back action.
    finish();
  }
}
