package cn.dalvotor.commonsdk.entry;

import java.io.Serializable;

/**
 * 服务器返回结果 {code, msg, data}; data 为 data 字段的 JSON 文本. 失败时 code 不为 0
 */
public class ResultInfo implements Serializable {

    public int code;
    public String msg;
    public String data;

    public ResultInfo() {
    }

    public ResultInfo(int code, String msg, String data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    @Override
    public String toString() {
        return "ResultInfo{code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }
}
