/*
 * Enumerates HTTP failure categories, each carrying an integer code that getCode returns, from -1
 * for no error up to 4 for an unreachable network.
 */
package cn.dalvotor.control.reporter.http;

public enum HttpErrorType {

    HTTP_ERR_NONE(-1),         /* 无错误 */
    HTTP_ERR_OTHERS(0),        /* 其它错误 */
    HTTP_ERR_TIMEOUT(1),       /* 超时 */
    HTTP_ERR_IO(2),            /* IO错误 */
    HTTP_ERR_URL(3),           /* URL有问题 */
    HTTP_ERR_SOCKET(4);        /* 网络不通 */

    private int mCode;

    HttpErrorType(int value){
        mCode = value;
    }
    public int getCode()   {
        return mCode;
    }
}
