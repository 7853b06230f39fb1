/*
 * Declares the Room queries over the LatlngPoint table, keyed by userId and ordered by time. It
 * provides a batch insert and three suspend reads: a user's newest point, oldest point, and the
 * points in a time window. Each method takes a Kotlin Continuation and returns Object, which is
 * how a suspend function looks from Java.
 */
package cn.priravan.loc.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import cn.priravan.loc.data.entity.LatlngPoint;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Dao
public interface LatlngPointDao {

    /**
     * A row that conflicts on an existing key overwrites the stored row instead of failing the
     * whole batch.
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Nullable
    Object insert(@NonNull List<? extends LatlngPoint> latlngs, @NonNull Continuation<? super Unit> $completion);

    @Query("select * from LatlngPoint where :userId = userId order by time desc limit 1")
    @Nullable
    Object getLatestPoint(@NonNull String userId, @NonNull Continuation<? super LatlngPoint> $completion);

    /**
     * 包含起始时间，不包含终点时间
     */
    @Query("select * from LatlngPoint where :userId = userId and :startTime <= time and :endTime > time order by time asc")
    @Nullable
    Object getPointsInRange(@NonNull String userId, long startTime, long endTime, @NonNull Continuation<? super List<? extends LatlngPoint>> $completion);

    @Query("select * from LatlngPoint where :userId = userId order by time asc limit 1")
    @Nullable
    Object getEarliestPoint(@NonNull String userId, @NonNull Continuation<? super LatlngPoint> $completion);
}
