/*
 * Builds the login command in one of two forms, credentials or an already obtained login ID;
 * getJson picks the form by whether a user name is set.
 */
package com.velmevo.xyaq.school.TY.netcommand;

import com.velmevo.xyaq.school.TY.commonUtil.DataUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 0x01 登录：用户名密码登录，或在第二条连接上以已得的登录ID登录
 */
public class LoginCMD extends CommonCMD {
    private String userName;
    private String userPwd;
    private int userId;

    public LoginCMD(String userName, String userPwd) {
        super(LOGIN);
        this.userName = userName;
        this.userPwd = userPwd;
    }

    /**
     * The ID is also written into the header's login-ID bytes, so this frame carries it without
     * anyone filling loginId.
     */
    public LoginCMD(int loginId) {
        super(LOGIN);
        this.userId = loginId;
        System.arraycopy(DataUtil.parserIntToBytes(loginId), 0, this.loginId, 0, 4);
    }

    @Override
    protected JSONObject getJson() throws JSONException {
        // Passing a null user name to the first constructor also lands here and sends UserId 0.
        if (userName == null) {
            return new JSONObject().put("UserId", userId);
        }
        return new JSONObject().put("UserName", userName).put("UserPwd", userPwd);
    }
}
