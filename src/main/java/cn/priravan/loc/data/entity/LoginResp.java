/*
 * A Resp reply whose data holds the LoginRespData payload.
 */
package cn.priravan.loc.data.entity;

public class LoginResp extends Resp {
    private LoginRespData data;

    public LoginRespData getData() {
        return data;
    }

    public void setData(LoginRespData data) {
        this.data = data;
    }
}
