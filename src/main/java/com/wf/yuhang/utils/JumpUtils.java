/*
 * Opens the app's detail and list screens by building an explicit Intent for the target Activity.
 * The arguments are packed into a Bundle under fixed string keys, and the Intent is started from
 * the given Context. Each key must match the one the receiving Activity reads, so renaming a key
 * here requires the same change on the receiving side. Integer parameters are auto-unboxed by
 * Bundle.putInt, so a null id throws NullPointerException before anything is started. The
 * single-string model overload splits a combined name and shows a toast instead of navigating when
 * the format is wrong.
 */
package com.wf.yuhang.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.wf.yuhang.activity.AuthorActivity;
import com.wf.yuhang.activity.BackIssueDetailActivity;
import com.wf.yuhang.activity.JournalDetailActivity;
import com.wf.yuhang.activity.KeywordActivity;
import com.wf.yuhang.activity.LiteratureDetailActivity;
import com.wf.yuhang.activity.MeetingDetailActivity;
import com.wf.yuhang.activity.ModelActivity;
import com.wf.yuhang.activity.NewsDetailActivity;
import com.wf.yuhang.activity.NoticeDetailActivity;
import com.wf.yuhang.activity.OrganizationActivity;
import com.wf.yuhang.activity.PdfActivity;
import com.wf.yuhang.activity.ProfessionActivity;
import com.wf.yuhang.activity.SubjectDetailActivity;

/**
 * The class has no state, and every method starts the Activity immediately from the caller's
 * context.
 */
public class JumpUtils {
    /**
     * The address is passed through unchanged under "pdfPath". No check is made here on whether it
     * is a local path or a remote one.
     */
    public static void jumpToPDFActivity(Context context, String pdfCallAddress) {
        Intent intent = new Intent(context, PdfActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("pdfPath", pdfCallAddress);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The journal screen reads its id under "qkId", not the plain "id" key that the news, meeting
     * and notice screens use.
     */
    public static void jumpToJournalDetailActivity(Context context, Integer id) {
        Intent intent = new Intent(context, JournalDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("qkId", id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void jumpToNewsDetailActivity(Context context, Integer id) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void jumpToMeetingDetailActivity(Context context, Integer id) {
        Intent intent = new Intent(context, MeetingDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The id is stored under "ztId".
     */
    public static void jumpToSubjectDetailActivity(Context context, Integer id) {
        Intent intent = new Intent(context, SubjectDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("ztId", id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void jumpToNoticeDetailActivity(Context context, Integer id) {
        Intent intent = new Intent(context, NoticeDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The id is stored under "ppId".
     */
    public static void jumpToBackIssueDetailActivity(Context context, Integer id) {
        Intent intent = new Intent(context, BackIssueDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("ppId", id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * wxId is unboxed, so it must be non-null. qId and qTitle are Strings and may be null, which
     * is stored as null in the Bundle.
     */
    public static void jumpToLiteratureDetailActivity(Context context, Integer wxId, String qId, String qTitle) {
        Intent intent = new Intent(context, LiteratureDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("wxId", wxId);
        bundle.putString("qId", qId);
        bundle.putString("qTitle", qTitle);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The orgValue parameter is stored under the key "orgName", so the receiver must read
     * "orgName".
     */
    public static void jumpToAuthorActivity(Context context, String author, String orgValue) {
        Intent intent = new Intent(context, AuthorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("author", author);
        bundle.putString("orgName", orgValue);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void jumpToOrganizationActivity(Context context, String org) {
        Intent intent = new Intent(context, OrganizationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("organization", org);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * level is unboxed by putInt, so a null level throws before the Activity is started.
     */
    public static void jumpToProfessionActivity(Context context, String profession, Integer level) {
        Intent intent = new Intent(context, ProfessionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("profession", profession);
        bundle.putInt("level", level);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Takes the two model levels directly. The next overload derives the same two extras from one
     * underscore-joined name.
     */
    public static void jumpToModelActivity(Context context, String lastModel, String model) {
        Intent intent = new Intent(context, ModelActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("lastModel", lastModel);
        bundle.putString("model", model);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * String.split drops trailing empty pieces. "a_b" gives lastModel "a" and model "b"; "b" or
     * "b_" gives lastModel "" and model "b"; "_b" gives lastModel "" and model "b"; and "a_b_c" (3
     * pieces) or "_" (0 pieces) reaches the toast. A null modelName throws NullPointerException.
     */
    public static void jumpToModelActivity(Context context, String modelName) {
        String[] models = modelName.split("_");
        if (models.length == 2) {
            Intent intent = new Intent(context, ModelActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("lastModel", models[0]);
            bundle.putString("model", models[1]);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if (models.length == 1) {
            Intent intent = new Intent(context, ModelActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("lastModel", "");
            bundle.putString("model", models[0]);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            // No Activity is started in this branch. The user only sees the format-error toast.
            Toast.makeText(context, "数据格式有误", Toast.LENGTH_SHORT).show();
        }
    }

    public static void jumpToKeywordActivity(Context context, String keyword) {
        Intent intent = new Intent(context, KeywordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
