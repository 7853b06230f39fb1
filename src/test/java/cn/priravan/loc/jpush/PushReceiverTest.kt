/*
 * Tests the receiving side of push. JPush custom messages and notifications delivered through
 * JPushInterface must reach the app as PushMsg events on the default EventBus, and this class
 * subscribes to that bus for the length of each test. It also covers message type 9, which may
 * trigger a token check; the test sees that check through the fake backend's last request path.
 * Finally, it checks that operator results (alias, tag, tag check, mobile number) reach
 * JPushManager's log. settle() waits on EasyHttp's OkHttp dispatcher so that backend assertions
 * see every request made so far.
 */
package cn.priravan.loc.jpush

import android.content.Intent
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.local.JPushConstants
import cn.priravan.http.EasyHttp
import cn.priravan.loc.TestSupport
import cn.priravan.loc.net.HttpUtil
import cn.priravan.loc.ui.main.MainActivity
import com.tencent.mmkv.MMKV
import okhttp3.OkHttpClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PushReceiverTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Filled by onPushMsg. Registering in setUp and unregistering in tearDown keeps one test's
     * events out of the next.
     */
    private val posted = mutableListOf<PushMsg>()

    @Subscribe
    fun onPushMsg(msg: PushMsg) {
        posted += msg
    }

    @Before
    fun setUp() {
        MMKV.defaultMMKV().clearAll()
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() = EventBus.getDefault().unregister(this)

    /**
     * The message id is fixed. extras is the JSON the receiver parses, and null stands for a
     * message with no extras at all.
     */
    private fun message(extras: String?) = CustomMessage().apply { messageId = "c"; extra = extras }

    private fun custom(extras: String?) = JPushInterface.deliverCustomMessage(app, message(extras))

    /** Idles until no HTTP call is running, so the backend has seen every request made so far. */
    private fun settle() {
        // CLIENT is a private static field, read by reflection to reach the OkHttpClient that
        // EasyHttp shares.
        val field = EasyHttp::class.java.getDeclaredField("CLIENT").apply { isAccessible = true }
        val dispatcher = (field.get(null) as OkHttpClient).dispatcher
        // A second wait catches a call started from the callback of one that had just finished,
        // which a single idle check could miss.
        repeat(2) { TestSupport.idleUntil { dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0 } }
    }

    @Test
    fun customMessageAndNotificationArePostedAsPushMsg() {
        TestSupport.login("13700000711")
        // location is a JSON string nested inside the JSON, so it needs a second parse to yield
        // lat 30.5. json is a nested object that is read back as a map with a = 1.
        custom("""{"msgType":"1","msgId":"7","targetId":"u1","json":{"a":1},"location":"{\"lat\":30.5,\"lng\":114.3}"}""")
        JPushInterface.deliverNotification(app, NotificationMessage().apply {
            msgId = "n"; notificationTitle = "t"; notificationContent = "c"
            // An unparsable location must give a null location while the rest of the message is
            // still posted.
            notificationExtras = """{"msgType":"2","targetId":"u2","location":"not json"}"""
        })
        // With no extras, every parsed field is null, but the message still counts as one of the
        // three posted.
        custom(null)
        TestSupport.idleUntil { posted.size == 3 }
        val (first, second, third) = posted
        assertEquals(listOf("1", "7", "u1", 1), listOf(first.msgType, first.msgId, first.targetId, first.json!!["a"]))
        assertEquals(30.5, first.location!!.lat, 0.0)
        assertEquals(listOf("2", "u2"), listOf(second.msgType, second.targetId))
        assertNull(second.location)
        assertEquals(listOf(null, null, null), listOf(third.msgType, third.targetId, third.location))
    }

    @Test
    fun messagesWhileLoggedOutAreDropped() {
        // Sent before login, so this type 1 message must be missing from posted, leaving only "3".
        custom("""{"msgType":"1"}""")
        TestSupport.login("13700000712")
        custom("""{"msgType":"3"}""")
        TestSupport.idleUntil { posted.isNotEmpty() }
        assertEquals(listOf("3"), posted.map { it.msgType })
    }

    @Test
    fun type9AsksTokenCheckAtMostOnceAMinuteWhileMainScreenIsOpen() {
        TestSupport.login("13700000713")
        val check = "/check/token/valid"
        custom("""{"msgType":"9"}""")
        // With no main screen open, a type 9 message makes no token check request.
        settle()
        assertNotEquals(check, TestSupport.backend.lastPath())
        TestSupport.start<MainActivity>(Intent(app, MainActivity::class.java))
        settle()
        custom("""{"msgType":"9"}""")
        settle()
        assertEquals(check, TestSupport.backend.lastPath())
        // The app config fetch puts a different path last. It acts as a marker that the next two
        // type 9 messages, sent within the minute, must not replace.
        HttpUtil.fetchAppConfig(true)
        settle()
        val marker = TestSupport.backend.lastPath()
        custom("""{"msgType":"9"}""")
        // Android makes a new instance of a manifest receiver for each broadcast.
        PushMessageReceiver().onReceive(app, JPushConstants.receiverIntent(app, JPushConstants.KIND_MESSAGE)
            .putExtra(JPushConstants.EXTRA_MESSAGE, message("""{"msgType":"9"}""")))
        settle()
        // The marker is still last, so neither message asked again, even the one sent through a
        // fresh receiver. The once-a-minute limit therefore outlives any single receiver instance.
        assertEquals(marker, TestSupport.backend.lastPath())
        // Type 9 messages are handled internally and are never posted as PushMsg.
        assertEquals(emptyList<PushMsg>(), posted)
    }

    @Test
    fun operatorResultsReachJPushManager() {
        // The space in the alias makes the alias operation fail, and the expected log records
        // error code 6003 for sequence 41.
        JPushInterface.setAlias(app, 41, "has space")
        listOf(JPushConstants.KIND_TAG to 42, JPushConstants.KIND_CHECK_TAG to 43, JPushConstants.KIND_MOBILE_NUMBER to 44)
            .forEach { (kind, seq) ->
                app.sendBroadcast(JPushConstants.receiverIntent(app, kind)
                    .putExtra(JPushConstants.EXTRA_MESSAGE, JPushMessage().apply { sequence = seq }))
            }
        // A lambda rather than a value, so that every call reads the log again while idling.
        val logs = { ShadowLog.getLogsForTag("JPushManager").map { it.msg } }
        TestSupport.idleUntil { logs().size == 4 }
        val expected = listOf("别名操作失败：sequence = 41, errorCode = 6003", "标签操作结果：sequence = 42,",
            "标签查询结果：sequence = 43,", "手机号操作结果：sequence = 44,")
        // Only each expected prefix is compared, because the text after it varies. The sequence
        // number in each line ties the line to its request.
        assertEquals(expected, logs().mapIndexed { i, log -> log.take(expected[i].length) })
    }
}
