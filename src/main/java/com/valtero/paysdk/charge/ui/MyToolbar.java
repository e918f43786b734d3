/*
 * Builds a title bar from an inflated layout with a left icon, a centred title and a right text
 * button. The left icon is visible from the start, while the right button stays hidden until a
 * listener or text is set for it, and each setter for it makes it visible. All three constructors
 * run the same init, so the bar works the same whether it is created in code or inflated from XML.
 */
package com.valtero.paysdk.charge.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtero.sdk.common.util.ResourceUtil;

public class MyToolbar extends LinearLayout implements View.OnClickListener {
    ImageView navLeftText;
    TextView centerTitle;
    TextView navRightTextButton;

    public MyToolbar(Context context) {
        super(context);
        init();
    }


    public MyToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    public MyToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Views are found by name through ResourceUtil, so the layout must define nav_left_text,
     * center_title and nav_right_text_button.
     */
    private void init() {
        Context context = getContext();
        LayoutInflater.from(context).inflate(ResourceUtil.getResId(context, "layout", "ld_my_toolbar"), this);
        navLeftText = (ImageView) findViewById(ResourceUtil.getResId(context, "id", "nav_left_text"));
        centerTitle = (TextView) findViewById(ResourceUtil.getResId(context, "id", "center_title"));
        navRightTextButton = (TextView) findViewById(ResourceUtil.getResId(context, "id", "nav_right_text_button"));
        navLeftText.setVisibility(View.VISIBLE);
        navRightTextButton.setVisibility(View.GONE);
    }

    /**
     * Gives callers direct access to the right button, for changes the setters do not cover.
     */
    public TextView getNavRight() {
        return navRightTextButton;
    }

    public MyToolbar getToolBar() {
        return this;
    }

    public void setTitle(String title) {
        centerTitle.setText(title);
    }

    /**
     * title is a string resource id, not a number to display.
     */
    public void setTitle(int title) {
        centerTitle.setText(title);
    }

    /**
     * Also makes the left icon visible, so a listener is never attached to a hidden icon.
     */
    public void setNavLeftClickListener(OnClickListener l) {
        navLeftText.setOnClickListener(l);
        navLeftText.setVisibility(View.VISIBLE);
    }

    /**
     * Setting a listener is enough to reveal the right button, even without text.
     */
    public void setNavRightClickListener(OnClickListener l) {
        navRightTextButton.setOnClickListener(l);
        navRightTextButton.setVisibility(VISIBLE);
    }

    public void setNavRightText(String text) {
        navRightTextButton.setText(text);
        navRightTextButton.setVisibility(VISIBLE);
    }

    /**
     * title is a string resource id, not a number to display.
     */
    public void setNavRightText(int title) {
        navRightTextButton.setText(title);
        navRightTextButton.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
    }

    public void setNavLeftText(String title) {
        navLeftText.setVisibility(View.VISIBLE);
    }

    public void setNavLeftText(int title) {
        navLeftText.setVisibility(View.VISIBLE);
    }


}
