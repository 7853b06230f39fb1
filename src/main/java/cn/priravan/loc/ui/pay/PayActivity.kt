/*
 * Shows a list of purchasable goods and drives checkout through PayViewModel. onCreate wires the
 * view model into the layout and turns its loading state into a loading dialog. It then starts
 * loading the goods list and hands each order event back to the view model's startPayment; a
 * success or failure event closes the screen. The list adapter reads items straight from the view
 * model's goodsList, and the goods binding adapter refreshes it whenever the bound list changes.
 * Tapping a row marks only that item as checked and redraws every row.
 */
package cn.priravan.loc.ui.pay

import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.priravan.common.util.UiUtils
import cn.priravan.loc.data.entity.Goods
import cn.priravan.loc.databinding.PayActivityBinding
import cn.priravan.loc.databinding.VipGoodsItemBinding
import cn.priravan.loc.entity.EventObserver
import cn.priravan.loc.support.Navigator
import cn.priravan.loc.ui.BaseBindingActivity
import cn.priravan.loc.ui.dialog.LoadingDialog
import com.sharer.location.R

class PayActivity : BaseBindingActivity<PayViewModel, PayActivityBinding>() {

    /**
     * Built lazily on the first loading-state change, once the activity exists to serve as its
     * context.
     */
    private val loadDialog by lazy {
        LoadingDialog(this)
    }

    override fun getViewModelClass(): Class<PayViewModel> = PayViewModel::class.java

    override fun getLayoutId() = R.layout.pay_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.backImage.setOnClickListener {
            finish()
        }
        // Only an explicit true shows the dialog; false or null dismisses it.
        viewModel.loadingState.observe(this, {
            if (it == true) {
                loadDialog.show()
            } else {
                loadDialog.dismiss()
            }
        })
        viewModel.loadGoodsList()
        viewModel.orderEvent.observe(this, EventObserver {
            viewModel.startPayment(this, it)
        })
        // Success and failure are handled the same way: the screen simply closes.
        viewModel.paySuccessEvent.observe(this, EventObserver {
            finish()
        })
        viewModel.payFailEvent.observe(this, EventObserver {
            finish()
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = GoodsAdapter()
        binding.agreeText.setOnClickListener {
            Navigator.openWebView(this, "https://legal.example/publichtml/useragreement.html", "用户协议")
        }
        binding.policyText.setOnClickListener {
            Navigator.openWebView(this, "https://legal.example/publichtml/privacyprotocol.html", "隐私政策")
        }
    }

    override fun onResume() {
        super.onResume()
        // Resets loading each time the activity comes back to the foreground, so the observer
        // dismisses any dialog still showing.
        viewModel.loadingState.value = false
    }

    override fun isTranslucent(): Boolean {
        return true
    }

    override fun useTitleBar(): Boolean {
        return false
    }

    private inner class GoodsAdapter : RecyclerView.Adapter<GoodsViewHolder>() {

        override fun onBindViewHolder(holder: GoodsViewHolder, position: Int) {
            // The non-null assertion relies on getItemCount returning 0 while goodsList has no
            // value, so no row is bound then.
            val goods = viewModel.goodsList.value!![position]
            holder.goodsBinding.goods = goods
            holder.goodsBinding.payViewModel = viewModel
            if (goods.checked) {
                holder.goodsBinding.itemBgImage.setBackgroundResource(R.drawable.ic_vip_checked_bg)
            } else {
                holder.goodsBinding.itemBgImage.setBackgroundColor(Color.WHITE)
            }
            // Recommended items get 5dp padding plus an 8dp margin, and others get 13dp padding
            // and no margin, so the background starts 13dp down either way.
            val params = holder.goodsBinding.itemBgImage.layoutParams as ConstraintLayout.LayoutParams
            if (goods.recommend) {
                params.topMargin = UiUtils.dp2px(8f)
                holder.goodsBinding.rootLayout.setPadding(0, UiUtils.dp2px(5f), 0, 0)
            } else {
                holder.goodsBinding.rootLayout.setPadding(0, UiUtils.dp2px(13f), 0, 0)
                params.topMargin = UiUtils.dp2px(0f)
            }
            // Applies the new variables now rather than on the next frame, so a reused row does
            // not briefly show its previous item.
            holder.goodsBinding.executePendingBindings()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsViewHolder {
            val binding = VipGoodsItemBinding.inflate(layoutInflater, parent, false)
            binding.root.setOnClickListener {
                // Single selection: every item whose id equals the tapped row's goods id becomes
                // checked and all others unchecked, and the full refresh redraws the backgrounds.
                // The goods variable is set in onBindViewHolder, which runs before a row can be
                // tapped.
                viewModel.goodsList.value?.forEach { it.checked = it.id == binding.goods!!.id }
                notifyDataSetChanged()
            }
            return GoodsViewHolder(binding)
        }

        override fun getItemCount(): Int {
            // Zero while the list has not loaded yet.
            return viewModel.goodsList.value?.size ?: 0
        }
    }

    private class GoodsViewHolder(val goodsBinding: VipGoodsItemBinding) : RecyclerView.ViewHolder(goodsBinding.root)

    companion object {
        @JvmStatic
        @BindingAdapter(value = ["goods"], requireAll = false)
        fun updateAdapter(recyclerView: RecyclerView, data: List<Goods>) {
            // The data argument is not read, because the adapter pulls its items from the view
            // model, so this only forces a full refresh.
            when (val adapter = recyclerView.adapter) {
                is GoodsAdapter -> adapter.notifyDataSetChanged()
            }
        }
    }
}
