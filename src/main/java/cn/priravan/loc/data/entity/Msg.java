/*
 * Plain holder mapped to the msg table, with one column per field of the same name. Room reads and
 * writes through the getters and setters, and the two public fields are reached through the same
 * accessors.
 */
package cn.priravan.loc.data.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A message of the user; type 1 is a friend request whose extras (JSON text) hold the requester's
 * observerId. Room entity of table msg; content and type are public because the item binding reads
 * them as fields.
 */
@Entity(tableName = "msg")
public class Msg {
    @PrimaryKey
    private int id;
    public int type;
    public String content;
    private String extras;
    private String targetId;
    /**
     * Stored as an integer. The unread count treats any value other than 1 as unread, so the
     * default 0 marks a message unread.
     */
    private int hasRead;
    private long time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public int getHasRead() {
        return hasRead;
    }

    public void setHasRead(int hasRead) {
        this.hasRead = hasRead;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
