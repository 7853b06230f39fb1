/*
 * Holds one created order as four plain properties with no checks, so any payMethod value, not
 * only 0 or 1, is stored and returned unchanged.
 */
package cn.priravan.loc.data.entity;

/**
 * A created order: paymentBody is what the pay SDK takes (Alipay order string, or WeChat pay
 * parameters as JSON); payMethod 0 is Alipay and 1 is WeChat.
 */
public class OrderData {
    private String orderId;
    private String paymentBody;
    /**
     * Boxed, so it reads null until set; unboxing it to int without a null check throws
     * NullPointerException.
     */
    private Integer payMethod;
    private String payId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPaymentBody() {
        return paymentBody;
    }

    public void setPaymentBody(String paymentBody) {
        this.paymentBody = paymentBody;
    }

    public Integer getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(Integer payMethod) {
        this.payMethod = payMethod;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }
}
