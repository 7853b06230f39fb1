/*
 * Gives the Robolectric tests one HTTP backend per JVM, a wait for the app's asynchronous replies,
 * a login through the app's own code, and helpers to start and capture an Activity. Anything that
 * sends a request reads backend first so the base-URL property is in place. It then waits with
 * idleUntil, because the replies are handled on the main looper.
 */
package cn.priravan.loc

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import backend.BackendServer
import cn.priravan.loc.net.HttpUtil
import cn.priravan.loc.support.UserSession
import com.tencent.mmkv.MMKV
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Shared by the tests: the backend stand-in on this machine and waits on the main looper. */
object TestSupport {
    /** Started once per JVM; HttpUtil reads its address from the loc.api.baseUrl setting. */
    val backend: BackendServer by lazy {
        // Port 0 lets the system choose a free port.
        val server = BackendServer.start(0)
        System.setProperty("loc.api.baseUrl", server.baseUrl())
        server
    }

    /** Runs the main looper until [done] holds (HTTP replies arrive on it), or fails. */
    fun idleUntil(timeoutMs: Long = 8000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            // done is tested after every idle, including the last one before the deadline, and a
            // timeout throws IllegalStateException.
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(10)
        }
    }

    /** Logs [phone] in through the app's own HttpUtil.login, as the login screen does. */
    fun login(phone: String = "13800000001"): String {
        // Read only for its side effect, which starts the server and sets the property before the
        // login request goes out.
        backend
        var ok: Boolean? = null
        HttpUtil.login(phone, "123456") { success, _, _ -> ok = success }
        idleUntil { ok != null }
        check(ok == true)
        MMKV.defaultMMKV().encode("auto_login", true)
        return UserSession.getLoginData()!!.userInfo!!.id!!
    }

    /** Creates the activity that [intent] names, as the system would start it. */
    fun <T : Activity> start(intent: Intent): T {
        // Only explicit intents work here; an intent without a component throws.
        val cls = Class.forName(intent.component!!.className)
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(cls as Class<T>, intent).setup().get()
    }

    /** Saves what [activity] shows as a PNG under target/screens. */
    fun screenshot(activity: Activity, name: String): File {
        val root = activity.window.decorView
        // A view that has not been laid out yet has zero size, which createBitmap rejects, so each
        // side is at least one pixel.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
