/*
 * Parses an exit result given as JSON text into a choice index and a label, and renders it back as
 * JSON-like text.
 */
package cn.dalvotor.commonsdk.entry;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonBackExitInfo {
    public int which;

    public String label;

    /**
     * Returns null for null or empty input and for text JSONObject cannot parse, after printing
     * the stack trace, so callers must check for null.
     */
    public static CommonBackExitInfo parseJson(String result) {
        CommonBackExitInfo info = null;
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject json = new JSONObject(result);
                // A missing which becomes 0 and a missing label becomes the empty string.
                int which = json.optInt("which", 0);
                String label = "";
                if (json.has("label")) {
                    label = json.getString("label");
                }
                info = new CommonBackExitInfo();
                info.which = which;
                info.label = label;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return info;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("{ \"which\" : ");
        builder.append("\"").append(which).append("\"").append(" , ");
        builder.append("\"label\" : ");
        builder.append("\"").append(label).append("\"}");
        return builder.toString();
    }
}
