/*
 * Handles a VIEW intent that carries a link, reads its androidAc parameter to pick a destination
 * screen, pulls that screen's id or name parameters from the link, opens it through JumpUtils and
 * then finishes. Integer ids fall back to -1 when the parameter is missing or not a number, and
 * text parameters go through String.valueOf and EscapeUtils.unescape before being passed on. If
 * the intent is not a VIEW with data, androidAc is blank or names no known screen, a toast and the
 * error image are shown and the activity stays open until the back arrow is tapped.
 */
package com.wf.yuhang.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.wf.yuhang.R;
import com.wf.yuhang.base.BaseActivity;
import com.wf.yuhang.utils.EscapeUtils;
import com.wf.yuhang.utils.JumpUtils;
import com.wf.yuhang.utils.StringUtils;
import com.wf.yuhang.utils.UrlUtils;

//分享
public class ShareActivity extends BaseActivity {
    @BindView(R.id.iv_head_back)
    ImageView ivHeadBack;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.v_head_line)
    View vHeadLine;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.iv_error)
    ImageView ivError;
    @BindView(R.id.ly_load_main)
    ConstraintLayout lyLoadMain;
    private final String TAG = ShareActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        // Set before the intent is examined, so the title also remains when the link cannot be
        // handled.
        tvHeadTitle.setText("正在跳转");

        Intent intent = getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();
        // Only a VIEW action with a data Uri is handled; anything else falls to the error branch
        // at the bottom.
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            String url = data.toString();
            //从url中分出参数，参数是要跳转的页面名称
            String acName = UrlUtils.getUrlParam(url, "androidAc");

            // A blank or absent androidAc goes straight to the error state.
            if (StringUtils.isNotBlank(acName)) {
                switch (acName) {
                    case "literature":
                        int lid = -1;
                        try {
                            // A missing id becomes an empty string, so parseInt throws and lid
                            // stays -1; "42" gives 42, "abc" leaves -1.
                            lid = Integer.parseInt(UrlUtils.getUrlParam(url, "id") == null ? "" : UrlUtils.getUrlParam(url, "id"));
                        } catch (Exception e) {
                            //参数无效时保持-1
                        }
                        // The link supplies only the id, so the other two arguments are null.
                        JumpUtils.jumpToLiteratureDetailActivity(this, lid, null, null);
                        // Finishing after the jump keeps this screen out of the back stack.
                        finish();
                        break;
                    case "subject":
                        int subjectId = -1;
                        try {
                            subjectId = Integer.parseInt(UrlUtils.getUrlParam(url, "ztid") == null ? "" : UrlUtils.getUrlParam(url, "ztid"));
                        } catch (Exception e) {
                            //参数无效时保持-1
                        }
                        JumpUtils.jumpToSubjectDetailActivity(this, subjectId);
                        finish();
                        break;
                    case "author":
                        String authorName = UrlUtils.getUrlParam(url, "author");
                        String orgName = UrlUtils.getUrlParam(url, "orgname");
                        // String.valueOf turns each parameter into a string before unescape; an
                        // absent parameter arrives as the text null.
                        JumpUtils.jumpToAuthorActivity(this, EscapeUtils.unescape(String.valueOf(authorName)), EscapeUtils.unescape(String.valueOf(orgName)));
                        finish();
                        break;
                    case "profession":
                        String disciplineName = UrlUtils.getUrlParam(url, "discipline");
                        int level = -1;
                        try {
                            // The level falls back to -1 the same way as the ids.
                            level = Integer.parseInt(UrlUtils.getUrlParam(url, "level") == null ? "" : UrlUtils.getUrlParam(url, "level"));
                        } catch (Exception e) {
                            //参数无效时保持-1
                        }
                        JumpUtils.jumpToProfessionActivity(this, EscapeUtils.unescape(String.valueOf(disciplineName)), level);
                        finish();
                        break;
                    case "journal":
                        int jid = -1;
                        try {
                            jid = Integer.parseInt(UrlUtils.getUrlParam(url, "qkid") == null ? "" : UrlUtils.getUrlParam(url, "qkid"));
                        } catch (Exception e) {
                            //参数无效时保持-1
                        }
                        JumpUtils.jumpToJournalDetailActivity(this, jid);
                        finish();
                        break;
                    case "backIssue":
                        int ppid = -1;
                        try {
                            ppid = Integer.parseInt(UrlUtils.getUrlParam(url, "ppid") == null ? "" : UrlUtils.getUrlParam(url, "ppid"));
                        } catch (Exception e) {
                            //参数无效时保持-1
                        }
                        JumpUtils.jumpToBackIssueDetailActivity(this, ppid);
                        finish();
                        break;
                    case "news":
                        int nid = -1;
                        try {
                            // The same id parameter is read for literature, news, notice and
                            // meeting links; only androidAc decides which screen opens.
                            nid = Integer.parseInt(UrlUtils.getUrlParam(url, "id") == null ? "" : UrlUtils.getUrlParam(url, "id"));
                        } catch (Exception e) {
                            //参数无效时保持-1
                        }
                        JumpUtils.jumpToNewsDetailActivity(this, nid);
                        finish();
                        break;
                    case "notice":
                        int noticeId = -1;
                        try {
                            noticeId = Integer.parseInt(UrlUtils.getUrlParam(url, "id") == null ? "" : UrlUtils.getUrlParam(url, "id"));
                        } catch (Exception e) {
                            //参数无效时保持-1
                        }
                        JumpUtils.jumpToNoticeDetailActivity(this, noticeId);
                        finish();
                        break;
                    case "meeting":
                        int mid = -1;
                        try {
                            mid = Integer.parseInt(UrlUtils.getUrlParam(url, "id") == null ? "" : UrlUtils.getUrlParam(url, "id"));
                        } catch (Exception e) {
                            //参数无效时保持-1
                        }
                        JumpUtils.jumpToMeetingDetailActivity(this, mid);
                        finish();
                        break;
                    case "keyword":
                        String keyword = UrlUtils.getUrlParam(url, "keyword");
                        JumpUtils.jumpToKeywordActivity(this, EscapeUtils.unescape(String.valueOf(keyword)));
                        finish();
                        break;
                    case "organization":
                        String organization = UrlUtils.getUrlParam(url, "organization");
                        JumpUtils.jumpToOrganizationActivity(this, EscapeUtils.unescape(String.valueOf(organization)));
                        finish();
                        break;
                    case "model":
                        // Both type and model are unescaped separately before the jump.
                        String type = UrlUtils.getUrlParam(url, "type");
                        String model = UrlUtils.getUrlParam(url, "model");
                        JumpUtils.jumpToModelActivity(this, EscapeUtils.unescape(String.valueOf(type)), EscapeUtils.unescape(String.valueOf(model)));
                        finish();
                        break;
                    default:
                        // An unrecognised screen name shows the same error state as a malformed
                        // intent, and the activity is not finished.
                        noDataToast();
                        pbLoading.setVisibility(View.GONE);
                        ivError.setVisibility(View.VISIBLE);
                        break;
                }
            } else {
                noDataToast();
                pbLoading.setVisibility(View.GONE);
                ivError.setVisibility(View.VISIBLE);
            }
        } else {
            noDataToast();
            pbLoading.setVisibility(View.GONE);
            ivError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The back arrow is the way out when the link could not be handled.
     */
    @OnClick(R.id.iv_head_back)
    public void backClick(View back) {
        finish();
    }
}
