/*
 * Lists unread friend-request messages and lets the user accept or reject each one. The screen
 * binds its view model into the layout, whose "messages" attribute feeds the list through the
 * companion's binding adapter. It also mirrors the view model's loading flag with a loading
 * dialog. Each row's buttons pass that row's message and a yes or no choice back to the view
 * model, which reloads the list once the request is handled.
 */
package cn.priravan.loc.ui.msg

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ListView
import androidx.databinding.BindingAdapter
import androidx.lifecycle.Observer
import cn.priravan.loc.data.entity.Msg
import cn.priravan.loc.databinding.MsgActivityBinding
import cn.priravan.loc.databinding.MsgItemBinding
import cn.priravan.loc.ui.BaseBindingActivity
import cn.priravan.loc.ui.dialog.LoadingDialog
import cn.priravan.widget.listview.BaseListAdapter
import cn.priravan.widget.listview.BaseViewHolder
import com.sharer.location.R
import org.greenrobot.eventbus.EventBus

class MsgActivity : BaseBindingActivity<MsgViewModel, MsgActivityBinding>() {

    companion object {
        @JvmStatic
        @BindingAdapter(value = ["messages"], requireAll = false)
        fun updateAdapter(listView: ListView, data: List<Msg>?) {
            if (null == data) {
                return
            }

            val adapter = listView.adapter
            if (adapter is MsgAdapter) {
                adapter.refresh(data)
            }
        }
    }

    private val loadDialog by lazy { LoadingDialog(this) }

    override fun getViewModelClass(): Class<MsgViewModel> = MsgViewModel::class.java

    override fun getLayoutId(): Int = R.layout.msg_activity

    override fun useTitleBar(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.binding.viewModel = this.viewModel

        this.binding.ivBack.setOnClickListener { finish() }

        // The fetch is asynchronous, so its result reaches the list only through the binding
        // adapter once MsgAdapter is installed below.
        this.viewModel.loadUnread()

        val listView = this.binding.listView
        listView.adapter = MsgAdapter(this)

        // Broadcasts a plain string event on the default EventBus each time the screen is created;
        // subscribers must match this exact string.
        EventBus.getDefault().post("cn.priravan.loc.ACTION_ON_MSG_READ")

        // The loading dialog follows the view model's flag: true shows it, and false or null hides
        // it.
        this.viewModel.loading.observe(this, Observer {
            if (it == true) {
                loadDialog.show()
            } else {
                loadDialog.dismiss()
            }
        })
    }

    private inner class MsgAdapter(context: Context) : BaseListAdapter<Msg>(context) {
        override fun createViewHolder(position: Int): BaseViewHolder<Msg> {
            return MsgViewHolder()
        }

        private inner class MsgViewHolder : BaseViewHolder<Msg> {
            /**
             * Set once in createView and reused for every item this holder binds.
             */
            private var itemBinding: MsgItemBinding? = null

            override fun onBind(item: Msg, position: Int) {
                itemBinding?.item = item
                itemBinding?.executePendingBindings()
            }

            override fun createView(): View {
                itemBinding = MsgItemBinding.inflateWithParent(this@MsgActivity.layoutInflater, null, false)
                itemBinding!!.tvAgree.setOnClickListener(AgreeClickListener())
                itemBinding!!.tvReject.setOnClickListener(RejectClickListener())
                return itemBinding!!.getRoot()
            }

            private inner class AgreeClickListener : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Reads the item at click time, so the choice applies to whichever message the
                    // row shows after recycling.
                    viewModel.handleFriendRequest(itemBinding!!.item!!, true)
                }
            }

            private inner class RejectClickListener : View.OnClickListener {
                override fun onClick(v: View?) {
                    viewModel.handleFriendRequest(itemBinding!!.item!!, false)
                }
            }
        }
    }
}
