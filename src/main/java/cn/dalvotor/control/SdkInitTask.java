/*
 * Runs SDK start-up on a worker thread in three stages: a maintenance-window check, the server
 * init call, and handling of the returned notice. A window covering the current time shows a
 * dialog, reports a failed init through outer.callBack and stops; a non-zero init code shows a
 * toast and stops; otherwise the notice goes to outer.handleInitNotice. Unless CommonSdkImpl.isBan
 * is "true", the task ends by sending message 1 to outer.mainHandler while outer.initSuccess is
 * still false. Every call and dialog uses the static CommonSdkImpl.mActivity.
 */
package cn.dalvotor.control;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.dalvotor.commonsdk.api.IDataShare;
import cn.dalvotor.commonsdk.log.Logger2;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.util.CommonDialog;
import cn.dalvotor.commonsdk.util.ToastUtil;
import cn.dalvotor.commonsdk.util.Utils;
import cn.dalvotor.control.api.ApiClient;
import cn.dalvotor.control.reporter.upload.ReportInfo;
import cn.dalvotor.control.reporter.upload.ReportManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class SdkInitTask implements Runnable {
    final CommonSdkImpl outer;

    SdkInitTask(CommonSdkImpl outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        Looper.prepare();

        boolean needInterrupt = false;
        String downTimeJSon = null;
        try {
            // An empty reply is reported and logged but does not stop init; only a parsed window
            // covering the current time does.
            String downTime = ApiClient.getInstance(CommonSdkImpl.mActivity).downTime();
            downTimeJSon = downTime;
            Logger2.debug("downTime=" + downTime);
            if (TextUtils.isEmpty(downTime)) {
                ReportManager.getInstance().report(new ReportInfo(1001, "gowan宕机接口json为空"));
                Log.e("commonsdk", "宕机公告出现异常");
            } else {
                JSONObject downTimeObj = new JSONObject(downTime);
                String startTime = downTimeObj.getString("start_time");
                String endTime = downTimeObj.getString("end_time");
                // Utils.isInPeriod compares now with the two server times; a missing start_time,
                // end_time or content key throws JSONException and is reported like bad JSON,
                // without interrupting init.
                if (Utils.isInPeriod(startTime, endTime)) {
                    String content = downTimeObj.getString("content");
                    Logger2.debug("服务器维护中 content=" + content);
                    needInterrupt = true;
                    // The dialog is skipped for a missing or finishing activity, but needInterrupt
                    // still stops init.
                    if (CommonSdkImpl.mActivity != null && !CommonSdkImpl.mActivity.isFinishing()) {
                        outer.dialog = CommonDialog.show(CommonSdkImpl.mActivity, null, "公告", content, "center", new ExitClickListener(this), null);
                        outer.dialog.show();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ReportManager.getInstance().report(new ReportInfo(1002, "gowan宕机json请求或解析错误", e, downTimeJSon));
            Log.e("commonsdk", "宕机公告出现异常");
        }


        if (needInterrupt) {
            ReportManager.getInstance().report(new ReportInfo(1003, "gowan宕机接口的时间设置为宕机中...", null, downTimeJSon));
            outer.callBack.initOnFinish("服务器维护", -1);
            // No quit is queued on this path, so loop keeps this thread serving its message queue
            // instead of returning.
            Looper.loop();
            return;
        }

        HashMap map = null;
        // Extra init parameters come only from a commonInterface that implements IDataShare;
        // otherwise sdkInit gets a null map.
        if (outer.commonInterface instanceof IDataShare) {
            map = ((IDataShare) outer.commonInterface).getDataMap(CommonSdkImpl.mActivity, null);
        }


        ResultInfo initResult = ApiClient.getInstance(CommonSdkImpl.mActivity).sdkInit(map);
        Logger2.debug("initResult" + initResult.toString());

        if (initResult.code != 0) {
            ReportManager.getInstance().report(new ReportInfo(1004, "初始化失败,gowan服务端初始化返回的code不为0 code:" + initResult.code, null, initResult.toString()));
            // The server's msg is replaced by a fixed network hint before it is toasted.
            initResult.msg = "网络出小差了，请开启或切换网络后重新打开游戏尝试";
            ToastUtil.show(CommonSdkImpl.mActivity, initResult.msg);
            new Handler().postDelayed(() -> Looper.myLooper().quit(), 5000); // once the toast (3.5 s) is gone
            Looper.loop();
            return;
        }
        if (!TextUtils.isEmpty(initResult.data)) {
            try {
                // 公告
                JSONObject noticeObj = new JSONObject(initResult.data.trim());
                if (CommonSdkImpl.mActivity != null && !CommonSdkImpl.mActivity.isFinishing()) {
                    // 公告被执行
                    outer.handleInitNotice(noticeObj);
                    // Reporting is on only when is_debug is positive; a missing key reads as 0 and
                    // turns it off, and none of this runs when the activity is gone.
                    ReportManager.enabled = noticeObj.optInt("is_debug") > 0;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("commonsdk", "融合公告解析出现异常");
                ReportManager.getInstance().report(new ReportInfo(1006, "gowan公告内容格式异常", e, initResult.toString()));
            }
        }


        // This return leaves the Looper prepared above without running it, unlike the normal end
        // below.
        if ("true".equals(CommonSdkImpl.isBan)) {
            Logger2.e("dalvotor_common", "isban is true,不再继续");
            return;
        }

        // 从这里之后代表当前服务端拉取的数据和本地没有被封禁（sdk没被封禁）
        if (!outer.initSuccess) {
            outer.mainHandler.sendEmptyMessage(1);
        }

        Looper.myLooper().quit(); // the work is done: loop() returns at once
        Looper.loop();
    }
}
