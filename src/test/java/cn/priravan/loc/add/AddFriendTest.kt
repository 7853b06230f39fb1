/*
 * Tests AddFriendActivity against the shared backend: typed numbers, a picked contact, the two
 * dialogs for unregistered numbers and the VIP path to payment. The top-level helpers here are
 * also imported by other test packages, such as AccountMgrTest. The backend keeps every user for
 * the life of the JVM, so each test works with new numbers and reads outcomes from dialogs,
 * toasts, EventBus and GET calls.
 */
package cn.priravan.loc.add

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import android.widget.TextView
import cn.priravan.http.converter.JsonResponseConverter
import cn.priravan.loc.MyApplication
import cn.priravan.loc.TestSupport
import cn.priravan.loc.TestSupport.idleUntil
import cn.priravan.loc.data.entity.Resp
import cn.priravan.loc.net.ApiCallback
import cn.priravan.loc.net.HttpUtil
import cn.priravan.loc.support.UserSession
import cn.priravan.loc.ui.add.AddFriendActivity
import cn.priravan.loc.ui.pay.PayActivity
import cn.priravan.loc.ui.splash.SplashViewModel
import com.sharer.location.R
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

// Shared by the tests of issue 5 (add, msg, center).
private var phoneSeq = 0

/** A phone number of its own for each use; the backend stand-in lives as long as the JVM. */
internal fun newPhone() = "1350505%04d".format(++phoneSeq)

/** The text of the ConfirmDialog on screen, or null. */
internal fun dialogText(): String? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
    ?.findViewById<TextView>(R.id.tvContent)?.text?.toString()

internal fun tapDialog(button: Int = R.id.tvPositive) {
    // Throws if no dialog has been shown yet; if the latest dialog has already been dismissed, its
    // button is still clicked.
    ShadowDialog.getLatestDialog().findViewById<View>(button).performClick()
}

/**
 * Null until some toast appears; after that it keeps returning the latest text, so each check
 * compares against the toast that the last action should have shown.
 */
internal fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

/** GETs [path] with the logged-in user's token through the app's HttpUtil. */
internal fun <T : Resp> fetch(path: String, cls: Class<T>): T {
    var got: T? = null
    HttpUtil.get(path, JsonResponseConverter(cls), object : ApiCallback<T>() {
        override fun onData(data: T) { got = data }
        override fun onError(t: Throwable) = throw t
    })
    idleUntil { got != null }
    return got!!
}

/** Collects the action strings posted on EventBus. */
class Actions {
    val posted = mutableListOf<String>()

    /**
     * Receives every String posted on the bus while it is registered; AccountMgrTest registers it
     * in setUp and unregisters it in tearDown.
     */
    @Subscribe
    fun on(action: String) { posted += action }
}

/** The contacts provider: contact id -> its numbers as stored. */
class Contacts : ContentProvider() {
    /**
     * Built when the provider is constructed, so friendOf1 must be set before
     * buildContentProvider. Contact 1 lists a five-digit number first, then the friend's number
     * written with a +86 prefix, a space and a dash after the third digit. Contact 2 has only a
     * short number, so no phone can be taken from it.
     */
    val phones = mapOf(1L to listOf("12345", "+86 ${friendOf1.substring(0, 3)}-${friendOf1.substring(3)}"), 2L to listOf("10086"))

    override fun query(uri: Uri, cols: Array<String>?, sel: String?, args: Array<String>?, order: String?): Cursor {
        val cursor = MatrixCursor(cols)
        if (uri == ContactsContract.CommonDataKinds.Phone.CONTENT_URI) {
            // Phone queries carry the contact id as the first selection argument; an unknown id
            // gives an empty cursor.
            phones[args!![0].toLong()]?.forEach { cursor.addRow(arrayOf(it)) }
        } else if (ContentUris.parseId(uri) in phones) {
            // Other URIs are read as contact URIs that end in an id: a known id yields one row
            // holding that id, and an unknown id yields no rows.
            cursor.addRow(arrayOf(ContentUris.parseId(uri).toString()))
        }
        return cursor
    }

    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, sel: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, sel: String?, args: Array<String>?) = 0

    companion object {
        var friendOf1 = ""
    }
}

