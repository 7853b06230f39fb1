/*
 * Typed extension getters for three views of activity_web_view. Every read calls findViewById
 * again on the receiving Activity, so any Activity can call them but only one showing that layout
 * finds the views.
 */
package kotlinx.android.synthetic.main.activity_web_view

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.sharer.location.R

/*
 * The views of activity_web_view that WebViewActivity reads, in place of the removed
 * kotlin-android-extensions plugin's synthetic properties (looked up on each access).
 */

val Activity.webView: WebView
    get() = findViewById(R.id.webView)

val Activity.tvTitle: TextView
    get() = findViewById(R.id.tvTitle)

val Activity.ivBack: View
    get() = findViewById(R.id.ivBack)
