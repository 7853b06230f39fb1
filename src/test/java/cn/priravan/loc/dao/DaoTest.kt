/*
 * Runs the app database's DAOs through insert, query, update and delete with hand-built rows. The
 * point checks show that inserting an existing id replaces that row, and that a range includes its
 * start and excludes its end. The message checks show newest-first order, unread counts and
 * deletion limited to one target.
 */
package cn.priravan.loc.dao

import cn.priravan.loc.MyApplication
import cn.priravan.loc.data.entity.*
import kotlinx.coroutines.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DaoTest {
    private val db = MyApplication.instance.database

    private fun point(id: Long, user: String, time: Long) =
        LatlngPoint().apply { this.id = id; lat = 22.5; userId = user; this.time = time }

    private fun msg(id: Int, target: String, time: Long, read: Int) =
        Msg().apply { this.id = id; targetId = target; hasRead = read; this.time = time }

    @Test
    fun pointsLatestEarliestAndRange() = runBlocking {
        val dao = db.latlngPointDao()
        assertNull(dao.getLatestPoint("u1"))
        dao.insert(listOf(point(1, "u1", 100), point(2, "u1", 300), point(3, "u1", 200), point(4, "u2", 400)))
        // Point 3 now has time 250, so in the range 250 to 301 it comes before point 2 (time 300),
        // and the range 100 to 250 keeps only point 1.
        dao.insert(listOf(point(3, "u1", 250)))
        assertEquals(2L, dao.getLatestPoint("u1")!!.id)
        assertEquals(22.5, dao.getLatestPoint("u1")!!.lat, 0.0)
        assertEquals(1L, dao.getEarliestPoint("u1")!!.id)
        assertEquals(listOf(3L, 2L), dao.getPointsInRange("u1", 250, 301)!!.map { it.id })
        assertEquals(listOf(1L), dao.getPointsInRange("u1", 100, 250)!!.map { it.id })
    }

    @Test
    fun messagesUnreadUpdateAndDelete() = runBlocking {
        val dao = db.msgDao()
        dao.insert(listOf(msg(1, "u1", 10, 0), msg(2, "u1", 30, 0), msg(3, "u1", 20, 1), msg(4, "u2", 40, 0)))
        assertEquals(2, dao.countUnread("u1"))
        val read = { runBlocking(Dispatchers.IO) { dao.getMessages("u1").map { it.id } } }
        // Sorted by time with the newest first: 30, 20, 10.
        assertEquals(listOf(2, 3, 1), read())
        dao.update(msg(1, "u1", 10, 1))
        assertEquals(1, dao.countUnread("u1"))
        // Message 9 was never stored, and updating it adds nothing, since the unread count drops
        // to zero.
        dao.updateAll(listOf(msg(2, "u1", 30, 1), msg(9, "u1", 50, 0)))
        assertEquals(0, dao.countUnread("u1"))
        dao.deleteByTarget("u1")
        assertEquals(listOf<Int>(), read())
        assertEquals(1, dao.countUnread("u2"))
    }
}
