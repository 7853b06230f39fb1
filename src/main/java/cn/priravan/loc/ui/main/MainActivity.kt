/*
 * Runs the app's main screen. It binds to LocationService for as long as the activity lives, puts
 * a drawer menu fragment beside a container that holds a location fragment and a friends fragment,
 * and shows one of those two at a time. The choice of tab comes from the view model's
 * locationTabSelected LiveData. For a logged-in user it runs a chain of prompts: first the
 * notification permission dialog, then a battery optimization dialog on some ROMs. The
 * returnedFromSettings flag lets onStart pick that chain up again after a trip to system settings.
 */
package cn.priravan.loc.ui.main

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.view.Gravity
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import cn.priravan.common.util.BatteryOptimizationsUtils
import cn.priravan.common.util.Logger
import cn.priravan.common.util.RomUtils
import cn.priravan.common.util.SystemUtils
import cn.priravan.common.util.UiUtils
import cn.priravan.loc.databinding.MainActivityBinding
import cn.priravan.loc.jpush.JPushManager
import cn.priravan.loc.net.HttpUtil
import cn.priravan.loc.service.LocationService
import cn.priravan.loc.support.UserSession
import cn.priravan.loc.ui.BaseBindingActivity
import cn.priravan.loc.ui.friend.FriendsFragment
import cn.priravan.loc.ui.location.MyLocationFragment
import com.sharer.location.R

class MainActivity : BaseBindingActivity<MainViewModel, MainActivityBinding>(), ServiceConnection {
    /**
     * Set only by onServiceConnected and cleared by onServiceDisconnected, so it is null before
     * binding finishes and after the connection drops.
     */
    private var locationService: LocationService? = null
    /**
     * True only while the user has left for notification settings, so that the next onStart
     * resumes with the battery check instead of asking about notifications again.
     */
    private var returnedFromSettings = false

    /**
     * Limits the notification prompt to once per activity instance, because both onCreate and the
     * following onStart call checkNotificationPermission.
     */
    private var notificationAlertShown = false

    private lateinit var locationFragment: MyLocationFragment
    private lateinit var friendsFragment: FriendsFragment

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun useTitleBar(): Boolean {
        return true
    }

    override fun getViewModelClass(): Class<MainViewModel> {
        return MainViewModel::class.java
    }

    override fun getLayoutId(): Int = R.layout.main_activity

