/*
 * Plain holder with getters and setters and no checks. A field absent from the reply stays null,
 * so code that reads url or description must handle null.
 */
package cn.priravan.loc.data.entity;

/**
 * What an invitation shared to WeChat carries: the WeChat app id, the page url and its description.
 */
public class AppShareInfo {
    private String wxAppId;
    private String url;
    private String description;

    public String getWxAppId() {
        return wxAppId;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
