/*
 * A Resp reply whose data is the list of products, or null when the reply has none.
 */
package cn.priravan.loc.data.entity;

import java.util.List;

public class GoodsResp extends Resp {
    private List<Goods> data;

    public List<Goods> getData() {
        return data;
    }

    public void setData(List<Goods> data) {
        this.data = data;
    }
}
