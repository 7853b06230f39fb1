/*
 * Carries a single String as the data of a Resp reply.
 */
package cn.priravan.loc.data.entity;

public class StringResp extends Resp {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
