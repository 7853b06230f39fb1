/*
 * Plain holder mapped to the LatlngPoint table. Each field is one column of the same name, and
 * Room reads and writes it through the getters and setters.
 */
package cn.priravan.loc.data.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One recorded location of a user; also the Room entity of table LatlngPoint.
 */
@Entity(tableName = "LatlngPoint")
public class LatlngPoint {
    /**
     * With autoGenerate, an id of 0 on insert tells Room to let SQLite assign the next id, so new
     * points should leave it unset.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;
    private double lat;
    private double lng;
    /**
     * The float fields are stored as REAL and time as INTEGER; userId is the only nullable column.
     */
    private float accuracy;
    private float speed;
    private String userId;
    private long time;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
