/*
 * Shows the privacy policy screen, sets the shared header's title from a string resource, and
 * closes the activity when the back icon is tapped.
 */
package com.wf.yuhang.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wf.yuhang.R;
import com.wf.yuhang.base.BaseActivity;

public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        
        tvHeadTitle.setText(getResources().getText(R.string.privacyPolicy));
    }

    @OnClick(R.id.iv_head_back)
    public void onViewClicked() {
        finish();
    }
}
