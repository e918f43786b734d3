/*
 * Builds AccountMessage items either from a reply wrapped under "msg" or from a bare JSON array,
 * chosen by marquee; both paths share one loop that maps each element's keys. LoginResult calls it
 * with marquee false on its msg_list array.
 */
package com.valtero.sdk.account.response;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageList {

    public String info;
    public int    type;
    /**
     * Raw List of AccountMessage; null on empty input or a parse failure.
     */
    public List   messages;

    public static MessageList parse(String data, boolean marquee) {
        MessageList messageList = new MessageList();

        if (TextUtils.isEmpty(data)) {
            messageList.info = "获取数据失败！";
            messageList.type = 0;
        } else {
            try {
                // 为false时data本身就是消息数组
                if (!marquee) {
                    // In this mode type and info are fixed values rather than read from data,
                    // since data is the array itself.
                    messageList.type = 1;
                    messageList.info = "获取成功！";
                } else {
                    JSONObject jsonObject = new JSONObject(data).getJSONObject("msg");
                    messageList.info = jsonObject.getString("info");
                    String type = jsonObject.getString("type");
                    messageList.type = Integer.parseInt(type);
                    // Swaps data for the msg_list array text so the loop below sees the same shape
                    // in both modes.
                    data = String.valueOf(jsonObject.getJSONArray("msg_list"));
                }
                JSONArray array = new JSONArray(data);
                List<AccountMessage> items = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    AccountMessage item = new AccountMessage();
                    // Each element is round-tripped through its string form. opt* reads give "" or
                    // 0 for missing keys, so one incomplete message does not stop the loop.
                    JSONObject messageJson = new JSONObject(String.valueOf(array.getJSONObject(i)));
                    item.id = messageJson.optInt("id");
                    item.title = messageJson.optString("msg_title");
                    item.content = messageJson.optString("msg_content");
                    item.msgType = messageJson.optString("msg_type");
                    item.actionType = messageJson.optString("link_type");
                    item.msgRange = messageJson.optString("msg_range");
                    item.actionParam = messageJson.optString("msg_link");
                    item.status = messageJson.optString("status");
                    item.imageUrl = messageJson.optString("msg_img_url");
                    item.time = messageJson.optString("create_time");
                    item.updateTime = messageJson.optString("update_time");
                    items.add(item);
                }
                messageList.messages = items;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return messageList;
    }
}
