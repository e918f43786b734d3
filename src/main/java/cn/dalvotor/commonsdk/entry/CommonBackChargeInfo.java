/*
 * Carries the outcome of a charge flow as a status code (0, -1 or -2 by the constants here) and a
 * text description.
 */
package cn.dalvotor.commonsdk.entry;

/**
 * 充值返回信息
 */
public class CommonBackChargeInfo {
    public static final int status_fail = -1;
    public static final int status_error = -2;
    public static final int status_success = 0;
    /*.===================描述部分===========================*/
    public static final String success = "充值流程完成";
    public static final String fail = "充值流程未完成";

    public String desc;
    public int statusCode;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        // Builds JSON-like text by hand, with statusCode quoted as a string and desc appended as
        // is, so a null desc prints as null inside quotes.
        builder.append("  ").append("\"statusCode\"").append(":").append("  \"").append(statusCode).append("\",");
        builder.append(" ").append("\"desc\"").append(":").append("\"").append(desc).append("\"}");
        return builder.toString();
    }

}
