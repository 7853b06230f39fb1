/*
 * Plain holder for the user's id, username and paid flag; the setters store values without checks.
 */
package cn.priravan.loc.data.entity;

/**
 * The logged-in user; username is the phone number, paid tells a paying (VIP) user.
 */
public class UserInfo {
    private String id;
    private String username;
    /**
     * Primitive, so it reads false until set and is never null.
     */
    private boolean paid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }
}
