/*
 * A Resp reply wrapping a Page; the messages are at getData().getRecords(), and each step may be
 * null.
 */
package cn.priravan.loc.data.entity;

import java.util.List;

/**
 * A page of the user's unread messages.
 */
public class MsgResp extends Resp {
    private Page data;

    public Page getData() {
        return data;
    }

    public void setData(Page data) {
        this.data = data;
    }

    /**
     * Holds only the records list of one page.
     */
    public static class Page {
        private List<Msg> records;

        public List<Msg> getRecords() {
            return records;
        }

        public void setRecords(List<Msg> records) {
            this.records = records;
        }
    }
}
