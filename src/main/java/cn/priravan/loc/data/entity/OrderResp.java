/*
 * Carries one OrderData as the data of a Resp reply.
 */
package cn.priravan.loc.data.entity;

public class OrderResp extends Resp {
    private OrderData data;

    public OrderData getData() {
        return data;
    }

    public void setData(OrderData data) {
        this.data = data;
    }
}
