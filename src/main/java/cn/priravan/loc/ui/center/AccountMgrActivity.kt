/*
 * Shows the user's observer/observed bindings in a list and lets each row be deleted after a
 * confirmation. In onCreate, the view model is attached to the layout and a FriendAdapter is
 * installed before loadObservers runs. The list then reaches the adapter through the
 * "addedFriends" binding adapter, which calls refresh. The view model's loading flag shows or
 * hides a LoadingDialog. A row's delete text opens a ConfirmDialog, and confirming it passes that
 * row's item to unbindObserver.
 */
package cn.priravan.loc.ui.center

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ListView

import androidx.databinding.BindingAdapter

import cn.priravan.loc.data.entity.ObserverObserved
import cn.priravan.loc.databinding.AccountMgrActivityBinding
import cn.priravan.loc.databinding.BondItemBinding
import cn.priravan.loc.ui.BaseBindingActivity
import cn.priravan.loc.ui.dialog.ConfirmDialog
import cn.priravan.loc.ui.dialog.LoadingDialog
import cn.priravan.widget.listview.BaseListAdapter
import cn.priravan.widget.listview.BaseViewHolder

import com.sharer.location.R

class AccountMgrActivity : BaseBindingActivity<AccountMgrViewModel, AccountMgrActivityBinding>() {
    companion object {
        @JvmStatic
        @BindingAdapter(value = ["addedFriends"], requireAll = false)
        fun updateAdapter(listView: ListView, data: List<ObserverObserved>?) {
            // A null list, such as one seen before any data arrives, is ignored, so the rows
            // already shown stay in place.
            if (data == null) {
                return
            }
            val adapter = listView.adapter
            // If the list view does not yet hold a FriendAdapter, the update is dropped, so the
            // adapter must be installed before data arrives.
            if (adapter is FriendAdapter) {
                adapter.refresh(data)
            }
        }
    }

    /**
     * Built on the first loading emission, whichever value that emission has.
     */
    private val loadDialog by lazy { LoadingDialog(this) }

    override fun isBackEnabled(): Boolean = true

    override fun useTitleBar(): Boolean = false

    override fun getViewModelClass(): Class<AccountMgrViewModel> = AccountMgrViewModel::class.java

    override fun getLayoutId(): Int = R.layout.account_mgr_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.viewModel = viewModel
        binding.backButton.setOnClickListener { finish() }
        viewModel.loading.observe(this, {
            // Both null and false dismiss the dialog, so only an explicit true shows it.
            if (it == true) {
                loadDialog.show()
            } else {
                loadDialog.dismiss()
            }
        })

        val listView = binding.friendList
        // The adapter is set before loadObservers so that data emitted by the load finds a
        // FriendAdapter in updateAdapter.
        listView.adapter = FriendAdapter(this)
        viewModel.loadObservers()
    }

    private inner class FriendAdapter(context: Context) : BaseListAdapter<ObserverObserved>(context) {
        override fun createViewHolder(viewType: Int): BaseViewHolder<ObserverObserved> {
            return FriendViewHolder()
        }

        inner class FriendViewHolder : BaseViewHolder<ObserverObserved> {
            /**
             * Assigned in createView, which must run before onBind for this holder.
             */
            private lateinit var binding: BondItemBinding

            override fun onBind(item: ObserverObserved, position: Int) {
                binding.observed = item
                binding.executePendingBindings()
            }

            override fun createView(): View {
                binding =
                    BondItemBinding.inflate(LayoutInflater.from(context), null, false)
                // The listener reads binding.observed when clicked, not when created. A reused row
                // therefore acts on whatever item is bound to it at that moment.
                binding.deleteText.setOnClickListener(DeleteClickListener())
                return binding.root
            }

            private inner class DeleteClickListener : View.OnClickListener {
                override fun onClick(v: View?) {
                    ConfirmDialog(this@AccountMgrActivity)
                        .setContent("确认删除好友${binding.observed?.observedUsername}吗？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", DeleteConfirmListener())
                        .show()
                }

                private inner class DeleteConfirmListener : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The !! throws if no item is bound to the row at the time of
                        // confirmation.
                        viewModel.unbindObserver(binding.observed!!)
                    }
                }
            }
        }
    }
}
