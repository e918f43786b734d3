/*
 * Posts report parameters as a form to the given URL through HttpHelper.postText and hands back
 * the response text.
 */
package cn.dalvotor.control.reporter.http;

import java.util.Map;

/**
 * 上报数据的表单 POST, 返回响应文本, 出错时返回 ""
 */
class ReportPoster {
    static String postData(String url, Map params) {
        return cn.dalvotor.control.api.HttpHelper.postText(url, null, params);
    }
}
