/*
 * Runnable that copies a TextView's current text as plain text to the system clipboard and then
 * shows a toast.
 */
package cn.dalvotor.control.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import cn.dalvotor.commonsdk.util.ToastUtil;

/**
 * 把 TextView 的文字复制到剪贴板并提示
 */
public class TextViewAction implements Runnable {
    private final Context context;
    private final TextView textView;

    public TextViewAction(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public void run() {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // If the clipboard service is unavailable, nothing is copied and no toast is shown.
        if (clipboard != null) {
            // The text is read when run executes, not when the action is constructed.
            clipboard.setPrimaryClip(ClipData.newPlainText(null, textView.getText().toString()));
            ToastUtil.show(context, "已复制到剪贴板");
        }
    }
}
