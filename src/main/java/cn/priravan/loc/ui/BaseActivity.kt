/*
 * Base for activities that tune their window in onCreate. Subclasses override the boolean hooks,
 * and onCreate reads each one once, after super.onCreate. It uses them to set window flags, the
 * status bar icon colour and the action bar. The up arrow it enables is handled here too, in
 * onOptionsItemSelected.
 */
package cn.priravan.loc.ui

import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity

/**
 * Applies the window and title bar settings subclasses ask for through the hooks below. The title
 * bar is the theme's action bar.
 */
open class BaseActivity : AppCompatActivity() {

    /** True shows the action bar, false hides it. */
    open fun useTitleBar(): Boolean = false

    /** True puts an up arrow on the action bar that finishes this activity. */
    open fun isBackEnabled(): Boolean = false

    /** True hides the status bar. */
    open fun isFullScreen(): Boolean = false

    /** True draws the status bar icons dark, for light backgrounds (API 23+). */
    open fun isStatusBarDark(): Boolean = false

    /** True makes the status bar translucent, with the content drawn beneath it. */
    open fun isTranslucent(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The hooks are read only here, so a hook whose result changes later has no effect until
        // the activity is created again.
        if (isFullScreen()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        if (isTranslucent()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so older devices keep light icons.
        // The flag is OR-ed in so other system UI flags survive.
        if (isStatusBarDark() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        // With a theme that has no action bar, supportActionBar is null and both settings are
        // skipped.
        supportActionBar?.let {
            if (useTitleBar()) it.show() else it.hide()
            it.setDisplayHomeAsUpEnabled(isBackEnabled())
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home finishes the activity only when isBackEnabled is true; otherwise the superclass
        // handles the event.
        if (item.itemId == android.R.id.home && isBackEnabled()) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
