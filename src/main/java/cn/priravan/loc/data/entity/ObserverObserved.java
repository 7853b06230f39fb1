/*
 * Plain holder with getters and setters; id starts at 0 and both strings stay null unless they are
 * set.
 */
package cn.priravan.loc.data.entity;

import java.io.Serializable;

/**
 * A bond between the logged-in user (observer) and a friend who shares their location (observed).
 * Serializable so it can travel in an Intent extra.
 */
public class ObserverObserved implements Serializable {
    /**
     * A fixed serialVersionUID keeps objects serialized before a compatible field change readable;
     * changing it makes reading the older form fail.
     */
    private static final long serialVersionUID = 1L;

    private long id;
    private String observedId;
    private String observedUsername;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getObservedId() {
        return observedId;
    }

    public void setObservedId(String observedId) {
        this.observedId = observedId;
    }

    public String getObservedUsername() {
        return observedUsername;
    }

    public void setObservedUsername(String observedUsername) {
        this.observedUsername = observedUsername;
    }
}
