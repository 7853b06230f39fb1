/*
 * Shows one web page inside the app, taking the address and title from the launching intent, and
 * keeps link navigation inside the embedded browser. The activity tracks the address it opened
 * with and the address it believes is shown. The back key compares the two to choose between
 * stepping back through page history and leaving the screen. Link clicks update the tracked
 * address through the client object. The shared settings helper must run before the first load so
 * that its clients and settings apply to that load.
 */
package cn.priravan.loc.ui.more

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import cn.priravan.loc.support.Navigator
import cn.priravan.loc.ui.BaseActivity
import com.sharer.location.R
import kotlinx.android.synthetic.main.activity_web_view.*

class WebViewActivity : BaseActivity() {
    private var initialUrl: String = ""
    // Updated on each intercepted link and on back navigation; when it equals initialUrl, the back
    // key closes the screen.
    private var currentUrl: String = ""

    private val webClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                currentUrl = request?.url.toString()
            }
            // Calls the base class's string overload, not the override below, so this returns the
            // default result and the web view loads the link itself; the address is tracked here
            // only on Android N and later.
            return super.shouldOverrideUrlLoading(view, request?.url.toString())
        }
        // Reached on systems before N. It loads the link in this same view and returns true so no
        // outside app handles it; a null link is tracked as empty.
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            currentUrl = url ?: ""
            view?.loadUrl(currentUrl)
            return true
        }
    }

    private val chromeClient = ProgressChromeClient()

    override fun useTitleBar(): Boolean = true

    override fun onBackPressed() {
        if (currentUrl != initialUrl) {
            if (this.webView.canGoBack()) {
                // Takes the history entry one before the current position, which is the page
                // goBack lands on, so the tracked address matches what is shown.
                currentUrl = this.webView.copyBackForwardList().let { it.getItemAtIndex(it.currentIndex - 1).url }
                this.webView.goBack()
            } else {
                // With no history left, the start page is reloaded instead of closing the screen,
                // so a second back press then leaves.
                currentUrl = initialUrl
                this.webView.loadUrl(initialUrl)
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_web_view)

        initialUrl = intent.getStringExtra("url") ?: ""
        // Without an address there is nothing to show, so the screen closes before any web view
        // setup.
        if (TextUtils.isEmpty(initialUrl)) {
            finish()
            return
        }
        currentUrl = initialUrl

        this.tvTitle.text = intent.getStringExtra(Navigator.KEY_TITLE)
        initWebView(this.webView, webClient, chromeClient)
        this.webView.loadUrl(initialUrl)

        this.ivBack.setOnClickListener { finish() }
    }

    override fun onDestroy() {
        // Releases the web view's resources before the base class finishes its own teardown.
        this.webView.destroy()
        super.onDestroy()
    }

    private class ProgressChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, progress: Int) {
            // Loading progress is not shown.
        }
    }

    companion object {
        /**
         * Applies the shared browser settings and attaches both clients, and needs no activity
         * instance to do so. Scripts and DOM storage are on, pages are never read from cache,
         * pinch zoom works without on-screen buttons, and HTTP content is never mixed into HTTPS
         * pages.
         */
        @SuppressLint("SetJavaScriptEnabled")
        fun initWebView(webView: WebView, webViewClient: WebViewClient, webChromeClient: WebChromeClient) {
            // init the common webView settings
            val settings = webView.settings
            settings.javaScriptEnabled = true
            settings.allowFileAccess = true
            // Local files may be opened, but scripts in a file page cannot read other files or
            // other origins.
            settings.allowFileAccessFromFileURLs = false
            settings.allowUniversalAccessFromFileURLs = false
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            settings.setSupportZoom(true)
            settings.useWideViewPort = true
            settings.displayZoomControls = false
            settings.builtInZoomControls = true
            settings.domStorageEnabled = true
            settings.loadWithOverviewMode = true

            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            settings.setSupportMultipleWindows(true)

            webView.webChromeClient = webChromeClient
            webView.webViewClient = webViewClient
        }
    }
}
