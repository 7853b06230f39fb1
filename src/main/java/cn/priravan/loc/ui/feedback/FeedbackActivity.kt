/*
 * Shows the feedback screen, binds it to FeedbackViewModel and reacts to the view model's results.
 * The view model is attached to the binding before the observers start. A loading flag shows or
 * hides a lazily built dialog. A submit result either closes the screen with a success toast or
 * keeps it open with a failure toast.
 */
package cn.priravan.loc.ui.feedback

import android.os.Bundle
import androidx.lifecycle.Observer
import cn.priravan.common.util.ToastUtils
import cn.priravan.loc.databinding.FeedbackActivityBinding
import cn.priravan.loc.entity.EventObserver
import cn.priravan.loc.ui.BaseBindingActivity
import cn.priravan.loc.ui.dialog.LoadingDialog
import com.sharer.location.R

class FeedbackActivity : BaseBindingActivity<FeedbackViewModel, FeedbackActivityBinding>() {
    override fun getViewModelClass(): Class<FeedbackViewModel> = FeedbackViewModel::class.java

    override fun getLayoutId(): Int = R.layout.feedback_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hands the view model to the data-binding layout so its views can reach the view model's
        // fields and methods.
        binding.viewModel = viewModel

        observer()
        initViews()
    }

    override fun isBackEnabled(): Boolean = true

    override fun isFullScreen(): Boolean = false

    /**
     * The dialog is built on first access, which normally happens the first time loading changes.
     */
    private val loadDialog: LoadingDialog by lazy {
        LoadingDialog(this)
    }

    private fun initViews() {
        binding.backImage.setOnClickListener { finish() }
    }

    private fun observer() {
        // submitResult holds Event wrappers, and EventObserver hands the wrapped Boolean to this
        // lambda as it.
        viewModel.submitResult.observe(this, EventObserver {
            // On success the screen closes; on failure it stays open with the text kept, so the
            // user can submit again.
            if (it) {
                ToastUtils.showShort("提交成功")
                finish()
            } else {
                ToastUtils.showShort("提交失败")
            }
        })
        // Any value other than true, including null, dismisses the dialog.
        viewModel.loading.observe(this, Observer { if (it == true) loadDialog.show() else loadDialog.dismiss() })
    }
}
