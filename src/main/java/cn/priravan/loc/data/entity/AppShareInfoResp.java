/*
 * A Resp reply whose data field carries the AppShareInfo payload, or null if it is absent.
 */
package cn.priravan.loc.data.entity;

public class AppShareInfoResp extends Resp {
    private AppShareInfo data;

    public AppShareInfo getData() {
        return data;
    }

    public void setData(AppShareInfo data) {
        this.data = data;
    }
}
