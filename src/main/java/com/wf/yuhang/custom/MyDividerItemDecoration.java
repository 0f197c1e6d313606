/*
 * Reserves a strip under each row through getItemOffsets and paints that strip in onDraw, using
 * the same hasDivider test in both so the space and the line agree.
 */
package com.wf.yuhang.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A thin line between the rows of a vertical list (orientation is always vertical here); below
 * the last row too only when showLastDivider is set.
 */
public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {

  private final Paint paint = new Paint();
  private final int height;
  private final boolean showLastDivider;

  public MyDividerItemDecoration(Context context, int orientation, boolean showLastDivider) {
    this.showLastDivider = showLastDivider;
    // Half a density-independent pixel, rounded, with a floor of one pixel: density 3.0 gives
    // round(1.5) = 2 px, and density 0.75 gives round(0.375) = 0, raised to 1.
    height = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density / 2));
    paint.setColor(0xFFE5E5E5);
  }

  private boolean hasDivider(View view, RecyclerView parent) {
    int position = parent.getChildAdapterPosition(view);
    // A position of -1 (a row being removed) is below count - 1 whenever the adapter is non-empty,
    // so such a row keeps its divider.
    return showLastDivider || position < parent.getAdapter().getItemCount() - 1;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    outRect.set(0, 0, 0, hasDivider(view, parent) ? height : 0);
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    int left = parent.getPaddingLeft();
    int right = parent.getWidth() - parent.getPaddingRight();
    for (int i = 0; i < parent.getChildCount(); i++) {
      View child = parent.getChildAt(i);
      if (hasDivider(child, parent)) {
        // The line starts below the bottom margin, inside the strip reserved by getItemOffsets.
        int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
        c.drawRect(left, top, right, top + height, paint);
      }
    }
  }
}
