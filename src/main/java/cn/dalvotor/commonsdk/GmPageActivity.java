/*
 * Shows a full-screen web page whose address arrives in the gm_url Intent extra, with a title bar,
 * a back button and a close button looked up by name in the app's resources. onCreate inflates the
 * layout, wires the two buttons to small listener classes and then builds the WebView.
 * GmWebViewClient decides which links stay inside the WebView, and GmWebChromeClient updates the
 * title and asks for file uploads. A file request goes through openFileChooser, which stores the
 * page's callback and starts a chooser with request code 2; onActivityResult later hands the
 * picked Uri, or an empty array, back to that callback and clears it.
 */
package cn.dalvotor.commonsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dalvotor.commonsdk.util.Logger;

public class GmPageActivity extends Activity {
    private WebView webView;
    private String url;
    /**
     * Single-Uri callback, answered under request code 1 in onActivityResult.
     */
    private ValueCallback uploadMessage;
    /**
     * Array callback stored by openFileChooser and answered under request code 2; it is cleared
     * after each answer so that one result goes to one request.
     */
    private ValueCallback uploadMessageAboveL;
    /**
     * Package-private so that GmWebChromeClient can set the title text.
     */
    TextView titleView;

    /**
     * Shared by the back button and the system back key: goes back one page when the WebView has
     * history, otherwise closes the activity. The null check covers a press that comes before
     * initWebView has run.
     */
    final void goBackOrFinish() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Offers only image types, through a system chooser titled Image Chooser; request code 2 here
     * must match the branch in onActivityResult that answers uploadMessageAboveL.
     */
    void openFileChooser(ValueCallback uploadMsg) {
        uploadMessageAboveL = uploadMsg;
        Intent contentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentIntent.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(chooserIntent, 2);
    }

    /**
     * A connection that is still being set up counts as available; no active network gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void initWebView(Context context) {
        // The WebView id is looked up by name at run time, so the layout must contain a view named
        // webview.
        webView = (WebView) findViewById(this.getResources().getIdentifier("webview", "id", this.getPackageName()));
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.getSettings().setSupportZoom(true);

        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setSavePassword(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);


        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Web database files go to the app's cache directory.
        String databasePath = context.getCacheDir().getAbsolutePath();
        webView.getSettings().setDatabasePath(databasePath);

        // The test is strictly greater than LOLLIPOP, so HTTP content inside HTTPS pages is
        // refused on API 22 and later, while API 21 keeps the WebView default.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // 地址
        webView.loadUrl(url);
        // 点击链接继续在当前WebView中响应，而不是新开Android的系统browser
        webView.setWebViewClient(new GmWebViewClient(this));
        // 为了实现点击input标签出现文件选择框
        webView.setWebChromeClient(new GmWebChromeClient(this));
    }


    /**
     * 处理文件选择结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d("webview onActivityResult");
        if (webView == null) {
            return;
        }
        // Request code 1 answers the single-Uri callback with the picked Uri, or with null when
        // the user cancelled or no data came back.
        if (requestCode == 1) {
            Logger.d("onActivityResult FILECHOOSER_RESULTCODE");
            if (uploadMessage == null) {
                return;
            }
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        } else if (requestCode == 2) {
            Logger.d("onActivityResult FILECHOOSER_RESULTCODE_FOR_ANDROID_5");
            if (uploadMessageAboveL == null) {
                return;
            }
            // On cancel or missing data the callback gets an empty array rather than null, so the
            // page gets a reply to its request either way.
            Uri uri = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            if (uri != null) {
                Uri[] results = new Uri[]{uri};
                uploadMessageAboveL.onReceiveValue(results);
            } else {
                uploadMessageAboveL.onReceiveValue(new Uri[0]);
            }
            uploadMessageAboveL = null;
        }
    }

    /**
     * 系统返回键监听，方便webview回退
     */
    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The page address comes only from the gm_url extra set by whoever starts this activity.
        url = intent.getStringExtra("gm_url");
        Logger.d(url);
        // Must be called before setContentView, which is why it comes ahead of the layout
        // inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Layout and view ids are resolved by name in the running app's package; a name that is
        // not found gives id 0.
        int view = getResources().getIdentifier("zjwl_common_webview_page", "layout", getPackageName());
        setContentView(view);

        int back = getResources().getIdentifier("zjwl_webview_back", "id", getPackageName());
        Button backBtn = (Button) findViewById(back);
        backBtn.setOnClickListener(new GmBackClickListener(this));
        int title = getResources().getIdentifier("zjwl_webview_title", "id", getPackageName());
        titleView = (TextView) findViewById(title);
        // 关闭按钮
        int close = getResources().getIdentifier("zjwl_close", "id", getPackageName());
        ImageView imageView = (ImageView) findViewById(close);
        imageView.setOnClickListener(new GmCloseClickListener(this));
        // webview
        initWebView(this);
    }
}
