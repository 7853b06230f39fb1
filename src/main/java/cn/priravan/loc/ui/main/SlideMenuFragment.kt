/*
 * Hosts the drawer menu. It gives its SlideMenuViewModel to the layout binding and, on each resume
 * while logged in, reloads the customer service contact so that the email entry follows the latest
 * data.
 */
package cn.priravan.loc.ui.main

import android.os.Bundle
import cn.priravan.loc.databinding.SlideMenuFragmentBinding
import cn.priravan.loc.support.UserSession
import cn.priravan.loc.ui.BaseBindingFragment
import com.sharer.location.R

class SlideMenuFragment : BaseBindingFragment<SlideMenuViewModel, SlideMenuFragmentBinding>() {
    override fun getViewModelClass(): Class<SlideMenuViewModel> {
        return SlideMenuViewModel::class.java
    }

    override fun getLayoutId(): Int = R.layout.slide_menu_fragment

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.viewModel = viewModel
    }

    override fun onResume() {
        super.onResume()
        if (UserSession.isLoggedIn()) {
            viewModel.loadServiceContact()
        }
    }
}
