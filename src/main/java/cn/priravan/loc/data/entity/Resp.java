/*
 * Subclasses add a typed data field; the three predicates each compare code against one fixed
 * value.
 */
package cn.priravan.loc.data.entity;

/**
 * Base of every backend reply: a business code and a message.
 */
public class Resp {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Only 200 passes; any other code, including 0 when code was never set, returns false.
     */
    public boolean isSuccessful() {
        return code == 200;
    }

    public boolean isTokenExpired() {
        return code == 401;
    }

    public boolean isTokenInvalid() {
        return code == 402;
    }
}
