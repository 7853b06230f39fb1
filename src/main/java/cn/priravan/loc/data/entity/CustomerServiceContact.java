/*
 * Plain holder of a single email string, which stays null unless it is set.
 */
package cn.priravan.loc.data.entity;

/**
 * A customer service contact.
 */
public class CustomerServiceContact {
    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
