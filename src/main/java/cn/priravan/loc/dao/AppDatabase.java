/*
 * Room database declaration over the LatlngPoint and msg tables at schema version 1. Callers reach
 * each table only through the DAO that its abstract accessor returns.
 */
package cn.priravan.loc.dao;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import cn.priravan.loc.data.entity.LatlngPoint;
import cn.priravan.loc.data.entity.Msg;

/**
 * The app's local store: recorded location points and messages. The implementation is
 * AppDatabase_Impl, which Room.databaseBuilder finds by name.
 */
@Database(entities = {LatlngPoint.class, Msg.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract LatlngPointDao latlngPointDao();

    public abstract MsgDao msgDao();
}
