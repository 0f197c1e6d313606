/*
 * Builds absolute directory paths for cached and downloaded data. It uses the app's external
 * directories when shared storage reports mounted and internal ones otherwise. The home and pdf
 * paths append a fixed subfolder to the two base methods, so they follow the same storage choice.
 */
package com.wf.yuhang.utils;

import android.content.Context;
import android.os.Environment;

/**
 * 文件存储目录工具类
 */
public class FileUtils {
    /**
     * 缓存路径
     */
    public static String getCachePath(Context context) {
        String path;
        // The storage state is read on every call, so the returned path can change between calls
        // if storage is mounted or removed in the meantime.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            path = context.getExternalCacheDir().getAbsolutePath();
        } else {
            path = context.getCacheDir().getAbsolutePath();
        }
        return path;
    }

    /**
     * 主页缓存
     */
    public static String getHomeCachePath(Context context) {
        // Only the path string is built; nothing here creates the folder.
        return getCachePath(context) + "/homeCache";
    }

    /**
     * 文件存储路径
     */
    public static String getFilePath(Context context) {
        String path;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            path = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        } else {
            // When storage is not mounted this falls back to the internal cache directory, not an
            // internal files directory, so getFilePath then returns the same value as
            // getCachePath.
            path = context.getCacheDir().getAbsolutePath();
        }
        return path;
    }

    /**
     * pdf存储路径
     */
    public static String getPDFPath(Context context) {
        return getFilePath(context) + "/pdf";
    }

}
