/*
 * Shows a non-cancelable policy prompt whose privacy page loads in an embedded WebView, plus a
 * link that opens the user agreement. Each button reports the choice through listener before
 * dismissing, so the caller decides what acceptance or refusal does.
 */
package cn.priravan.loc.ui.login

import android.app.Activity
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import cn.priravan.common.util.UiUtils
import cn.priravan.loc.support.Navigator
import cn.priravan.widget.dialog.BaseDialog
import com.sharer.location.R

class PolicyDialog(activity: Activity) : BaseDialog<PolicyDialog>(activity, R.layout.policy_dialog) {

    /**
     * Defaults to a no-op, so without a listener either button just closes the dialog.
     */
    var listener: (accepted: Boolean) -> Unit = {}

    init {
        // The size is 85% of screen width by 60% of height, so a 1080×2340 screen gives 918 by
        // 1404 px.
        setSize(
            (UiUtils.getDisplayScreenWidth() * 0.85).toInt(),
            (UiUtils.getDisplayScreenHeight() * 0.60).toInt()
        )
        view.run {
            findViewById<View>(R.id.tvNegative).setOnClickListener {
                listener(false)
                dismiss()
            }
            findViewById<View>(R.id.tvPositive).apply {
                setOnClickListener {
                    listener(true)
                    dismiss()
                }
            }

            findViewById<View>(R.id.tvUserAgree).apply {
                setOnClickListener {
                    Navigator.openWebView(activity, "https://docs.example/publichtml/useragreement.html", "用户协议")
                }
            }

            findViewById<WebView>(R.id.webView).apply {
                // Pages skip the cache, gesture zoom works with the on-screen controls hidden, and
                // HTTP content on an HTTPS page is blocked.
                settings.apply {
                    cacheMode = WebSettings.LOAD_NO_CACHE
                    setDisplayZoomControls(false)
                    useWideViewPort = true
                    builtInZoomControls = true
                    mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                }
                // Progress updates are received and ignored.
                webChromeClient = object : WebChromeClient() {
                    override fun onProgressChanged(view: WebView, newProgress: Int) {

                    }
                }
                webViewClient = object : WebViewClient() {
                    // This calls the base class's string overload directly rather than the
                    // override below. It therefore returns the default false, and the WebView
                    // loads the link itself.
                    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                        return super.shouldOverrideUrlLoading(view, request?.url.toString())
                    }

                    // Used where the platform calls the string overload: the link loads in this
                    // same WebView, and true marks it as handled.
                    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                        view?.loadUrl(url)
                        return true
                    }
                }
                loadUrl("https://docs.example/publichtml/privacyprotocol.html")
            }
        }
    }
}
