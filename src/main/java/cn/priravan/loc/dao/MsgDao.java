/*
 * Declares Room access to the msg table, where each message is addressed by targetId. It offers a
 * batch insert with replace, reads of a target's messages newest first and of its unread count,
 * updates by entity, and deletion of all messages for a target. Every method except getMessages is
 * a suspend function seen from Java through a Continuation; getMessages runs synchronously on the
 * calling thread.
 */
package cn.priravan.loc.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import cn.priravan.loc.data.entity.Msg;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Dao
public interface MsgDao {

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Nullable
    Object insert(@NonNull List<? extends Msg> messages, @NonNull Continuation<? super Unit> $completion);

    @Query("select * from msg where :userId = targetId order by time desc")
    @NonNull List<Msg> getMessages(@NonNull String userId);

    /**
     * Rows whose hasRead is NULL are not counted, since NULL != 1 is not true in SQL.
     */
    @Query("select count(*) from msg where :userId = targetId and hasRead != 1")
    @Nullable
    Object countUnread(@NonNull String userId, @NonNull Continuation<? super Integer> $completion);

    @Update
    @Nullable
    Object updateAll(@NonNull List<? extends Msg> messages, @NonNull Continuation<? super Unit> $completion);

    @Update
    @Nullable
    Object update(@NonNull Msg msg, @NonNull Continuation<? super Unit> $completion);

    @Query("delete from msg where :userId = targetId")
    @Nullable
    Object deleteByTarget(@NonNull String userId, @NonNull Continuation<? super Unit> $completion);
}
