/*
 * Checks Android runtime permissions, with two forms of each check. The Context overloads only
 * report whether permissions are granted. The Activity overloads also ask the system for any that
 * are missing, and the user's answer arrives later in that Activity's onRequestPermissionsResult
 * with the given request code. On devices below API 23 every method returns true without checking,
 * because permissions there are granted at install time.
 */
package com.wf.yuhang.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 权限申请工具类
 */
public class PermissionUtil {
    private final static String TAG = "PermissionUtil";

    /**
     * 检测系统权限是否授权
     */
    public static boolean checkPermission(Context context, String permission) {
        // Below Marshmallow the check is skipped and the method falls through to return true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
            int hasPermission = ContextCompat.checkSelfPermission(context, permission);
            Log.d(TAG, "checkPermission: " + permission + " " + (hasPermission == PackageManager.PERMISSION_GRANTED ? "已授权" : "未授权"));
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {//没有权限
                return false;
            }
        }
        return true;
    }

    /**
     * 检测系统权限是否授权
     */
    public static boolean checkMultiPermission(Context context, String[] permissions) {
        // An empty array has nothing to deny, so it returns true. For a non-empty array the loop
        // stops at the first permission not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
            int hasPermission = 0;
            for (String permission : permissions) {
                hasPermission = ContextCompat.checkSelfPermission(context, permission);
                Log.d(TAG, "checkMultiPermission: " + permission + " " + (hasPermission == PackageManager.PERMISSION_GRANTED ? "已授权" : "未授权"));
                if (hasPermission != PackageManager.PERMISSION_GRANTED) {//没有权限
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 检测系统权限是否授权
     */
    public static boolean checkPermission(Activity activity, String permission, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
            int hasPermission = ContextCompat.checkSelfPermission(activity, permission);
            Log.d(TAG, "checkPermission: " + permission + " " + (hasPermission == PackageManager.PERMISSION_GRANTED ? "已授权" : "未授权"));
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {//没有权限
                // The request is asynchronous. Returning false means the dialog has been asked
                // for, so the caller should continue in its permission-result callback rather than
                // here.
                ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                return false;
            }
        }
        return true;
    }

    /**
     * 检测系统权限是否授权
     */
    public static boolean checkMultiPermission(Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
            int hasPermission = 0;
            for (String permission : permissions) {
                hasPermission = ContextCompat.checkSelfPermission(activity, permission);
                Log.d(TAG, "checkMultiPermission: " + permission + " " + (hasPermission == PackageManager.PERMISSION_GRANTED ? "已授权" : "未授权"));
                if (hasPermission != PackageManager.PERMISSION_GRANTED) {//没有权限
                    // The whole array is requested, including permissions already granted, as soon
                    // as one is found missing. All of them then come back together in the result
                    // callback under requestCode.
                    ActivityCompat.requestPermissions(activity, permissions, requestCode);
                    return false;
                }
            }
        }
        return true;
    }
}