@RunWith(RobolectricTestRunner::class)
class AddFriendTest {
    private val backend get() = TestSupport.backend
    private lateinit var me: String

    @Before
    fun setUp() {
        MMKV.defaultMMKV().clearAll()
        me = newPhone()
        TestSupport.login(me)
    }

    private fun open() = Robolectric.buildActivity(AddFriendActivity::class.java).setup().get()

    private fun AddFriendActivity.submit(num: String) {
        binding.inputField.setText(num)
        binding.submitButton.performClick()
    }

    /**
     * Registers a new number through the backend object rather than through the app's HttpUtil.
     */
    private fun registered() = newPhone().also { backend.login(it) }

    @Test
    fun typedNumberSendsTheRequest() {
        val friend = registered()
        val a = open()
        // An empty field gets the same toast as a malformed number.
        a.binding.submitButton.performClick() // nothing typed yet
        assertEquals("手机号错误", toast())
        a.submit(me)
        assertEquals("自己无需额外定位", toast())
        a.submit(friend)
        idleUntil { dialogText() == "好友请求已发送，请等待对方同意" }
        assertEquals(friend, backend.lastParams()["username"])
        assertEquals("", a.binding.inputField.text.toString())
    }

    @Test
    fun pickedContactSendsItsFirstValidNumber() {
        Contacts.friendOf1 = registered()
        Robolectric.buildContentProvider(Contacts::class.java).create(ContactsContract.AUTHORITY)
        val a = open()
        a.binding.contactText.performClick()
        // Not granted yet: asked first, the picker opens once the user allows.
        val asked = shadowOf(a).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_CONTACTS), asked.requestedPermissions.toList())
        shadowOf(a.application).grantPermissions(Manifest.permission.READ_CONTACTS)
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // Contact 2's only number fails the check, so the activity shows a toast instead of
        // sending a request.
        answerPick(a, 2)
        assertEquals("手机号码提取失败", toast())
        a.binding.contactText.performClick()
        answerPick(a, 1)
        idleUntil { dialogText() == "好友请求已发送，请等待对方同意" }
        // Contact 1's short first number is skipped, and the formatted second number reaches the
        // server as the bare eleven digits.
        assertEquals(Contacts.friendOf1, backend.lastParams()["username"])
    }

    private fun answerPick(a: Activity, contactId: Long) {
        // Pops started intents until it reaches the pick intent, skipping any others; if none is a
        // pick, first throws NoSuchElementException once the sequence reaches null.
        val pick = generateSequence { shadowOf(a).nextStartedActivity }.first { it.action == Intent.ACTION_PICK }
        val picked = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId)
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, Intent().setData(picked))
    }

    @Test
    fun unregisteredNumberOffersTheWeChatInvite() {
        val a = open()
        a.submit(newPhone())
        idleUntil { dialogText() == "对方未注册，请让好友去应用市场下载注册" }
        tapDialog()
        // Loads the share info into MyApplication.instance.appShareInfo; once it is present, an
        // unregistered number gets the WeChat invite dialog instead of the download hint.
        SplashViewModel().fetchAppShareInfo()
        idleUntil { MyApplication.instance.appShareInfo != null }
        a.submit(newPhone())
        idleUntil { dialogText() == "对方未注册，去微信邀请" }
        // Shares the invite page to WeChat, which is not installed here: the SDK just declines.
        tapDialog()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun unpaidVipGoesToPayAfterTheNumberChecks() {
        // The backend reports VIP only while the app config is fetched. The finally block turns it
        // off again so later tests get non-VIP users, while this device keeps its VIP state in
        // UserSession.
        backend.setVip(true)
        try {
            HttpUtil.fetchAppConfig(true)
            idleUntil { UserSession.isVip() }
        } finally {
            backend.setVip(false)
        }
        val friend = registered()
        val a = open()
        a.submit("1350505")
        assertEquals("手机号错误", toast())
        a.submit(me)
        assertEquals("自己无需额外定位", toast())
        // Rejected numbers start nothing. The valid number below goes to PayActivity instead of
        // sending the request, and the loading state is never set.
        assertNull(shadowOf(a).nextStartedActivity)
        a.submit(friend)
        assertEquals(PayActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertNull(a.viewModel.loading.value)
    }
}
