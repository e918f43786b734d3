/*
 * Paints a filled, opaque cyan strip beside each visible child on every draw pass. The strip is
 * drawn in onDraw, so it lies beneath the children. The Paint is built once in the constructor and
 * reused. getItemOffsets adds nothing beyond the base class, so the strip falls into whatever
 * margin space already exists.
 */
package com.valtero.sdk.account.ui.accountview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FlagItemDecoration extends RecyclerView.ItemDecoration {

    private Paint mPaint;

    public FlagItemDecoration() {
        //画笔
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //画笔颜色
        mPaint.setColor(0xFF00FFFF);
        //填充
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 绘制
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        draw(c, parent);
    }

    private void draw(Canvas c, RecyclerView parent) {
        //在每个子项右侧画一个宽 10 的矩形
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();

            int top = child.getTop();
            // The strip starts at the child's right edge plus its right margin, is 10 px wide and
            // extends 10 px below the child. For example, right 300, margin 8 and bottom 200 give
            // the rectangle 308, top, 318, 210.
            int bottom = child.getBottom() + 10;
            int left = child.getRight() + params.rightMargin;
            int right = left + 10;
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint); //左、上、右、下
            }

        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
    }

}
