/*
 * Robolectric tests of WebViewActivity. open builds the screen from an Intent with url and title
 * extras. The shadow WebView records loads, history and goBack calls, so a test can follow a link
 * and then press back twice.
 */
package cn.priravan.loc.more

import android.content.Intent
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import cn.priravan.loc.TestSupport
import cn.priravan.loc.ui.more.WebViewActivity
import com.sharer.location.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewTest {
    private val home = "https://docs.example/publichtml/useragreement.html"
    private val link = "https://docs.example/publichtml/privacyprotocol.html"

    private fun open(url: String?): WebViewActivity = TestSupport.start(
        Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
            .putExtra("url", url).putExtra("title", "用户协议"))

    @Test
    fun opensTheIntentsUrlAndTitleAndBackWalksHistory() {
        val screen = open(home)
        val web = screen.findViewById<WebView>(R.id.webView)
        val shadow = shadowOf(web)
        assertEquals(home, shadow.lastLoadedUrl)
        assertEquals("用户协议", screen.findViewById<TextView>(R.id.tvTitle).text.toString())
        // Mixed content is expected to be refused, so an https page may not load http resources.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.settings.mixedContentMode)

        shadow.pushEntryToHistory(home) // the WebView keeps each page it shows in its history
        // A link tapped in the page: the client records it and loads it in this view.
        assertTrue(shadow.webViewClient.shouldOverrideUrlLoading(web, link))
        // The shadow adds nothing to history by itself, so each page the view would show is pushed
        // by hand.
        shadow.pushEntryToHistory(link)
        assertEquals(link, shadow.lastLoadedUrl)

        screen.onBackPressed() // back in history, to the first page
        assertEquals(1, shadow.goBackInvocations)
        assertFalse(screen.isFinishing)
        screen.onBackPressed() // on the first page: leaves
        assertTrue(screen.isFinishing)
    }

    @Test
    fun closesWithoutAUrl() {
        assertTrue(open(null).isFinishing)
    }
}
