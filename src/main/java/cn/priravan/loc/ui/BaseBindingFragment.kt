/*
 * Gives a fragment a view model and a data-binding view. Subclasses supply the layout id and the
 * view model class. onCreate makes the model once per fragment, while onCreateView inflates the
 * layout. The view can be created again while the fragment lives, so binding is reassigned each
 * time while viewModel keeps its one instance.
 */
package cn.priravan.loc.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * The fragment form of BaseBindingActivity: the view model is ready from onCreate and observes
 * this fragment's lifecycle; the binding is inflated in onCreateView and follows the view's
 * lifecycle.
 */
abstract class BaseBindingFragment<VM : BaseViewModel, B : ViewDataBinding> : Fragment() {
    lateinit var binding: B
    lateinit var viewModel: VM

    abstract fun getLayoutId(): Int

    abstract fun getViewModelClass(): Class<VM>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The model is scoped to this fragment, not shared with the hosting activity.
        viewModel = ViewModelProvider(this).get(getViewModelClass())
        viewModel.observeLifecycle(lifecycle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        // Uses viewLifecycleOwner rather than the fragment, so bound LiveData stops updating views
        // that have been destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }
}