    /**
     * Back does not finish the activity through super; it closes an open drawer, or else hands off
     * to UiUtils.showDesktop.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
            binding.drawerLayout.closeDrawer(Gravity.START)
        } else {
            UiUtils.showDesktop(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.setViewModel(viewModel)

        // BIND_AUTO_CREATE starts the service if needed; this binding is released in onDestroy.
        bindService(Intent(this, LocationService::class.java), this, Context.BIND_AUTO_CREATE)

        // The observer is registered before setupFragments has set the lateinit fragments.
        // LiveData only delivers to started observers, so switchTab runs from here no earlier than
        // onStart, when both fields are already set.
        viewModel.locationTabSelected.observe(this, Observer<Boolean> { this.switchTab(it) })
        setupSlideMenu()
        setupFragments(savedInstanceState)
        sendPushAlias()

        if (UserSession.isLoggedIn()) {
            checkNotificationPermission()
        }
    }

    private fun checkBatteryOptimization() {
        // Clears the flag first, so a later onStart that follows this check does not run it again.
        returnedFromSettings = false
        if (RomUtils.isSamsung() ||
            RomUtils.isVivoOS() ||
            RomUtils.isMIUI() ||
            RomUtils.isEMUI() ||
            RomUtils.isOppoOS()) {
            // The check needs API 23 or higher and prompts only when the app is not already exempt
            // from battery optimization.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !BatteryOptimizationsUtils.isIgnoringBatteryOptimizations(this)) {
                //添加白名单
                AlertDialog.Builder(this)
                    .setMessage(getString(R.string.req_add_to_bat_optimizations, UserSession.getAppName()))
                    .setNegativeButton(R.string.talk_later, null)
                    .setPositiveButton(R.string.set_now) { _, _ ->
                        BatteryOptimizationsUtils.requestIgnoreBatteryOptimizations(
                            this)
                    }
                    .show()
            }
        }
    }

    private fun checkNotificationPermission() {
        if (notificationAlertShown) return
        notificationAlertShown = true
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            // The dialog cannot be dismissed by back or an outside tap. Either button moves the
            // chain on: "later" goes straight to the battery check, and "go open" defers it until
            // onStart after the user returns from settings.
            AlertDialog.Builder(this)
                .setMessage(getString(R.string.open_notification_alert_msg))
                .setNegativeButton(R.string.talk_later) { _, _ ->
                    checkBatteryOptimization()
                }
                .setPositiveButton(R.string.go_open) { _, _ ->
                    returnedFromSettings = true
                    SystemUtils.goNotificationSetting(this)
                }
                .setCancelable(false)
                .show()
        } else {
            checkBatteryOptimization()
        }
    }

    fun getLocationService(): LocationService? {
        return locationService
    }


    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        // The safe cast leaves locationService null if the binder is not a
        // LocationService.LocalBinder.
        locationService = (service as? LocationService.LocalBinder)?.service
        Logger.d(TAG, "LocationService bound：$locationService")

        // After a one second delay, the service's last location is sent again through
        // updateLocation with true, but only if a last location exists by then.
        Handler().postDelayed(Runnable {
            if (getLocationService()?.lastLocation != null) getLocationService()!!.updateLocation(
                getLocationService()!!.lastLocation!!,
                true)
        }, 1000)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        locationService = null
    }

    override fun onDestroy() {
        unbindService(this)
        super.onDestroy()
    }

    private fun setupSlideMenu() {
        val f = SlideMenuFragment()
        // The drawer is 65% of the screen width; for example, a 1080 px wide screen gives (1080 ×
        // 0.65).toInt() = 702 px.
        binding.slideMenu.layoutParams.width = (UiUtils.getDisplayScreenWidth() * 0.65).toInt()

        binding.menuButton.setOnClickListener {
            binding.drawerLayout.openDrawer(Gravity.START)
        }

        val ft = supportFragmentManager.beginTransaction()
        // replace puts a fresh menu fragment in place of any that was restored into
        // R.id.slideMenu, so recreation does not stack two of them.
        ft.replace(R.id.slideMenu, f)
        ft.commit()
    }

    private fun setupFragments(savedInstanceState: Bundle?) {

        // add both fragments
        if (savedInstanceState == null) {
            locationFragment = MyLocationFragment()
            friendsFragment = FriendsFragment()
            val ft = supportFragmentManager.beginTransaction()
            ft.add(R.id.container, locationFragment, MAIN_LOCATION)
            ft.add(R.id.container, friendsFragment, MAIN_FRIENDS)
            ft.commit()
        } else {
            friendsFragment =
                supportFragmentManager.findFragmentByTag(MAIN_FRIENDS) as FriendsFragment
            locationFragment =
                supportFragmentManager.findFragmentByTag(MAIN_LOCATION) as MyLocationFragment
        }

        // Starts on the location tab. Once the activity is started, the observer applies the view
        // model's stored value.
        switchTab(true)
    }

    private fun switchTab(selectLocationTab: Boolean) {
        val ft = supportFragmentManager.beginTransaction()

        val selected: Fragment
        val unSelected: Fragment

        if (selectLocationTab) {
            selected = locationFragment
            unSelected = friendsFragment
        } else {
            selected = friendsFragment
            unSelected = locationFragment
        }

        ft.show(selected)
        ft.hide(unSelected)
        // Allowing state loss lets the tab switch run even after state has been saved without
        // throwing; a switch made then may not survive recreation.
        ft.commitAllowingStateLoss()
    }

    private fun sendPushAlias() {
        val loginData = UserSession.getLoginData()
        val userId = loginData?.userInfo?.id
        // Nothing is sent without a logged-in user id.
        if (userId != null) {
            val message = JPushManager.PushMessage()
            message.type = 2
            // The shared JPushManager.sequence is incremented before the send, so each alias
            // request carries a new number.
            JPushManager.sequence += 1
            message.alias = userId
            message.sendAlias = true
            JPushManager.getInstance().send(applicationContext, JPushManager.sequence, message)
        }
    }

    override fun onStart() {
        super.onStart()

        // The app config is fetched again on every start.
        HttpUtil.fetchAppConfig(true)

        // Coming back from notification settings only runs the battery check. Otherwise the
        // notification check runs, and its guard makes it a no-op after the first time.
        if (returnedFromSettings) {
            checkBatteryOptimization()
        } else if (UserSession.isLoggedIn()) {
            checkNotificationPermission()
        }
    }

    companion object {
        /**
         * These tags let setupFragments find the restored fragments after recreation.
         */
        private val MAIN_LOCATION: String = "MAIN_LOCATION"
        private val MAIN_FRIENDS: String = "MAIN_FRIENDS"

        private val TAG: String = "MainActivity"
    }
}
