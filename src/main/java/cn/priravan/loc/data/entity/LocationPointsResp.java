/*
 * A Resp reply wrapping a Page; callers reach the points through getData().getRecords(), and
 * either step may be null.
 */
package cn.priravan.loc.data.entity;

import java.util.List;

/**
 * A page of a user's recorded points, oldest first.
 */
public class LocationPointsResp extends Resp {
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
        private List<LatlngPoint> records;

        public List<LatlngPoint> getRecords() {
            return records;
        }

        public void setRecords(List<LatlngPoint> records) {
            this.records = records;
        }
    }
}
