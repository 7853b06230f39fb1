/*
 * Runs the phone-and-code login screen by binding its layout to LoginViewModel and reacting to
 * that model's LiveData. The loading flag shows or hides a modal dialog, loginEvent opens the main
 * screen, and focusTarget moves input focus. On first launch PolicyDialog blocks the screen until
 * the user accepts, and acceptance is stored in MMKV. Leaving with back marks the activity so that
 * onDestroy stops LocationService, releases the application and ends the process.
 */
package cn.priravan.loc.ui.login

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import androidx.lifecycle.Observer
import cn.priravan.loc.MyApplication
import cn.priravan.loc.databinding.LoginActivityBinding
import cn.priravan.loc.entity.EventObserver
import cn.priravan.loc.service.LocationService
import cn.priravan.loc.support.Navigator
import cn.priravan.loc.ui.BaseBindingActivity
import cn.priravan.loc.ui.dialog.LoadingDialog
import com.sharer.location.R
import com.tencent.mmkv.MMKV
import kotlin.system.exitProcess

class LoginActivity : BaseBindingActivity<LoginViewModel, LoginActivityBinding>() {

    /**
     * Set only by a back press, so finishing for other reasons, such as after login or a declined
     * policy, keeps the process alive.
     */
    private var exiting = false

    override fun onBackPressed() {
        exiting = true
        super.onBackPressed()
    }

    private val loadDialog by lazy { LoadingDialog(this) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.vm = viewModel

        // Caps input at 11 characters for the phone and 6 for the code.
        binding.etPhone.filters = arrayOf(InputFilter.LengthFilter(11))
        binding.etCode.filters = arrayOf(InputFilter.LengthFilter(6))

        viewModel.loading.observe(this, Observer {
            if (it == true) {
                loadDialog.show()
            } else {
                loadDialog.dismiss()
            }
        })

        viewModel.loginEvent.observe(this, EventObserver {
            Navigator.openMain(this@LoginActivity)
            finish()
        })

        viewModel.focusTarget.observe(this, Observer {
            // Focus is requested 300 ms later. Because focusTarget starts at 0, the first delivery
            // clears the code and focuses the phone field, while 1 focuses the code field.
            binding.etPhone.postDelayed({
                (when (it) {
                    1 -> {
                        binding.etCode.apply {
                            isFocusable = true
                            isFocusableInTouchMode = true
                        }
                    }
                    else -> {
                        viewModel.code.value = ""
                        binding.etPhone.apply {
                            isFocusable = true
                            isFocusableInTouchMode = true
                        }
                    }
                }).requestFocus()
            }, 300)
        })

        // This overrides the view model's defaults, so the agreement starts ticked and the login
        // check passes unless toggleAgreement flips it.
        viewModel.agreed.value = true
        viewModel.agreeEnabled.value = false

        // decodeBool gives false for a key that was never written, so the dialog reappears on
        // every launch until it is accepted.
        if (!MMKV.defaultMMKV().decodeBool("policy_shown")) {
            PolicyDialog(this).apply {
                listener = {
                    if (it) {
                        MMKV.defaultMMKV().encode("policy_shown", true)
                    } else {
                        finish()
                    }
                }
                setCancelable(false)
                show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The service is stopped and the app released before exitProcess, because nothing after
        // that call runs.
        if (exiting) {
            stopService(Intent(this, LocationService::class.java))
            MyApplication.instance.release()
            exitProcess(0)
        }
    }

    override fun isStatusBarDark() = true

    override fun getLayoutId() = R.layout.login_activity

    override fun getViewModelClass() = LoginViewModel::class.java
}
