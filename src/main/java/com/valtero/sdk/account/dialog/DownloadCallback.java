/*
 * Notified by DownloadClickListener when the exit dialog's download button is clicked.
 */
package com.valtero.sdk.account.dialog;

public interface DownloadCallback {
    void onDownload();
}
