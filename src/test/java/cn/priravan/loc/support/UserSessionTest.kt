/*
 * Robolectric tests of UserSession's stored login data and app config flags, each starting from an
 * empty MMKV store so every getter first gives its empty default.
 */
package cn.priravan.loc.support

import cn.priravan.loc.data.entity.AppConfig
import cn.priravan.loc.data.entity.LoginRespData
import cn.priravan.loc.data.entity.UserInfo
import com.tencent.mmkv.MMKV
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserSessionTest {
    @Before
    fun reset() {
        MMKV.defaultMMKV().clearAll()
    }

    @Test
    fun loginDataAndUsername() {
        assertFalse(UserSession.isLoggedIn() || UserSession.isPaid())
        UserSession.saveLoginData(LoginRespData().apply {
            token = "t1"
            userInfo = UserInfo().apply { id = "7"; isPaid = true }
        })
        // The username is stored apart from the login data, which is why getPhone survives
        // clearLogin below.
        UserSession.saveUsername("13700000331")
        assertEquals("t1", UserSession.getToken())
        // The paid flag comes from the stored userInfo, so isPaid follows the saved login data.
        assertTrue(UserSession.isLoggedIn() && UserSession.isPaid())
        // Logging out keeps the phone for the login form; clearing the user data drops it.
        UserSession.clearLogin()
        assertFalse(UserSession.isLoggedIn() || UserSession.isPaid())
        assertEquals("13700000331", UserSession.getPhone())
        UserSession.clearUserData()
        assertNull(UserSession.getPhone())
    }

    @Test
    fun appConfigFlags() {
        // Every flag reads false, and the template code reads null, until a config is saved.
        assertFalse(UserSession.isVip() || UserSession.isCharge() || UserSession.isWxPayEnabled() || UserSession.isAliPayEnabled())
        assertNull(UserSession.smsTemplateCode())
        UserSession.saveAppConfig(AppConfig().apply { isVip = true; isAliPayEnabled = true; smsTemplateCode = "T1" })
        assertTrue(UserSession.isVip() && UserSession.isAliPayEnabled())
        // Flags not set in the saved AppConfig stay false.
        assertFalse(UserSession.isWxPayEnabled() || UserSession.isCharge())
        assertEquals("T1", UserSession.smsTemplateCode())
        assertEquals("official_" + UserSession.getVersion(), UserSession.analyticsLabel())
    }
}
