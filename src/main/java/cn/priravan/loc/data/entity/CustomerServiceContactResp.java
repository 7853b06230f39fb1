/*
 * A Resp reply whose data is a list of contacts; the list itself may be null when it is absent.
 */
package cn.priravan.loc.data.entity;

import java.util.List;

public class CustomerServiceContactResp extends Resp {
    private List<CustomerServiceContact> data;

    public List<CustomerServiceContact> getData() {
        return data;
    }

    public void setData(List<CustomerServiceContact> data) {
        this.data = data;
    }
}
