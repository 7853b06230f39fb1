/*
 * Carries a list of ObserverObserved entries as the data of a Resp reply, beside its code and
 * message.
 */
package cn.priravan.loc.data.entity;

import java.util.List;

public class ObserverObservedListResp extends Resp {
    private List<ObserverObserved> data;

    public List<ObserverObserved> getData() {
        return data;
    }

    public void setData(List<ObserverObserved> data) {
        this.data = data;
    }
}
