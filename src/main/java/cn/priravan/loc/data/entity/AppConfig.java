/*
 * Plain data holder with no logic, and each field has a matching getter and setter. The booleans
 * start false and smsTemplateCode starts null, so any field the reply leaves unset reads as off or
 * absent.
 */
package cn.priravan.loc.data.entity;

/**
 * App configuration from /app/config: enabled pay methods, the SMS template code, whether adding friends needs VIP, and the charge flag.
 */
public class AppConfig {
    /**
     * The boolean getters use the is prefix, so the property names stay wxPayEnabled,
     * aliPayEnabled, vip and charge.
     */
    private boolean wxPayEnabled;
    private boolean aliPayEnabled;
    private String smsTemplateCode;
    private boolean vip;
    private boolean charge;

    public boolean isWxPayEnabled() {
        return wxPayEnabled;
    }

    public void setWxPayEnabled(boolean wxPayEnabled) {
        this.wxPayEnabled = wxPayEnabled;
    }

    public boolean isAliPayEnabled() {
        return aliPayEnabled;
    }

    public void setAliPayEnabled(boolean aliPayEnabled) {
        this.aliPayEnabled = aliPayEnabled;
    }

    public String getSmsTemplateCode() {
        return smsTemplateCode;
    }

    public void setSmsTemplateCode(String smsTemplateCode) {
        this.smsTemplateCode = smsTemplateCode;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public boolean isCharge() {
        return charge;
    }

    public void setCharge(boolean charge) {
        this.charge = charge;
    }
}
