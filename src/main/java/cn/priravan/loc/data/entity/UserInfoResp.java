/*
 * Carries one UserInfo as the data of a Resp reply.
 */
package cn.priravan.loc.data.entity;

public class UserInfoResp extends Resp {
    private UserInfo data;

    public UserInfo getData() {
        return data;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }
}
