/*
 * Plain holder: register starts false, and token and userInfo stay null until they are set.
 */
package cn.priravan.loc.data.entity;

/**
 * Payload of a login reply: the session token, whether this login registered a new account, and the user.
 */
public class LoginRespData {
    private String token;
    private boolean register;
    private UserInfo userInfo;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Uses the get prefix rather than is, so the property name stays register.
     */
    public boolean getRegister() {
        return register;
    }

    public void setRegister(boolean register) {
        this.register = register;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
