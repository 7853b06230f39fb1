/*
 * Robolectric tests of HttpUtil and the session it keeps, run against the test backend. They cover
 * token login and validity checks, and the forced move to the login screen when a token is
 * rejected. They also cover the errors for an unconvertible reply or a missing token, and the
 * throttle on app config fetches. Recorder captures what reaches an ApiCallback, and await turns a
 * Boolean callback into a return value.
 */
package cn.priravan.loc.net

import android.app.Activity
import android.content.Intent
import cn.priravan.http.converter.JsonResponseConverter
import cn.priravan.loc.MyApplication
import cn.priravan.loc.TestSupport
import cn.priravan.loc.data.entity.Resp
import cn.priravan.loc.data.entity.UserInfoResp
import cn.priravan.loc.support.UserSession
import cn.priravan.loc.ui.login.LoginActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import okhttp3.ResponseBody
import retrofit2.Converter

@RunWith(RobolectricTestRunner::class)
class HttpUtilTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Records what reaches an ApiCallback. */
    private class Recorder<T> : ApiCallback<T>() {
        var data: T? = null
        var error: Throwable? = null
        override fun onData(data: T) { this.data = data }
        override fun onError(t: Throwable) { error = t }
    }

    @Before
    fun reset() {
        TestSupport.backend
        MMKV.defaultMMKV().clearAll()
    }

    /**
     * await ends on the callback's first non-null value. A callback that delivers only null never
     * ends the wait, and idleUntil then fails at its limit.
     */
    private fun <T> await(call: ((T) -> Unit) -> Unit): T {
        var result: T? = null
        call { result = it }
        TestSupport.idleUntil { result != null }
        return result!!
    }

    private fun userInfo() = Recorder<UserInfoResp>().also {
        HttpUtil.get("/user/info", JsonResponseConverter(UserInfoResp::class.java), it)
    }

    /** The login screen opened with the stack cleared, the caller called back with nothing. */
    private fun assertLoginOpenedOver(behind: Activity, callback: Recorder<*>) {
        // The redirect follows a network round trip, so it is awaited with peek, which leaves the
        // Intent for nextStartedActivity to take.
        TestSupport.idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        // The flags must be exactly FLAG_ACTIVITY_NEW_TASK. The cleared stack shows in the screen
        // behind finishing, not in a flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.flags)
        assertTrue(behind.isFinishing)
        assertNull(callback.data ?: callback.error)
    }

    @Test
    fun tokenLoginAndCheck() {
        val id = TestSupport.login("13700000321")
        // Token login refreshes the stored login data.
        UserSession.saveLoginData(UserSession.getLoginData()!!.apply { userInfo = null })
        assertTrue(await { HttpUtil.loginByToken(it) })
        assertEquals(id, UserSession.getLoginData()!!.userInfo!!.id)
        assertTrue(await { HttpUtil.checkTokenExpires(false, it) })
    }

    @Test
    fun expiredTokenOpensLoginWithStackCleared() {
        TestSupport.login("13700000322")
        val behind = Robolectric.buildActivity(Activity::class.java).setup().get()
        TestSupport.backend.expireToken(UserSession.getToken())
        // The expired token makes loginByToken report false. The follow-up /user/info request must
        // then end at the login screen, with no answer to its caller.
        assertFalse(await { HttpUtil.loginByToken(it) })
        assertLoginOpenedOver(behind, userInfo())
    }

    @Test
    fun invalidTokenForcesOfflineToLogin() {
        TestSupport.login("13700000323")
        val behind = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A token the backend never issued is invalid rather than expired.
        UserSession.saveLoginData(UserSession.getLoginData()!!.apply { token = "unknown" })
        // Kept online: the rejected check reports false and logs nobody out.
        assertFalse(await { HttpUtil.checkTokenExpires(true, it) })
        assertTrue(UserSession.isLoggedIn())
        assertNull(shadowOf(app).peekNextStartedActivity())

        // The invalid token on an ordinary request is what forces the logout: login and the
        // auto_login key are cleared, but the phone is kept.
        assertLoginOpenedOver(behind, userInfo())
        assertFalse(UserSession.isLoggedIn())
        assertFalse(MMKV.defaultMMKV().containsKey("auto_login"))
        assertEquals("13700000323", UserSession.getPhone())
    }

    @Test
    fun nullReplyAndMissingToken() {
        TestSupport.login("13700000324")
        val empty = Recorder<Any>()
        // A converter that gives null stands for an unreadable reply, so the callback gets an
        // error, not null data.
        HttpUtil.get("/user/info", Converter<ResponseBody, Any> { null }, empty)
        TestSupport.idleUntil { empty.error != null }
        assertEquals("响应数据转换错误", empty.error!!.message)

        // Without a token nothing is sent and each call fails at once.
        UserSession.clearLogin()
        val before = TestSupport.backend.lastPath()
        val noToken = Recorder<Resp>()
        HttpUtil.postForm("/feedback/add", mapOf("content" to "x"), JsonResponseConverter(Resp::class.java), noToken)
        assertEquals("token为空", noToken.error!!.message)
        val results = mutableListOf<Boolean>()
        HttpUtil.checkTokenExpires(false) { results += it }
        HttpUtil.loginByToken { results += it }
        assertEquals(listOf(false, false), results)
        // The pause gives a request, if one had gone out, time to reach the backend, whose last
        // path must still be unchanged.
        Thread.sleep(100)
        assertEquals(before, TestSupport.backend.lastPath())
    }

    @Test
    fun appConfigThrottle() {
        val app = MyApplication.instance
        val backend = TestSupport.backend
        try {
            // The first fetch goes out; made with no address known, it leaves config not loaded.
            HttpUtil.fetchAppConfig()
            // The stored fetch time turning positive is how the test knows the first fetch
            // finished.
            TestSupport.idleUntil { MMKV.defaultMMKV().decodeLong("last_get_config_time") > 0 }
            assertFalse(app.isConfigLoaded || UserSession.isVip())
            // Not loaded yet: an unforced fetch within 30 minutes goes out, now with the address.
            backend.setVip(true)
            app.updateAddress("西湖区", null)
            HttpUtil.fetchAppConfig()
            TestSupport.idleUntil { UserSession.isVip() }
            assertEquals("西湖区", backend.lastParams()["address"])
            assertTrue(app.isConfigLoaded)
            // Config loaded with an address: within 30 minutes an unforced fetch is skipped, a
            // forced one is not.
            backend.setVip(false)
            HttpUtil.fetchAppConfig()
            // A skipped fetch is shown by a wait that must time out. With its limit set to 300,
            // idleUntil throws IllegalStateException because vip stays true.
            assertThrows(IllegalStateException::class.java) { TestSupport.idleUntil(300) { !UserSession.isVip() } }
            HttpUtil.fetchAppConfig(true)
            TestSupport.idleUntil { !UserSession.isVip() }
        } finally {
            // vip is turned off in finally, so a failed assertion does not leave it on for later
            // requests.
            backend.setVip(false)
        }
    }
}
