/*
 * Launch screen that starts the location service and the config fetches, asks for storage,
 * location and phone-state permissions, then routes to the main or login screen. onCreate builds
 * the permission list for the device's Android version and registers a result callback. If
 * everything is already granted, navigate runs at once; otherwise the requester's result decides.
 * Refusing a key permission triggers one more request after 200 ms, and the result of that second
 * request always leads to navigate. navigate waits one second, tries auto-login and then finishes
 * this activity.
 */
package cn.priravan.loc.ui.splash

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import cn.priravan.common.helper.PermissionsRequester
import cn.priravan.loc.net.HttpUtil
import cn.priravan.loc.service.LocationService
import cn.priravan.loc.support.Navigator
import com.sharer.location.R
import com.tencent.mmkv.MMKV

class SplashActivity : AppCompatActivity() {

    /**
     * Set on the first retry, so refused permissions are requested again at most once per activity
     * instance.
     */
    private var requestSent = false

    private val permissionRequester by lazy {
        PermissionsRequester(this)
    }

    private val viewModel by lazy {
        ViewModelProvider(this).get(SplashViewModel::class.java)
    }

    private fun requestPermissions(permissions: ArrayList<String>) {
        // When every permission is already held, no dialog appears and the callback never runs, so
        // navigation has to start here.
        if (!permissionRequester.hasPermissions(permissions)) {
            permissionRequester.checkAndRequest(permissions)
        } else {
            navigate()
        }
    }

    // 延迟请求权限
    private fun requestPermissionsDelayed(permissions: ArrayList<String>) {
        if (requestSent) {
            navigate()
            return
        }
        requestSent = true
        findViewById<FrameLayout>(R.id.container).postDelayed({
            if (permissions.contains(Manifest.permission.READ_PHONE_STATE)) {
                // Stored before asking again, so on later launches onCreate leaves phone state out
                // of the list whatever the user answers now.
                MMKV.defaultMMKV().encode("deny_read_phone_state_permission", true)
            }
            permissionRequester.checkAndRequest(permissions)
        }, 200L)
    }

    private fun navigate() {
        findViewById<FrameLayout>(R.id.container).postDelayed({
            // A true result opens the main screen and false opens login with the back stack
            // cleared; either way this screen finishes afterwards.
            viewModel.autoLogin {
                if (it) {
                    Navigator.openMain(this)
                } else {
                    Navigator.openLoginAndClearStack(this)
                }
                finish()
            }
        }, 1000L)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 先启动定位服务
        startService(Intent(this, LocationService::class.java))
        // 获取APP配置
        HttpUtil.fetchAppConfig(true)
        // 获取APP分享信息
        viewModel.fetchAppShareInfo()
        // Must come before any path reaches navigate or the delayed retry, since both look up the
        // container view.
        setContentView(R.layout.activity_splash)
        viewModel.observeLifecycle(lifecycle)
        viewModel.attachActivity(this)
        val permissions = ArrayList<String>()
        // 添加存储卡读写权限
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Foreground location is added only if coarse is not yet held. From Android 11 the system
        // refuses background location asked for together with it, so there it waits for coarse.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10 及以上还需请求后台定位权限
            if (!permissionRequester.hasPermissions(arrayListOf(Manifest.permission.ACCESS_COARSE_LOCATION))) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
            }
            // Example: on Android 11 with coarse not yet held, the list gets coarse and fine but
            // not background; on Android 10 all three are added.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || !permissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                permissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            }
        } else {
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        // decodeBool reads a missing key as false, so phone state is requested until the flag has
        // been written.
        if (!MMKV.defaultMMKV().decodeBool("deny_read_phone_state_permission")) {
            permissions.add(Manifest.permission.READ_PHONE_STATE)
        }
        permissionRequester.setCallback(object : PermissionsRequester.Callback {

            override fun onRequestResult(refusedPermissions: MutableList<String>) {
                if (refusedPermissions.isNotEmpty()) {
                    // Only these refusals cause a retry: fine location, storage before Android 10,
                    // phone state, and background location from Android 10 on. Example: on Android
                    // 10, refusing only storage or only coarse location goes straight to navigate.
                    if (refusedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION) ||
                        (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && refusedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) || refusedPermissions.contains(Manifest.permission.READ_PHONE_STATE) ||
                        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && refusedPermissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION))) {
                        requestPermissionsDelayed(ArrayList(refusedPermissions))
                        return
                    }
                }
                navigate()
            }

        })
        requestPermissions(permissions)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returns true for back and home, so those key events are consumed here instead of
        // reaching the default handling.
        return if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // 屏蔽返回键和Home键
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded so the requester receives the results of the request it started and can invoke
        // the callback set in onCreate.
        this.permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

}
