/*
 * An item decoration that reads fixed spacings from a string-keyed map and applies them as offsets
 * around every item.
 */
package cn.priravan.loc.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gives every item the same spacing on each side, in px, from the map keys top_decoration,
 * bottom_decoration, left_decoration and right_decoration; a missing key leaves that side at 0.
 */
class RecyclerViewSpacesItemDecoration(private val spaces: HashMap<String, Int>) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The values are the same for every position, so the gap between two items is bottom plus
        // top. For example, top 10 and bottom 10 give 20 px between items and 10 px at each end of
        // the list.
        spaces[TOP_DECORATION]?.let { outRect.top = it }
        spaces[BOTTOM_DECORATION]?.let { outRect.bottom = it }
        spaces[LEFT_DECORATION]?.let { outRect.left = it }
        spaces[RIGHT_DECORATION]?.let { outRect.right = it }
    }

    companion object {
        /**
         * Use these constants as the map keys; any other key is ignored.
         */
        const val TOP_DECORATION = "top_decoration"
        const val BOTTOM_DECORATION = "bottom_decoration"
        const val LEFT_DECORATION = "left_decoration"
        const val RIGHT_DECORATION = "right_decoration"
    }
}
