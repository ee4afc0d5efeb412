/*
 * Mutable holder for one account's user name, login name, PID, account name and type, each a
 * String with a plain getter and setter. LoginContract.Model.loginAccount returns a list of these
 * inside a Result.
 */
package com.velmevo.xyaq.school.bean;

public class LoginAccountBean {

    private String UserName;
    private String LoginName;
    private String PID;
    private String AccountName;
    /**
     * LoginBean.LoginAccount has the same fields except this one, so only this class carries the
     * type string.
     */
    private String type;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getLoginName() {
        return LoginName;
    }

    public void setLoginName(String LoginName) {
        this.LoginName = LoginName;
    }

    public String getPID() {
        return PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public String getAccountName() {
        return AccountName;
    }

    public void setAccountName(String AccountName) {
        this.AccountName = AccountName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
