/*
 * A LinearLayout that adds a line image, hidden by default, and shows it only while one of its
 * EditText children has focus. The XML-inflation constructor creates the image and adds it. After
 * inflation, onFinishInflate gives each direct EditText child a FocusVisibilityListener that
 * toggles the image.
 */
package cn.dalvotor.commonsdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class CustomLinearLayout extends LinearLayout {
    /**
     * Set only by the attrs constructor; it stays null when the single-argument constructor is
     * used.
     */
    ImageView lineImage;

    public CustomLinearLayout(Context context) {
        super(context);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Added in the constructor, before the XML children are inflated, so it becomes the first
        // child.
        lineImage = new ImageView(context);
        lineImage.setBackgroundResource(context.getResources().getIdentifier("dalvotor_login_register_org_line", "drawable", context.getPackageName()));
        // INVISIBLE rather than GONE keeps its space, so the row does not shift when the line
        // appears.
        lineImage.setVisibility(View.INVISIBLE);
        LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lineLp.gravity = Gravity.CENTER_VERTICAL;
        addView(lineImage, lineLp);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only direct children are scanned; the line image is not an EditText, so it gets no
        // listener.
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v instanceof EditText) {
                ((EditText) v).setOnFocusChangeListener(new FocusVisibilityListener(this));
            }
        }
    }
}
