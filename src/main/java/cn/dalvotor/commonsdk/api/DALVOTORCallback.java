/*
 * Generic result callback: a message and result code on failure, or a data string on success.
 */
package cn.dalvotor.commonsdk.api;

public interface DALVOTORCallback {
    void onFailure(String msg, int resultCode);

    void onSuccess(String data);
}
