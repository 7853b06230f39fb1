/*
 * Shows the observed-friends list as a two-column grid with 5dp spacing on each side of every
 * cell. The adapter reads its items straight from the view model's observedList. The "friends"
 * binding adapter only tells the grid to redraw all cells. Each resume, and each time the fragment
 * is shown again, asks the view model to fetch the list. Taps on a cell either open add-friend or
 * open that friend's location.
 */
package cn.priravan.loc.ui.friend

import android.os.Bundle
import android.view.ViewGroup
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.priravan.common.util.UiUtils
import cn.priravan.loc.data.entity.ObserverObserved
import cn.priravan.loc.databinding.FriendItemBinding
import cn.priravan.loc.databinding.FriendsFragmentBinding
import cn.priravan.loc.support.Navigator
import cn.priravan.loc.ui.BaseBindingFragment
import cn.priravan.loc.widget.RecyclerViewSpacesItemDecoration
import com.sharer.location.R

class FriendsFragment : BaseBindingFragment<FriendsViewModel, FriendsFragmentBinding>() {
    override fun getViewModelClass(): Class<FriendsViewModel> = FriendsViewModel::class.java

    override fun getLayoutId(): Int = R.layout.friends_fragment

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.viewModel = viewModel

        // The layout manager, spacing and adapter are set here, after the binding exists, because
        // the binding adapter below needs a FriendsAdapter already attached.
        binding.recyclerView.let {
            it.layoutManager = GridLayoutManager(requireContext(), 2)
            it.addItemDecoration(
                RecyclerViewSpacesItemDecoration(
                    hashMapOf(
                        RecyclerViewSpacesItemDecoration.TOP_DECORATION to UiUtils.dp2px(5f),
                        RecyclerViewSpacesItemDecoration.BOTTOM_DECORATION to UiUtils.dp2px(5f),
                        RecyclerViewSpacesItemDecoration.LEFT_DECORATION to UiUtils.dp2px(5f),
                        RecyclerViewSpacesItemDecoration.RIGHT_DECORATION to UiUtils.dp2px(5f)
                    )
                )
            )
            it.adapter = FriendsAdapter()
        }
    }

    /**
     * Only becoming visible triggers a fetch; being hidden does nothing.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            viewModel.fetchObservedList()
        }
    }

    /**
     * Pause is handled as hiding, which at present only calls the branch that does nothing.
     */
    override fun onPause() {
        super.onPause()
        onHiddenChanged(true)
    }

    /**
     * Each resume is handled as unhiding, so the list is fetched again every time the screen comes
     * back.
     */
    override fun onResume() {
        super.onResume()
        onHiddenChanged(false)
    }

    private inner class FriendsAdapter : RecyclerView.Adapter<FriendViewHolder>() {
        override fun onBindViewHolder(holder: FriendViewHolder, position: Int) {
            // The list is read at bind time, and positions come from getItemCount on the same
            // list.
            holder.binding.friend = viewModel.observedList.value!![position]
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendViewHolder {
            val binding: FriendItemBinding =
                FriendItemBinding.inflate(layoutInflater, parent, false)
            // Listeners are set once for each holder. binding.friend is read when the tap happens,
            // so a recycled holder opens the item it currently shows.
            binding.usernameGroup.setOnClickListener { Navigator.openAddFriend(requireActivity()) }
            binding.placeholderGroup.setOnClickListener {
                Navigator.openFriendLocation(
                    requireActivity(),
                    binding.friend!!
                )
            }
            return FriendViewHolder(binding)
        }

        /**
         * A null list yields zero cells, so onBindViewHolder is not called.
         */
        override fun getItemCount(): Int = viewModel.observedList.value?.size ?: 0
    }

    /**
     * Keeps the item binding so binding can swap the friend without looking up the views again.
     */
    private inner class FriendViewHolder(val binding: FriendItemBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * The data argument is ignored. The adapter re-reads observedList itself, and the safe
         * cast does nothing if the RecyclerView has another adapter or none.
         */
        @BindingAdapter("friends", requireAll = false)
        @JvmStatic
        fun updateAdapter(recyclerView: RecyclerView, data: List<ObserverObserved>?) {
            (recyclerView.adapter as? FriendsAdapter)?.notifyDataSetChanged()
        }
    }
}
