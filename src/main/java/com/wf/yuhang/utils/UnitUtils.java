/*
 * Converts between dp or sp and pixels using the display metrics of the given context's resources,
 * adding 0.5f to every result.
 */
package com.wf.yuhang.utils;

import android.content.Context;

public class UnitUtils {

    public static float dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // At density 2.75, 10 dp gives 27.5 + 0.5 = 28.0, so a caller's int cast rounds to the
        // nearest pixel.
        return dp * scale + 0.5f;
    }

    public static float px2dp(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // At density 2.0, 21 px gives 10.5 + 0.5 = 11.0.
        return px / scale + 0.5f;
    }

    public static float sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font-size setting, so sp results follow that setting.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return spValue * fontScale + 0.5f;
    }

    public static float px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return pxValue / fontScale + 0.5f;
    }
}
