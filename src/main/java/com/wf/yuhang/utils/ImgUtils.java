/*
 * Encodes a Bitmap as PNG bytes in memory, and can recycle the bitmap afterwards.
 */
package com.wf.yuhang.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 图片工具类
 */
public class ImgUtils {
    /**
     * 把bmp按PNG格式转换成byte[]
     * param bmp 输入的图片位图
     * param isRecyle 转换完是否回收bmp
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean isRecyle) {
        //转换的图片格式
        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        //创建字节数组输出流
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        //把位图的压缩信息写入到字节数组输出流中
        bmp.compress(format, 100, output);
        // Recycling happens after compress has already written the bytes, so the result is
        // unaffected. The caller must not draw or reuse bmp afterwards when passing true.
        if (isRecyle) {
            bmp.recycle();
        }
        //将字节数组输出流转换为字节数组byte[]
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
