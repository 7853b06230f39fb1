/*
 * A Resp reply whose data field holds the AppConfig payload.
 */
package cn.priravan.loc.data.entity;

public class AppConfigResp extends Resp {
    private AppConfig data;

    public AppConfig getData() {
        return data;
    }

    public void setData(AppConfig data) {
        this.data = data;
    }
}
