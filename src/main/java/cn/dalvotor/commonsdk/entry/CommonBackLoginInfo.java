/*
 * Process-wide singleton holding the server-verified current user; OrderCreateTask treats an empty
 * userId as an expired login.
 */
package cn.dalvotor.commonsdk.entry;

/**
 * 服务器登录校验后的当前用户
 */
public class CommonBackLoginInfo {

    private static CommonBackLoginInfo instance;

    public String userId;
    public String guid;
    public boolean isChangeUser;

    public static synchronized CommonBackLoginInfo getInstance() {
        if (instance == null) {
            instance = new CommonBackLoginInfo();
        }
        return instance;
    }
}
