/*
 * Fetches a URL on a worker thread with up to four attempts. The response body, or an empty string
 * if every attempt failed, goes to the callback through the client's handler.
 */
package com.valtero.sdk.account.api;

import android.text.TextUtils;

import com.valtero.sdk.common.net.HttpClient;
import com.valtero.sdk.common.net.HttpRequest;
import com.valtero.sdk.common.net.HttpResponse;

class RequestTask implements Runnable {
    final UserApiClient host;
    final String url;
    final ApiCallBack callback;
    RequestTask(UserApiClient client, String requestUrl, ApiCallBack resultCallback) {
        this.host = client;
        this.url = requestUrl;
        this.callback = resultCallback;
    }
    @Override
    public void run() {
        String responseText = "";
        int tries = 0;
        // 最多请求 4 次，失败后间隔 1.5 秒重试
        for (; tries < 4; tries++) {
            try {
                HttpRequest request = new HttpRequest(this.url);
                request.setConnectTimeout(5000);
                HttpResponse response = HttpClient.execute(request);
                // Only status 200 counts as success. A null response or any other status waits 1.5
                // s and tries again, so four failures spend about 6 s sleeping.
                if (response != null && response.getStatusCode() == 200) {
                    responseText = response.getBody();
                    break;
                }
                if (TextUtils.isEmpty("")) {
                    Thread.sleep(1500);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // An exception ends the attempts at once and leaves responseText empty.
                break;
            }
        }
        // With no handler the callback is never invoked; otherwise it runs on the handler's
        // thread.
        if (host.handler != null) {
            host.handler.post(new ResultDispatcher(this, responseText));
        }
    }
}
