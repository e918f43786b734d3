/*
 * Task that reports one recommended-app event. It sends the current user ID, the status and the
 * app's package name, save name and version code, merged with the client's common params, to
 * spreadAddInfoUrl without headers. The response is ignored.
 */
package cn.dalvotor.control.api;

import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.control.UrlConfig;
import cn.dalvotor.control.reco.RecommendInfo;

import java.util.HashMap;

class ReportRecommendTask implements Runnable
{
    final ApiClient client;
    final int status;
    final RecommendInfo apkInfo;

    ReportRecommendTask(ApiClient client, int status, RecommendInfo apkInfo)
    {
        this.client = client;
        this.status = status;
        this.apkInfo = apkInfo;
    }

    @Override
    public void run()
    {
        HashMap params = new HashMap();
        params.put("user_id", CommonBackLoginInfo.getInstance().userId);
        params.put("status", this.status + "");
        params.put("package_name", this.apkInfo.getPackageName());
        params.put("apk_name", this.apkInfo.getSaveName());
        params.put("version_code", this.apkInfo.getVersionCode() + "");
        params = this.client.getOtherParams(params);
        HttpHelper.request(UrlConfig.spreadAddInfoUrl, null, params);
    }

}
