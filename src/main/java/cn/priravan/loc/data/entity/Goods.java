/*
 * Plain product holder. id is a boxed Integer, so it is null rather than zero when the reply has
 * none. The prices are kept as text, so they are shown as given and never used in calculations.
 */
package cn.priravan.loc.data.entity;

/**
 * A VIP product; checked is the selection on the pay screen, not sent by the backend.
 */
public class Goods {
    private Integer id;
    private String name;
    private String originPrice;
    private String nowPrice;
    /**
     * recommend and checked use get accessors rather than is accessors, and both start false.
     */
    private boolean recommend;
    private boolean checked;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public String getNowPrice() {
        return nowPrice;
    }

    public void setNowPrice(String nowPrice) {
        this.nowPrice = nowPrice;
    }

    public boolean getRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
