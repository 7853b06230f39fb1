/*
 * Pairs a data-binding layout with a view model for an activity. Subclasses name the layout and
 * the view model class, and onCreate builds both after BaseActivity has set up the window.
 */
package cn.priravan.loc.ui

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider

/**
 * Sets the layout through data binding and provides the screen's view model, which observes this
 * activity's lifecycle. Both are ready once super.onCreate returns.
 */
abstract class BaseBindingActivity<VM : BaseViewModel, B : ViewDataBinding> : BaseActivity() {
    lateinit var binding: B
    lateinit var viewModel: VM

    abstract fun getLayoutId(): Int

    abstract fun getViewModelClass(): Class<VM>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Takes the place of setContentView. BaseActivity's onCreate has already run, so the
        // window flags are set before the content.
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        // Lets LiveData used in the layout update the views while this activity is started.
        binding.lifecycleOwner = this
        // After a configuration change the provider returns the same model. observeLifecycle then
        // registers it with the new activity's lifecycle.
        viewModel = ViewModelProvider(this).get(getViewModelClass())
        viewModel.observeLifecycle(lifecycle)
    }
}
