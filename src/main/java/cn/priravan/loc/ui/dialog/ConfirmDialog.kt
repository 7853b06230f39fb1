/*
 * Confirmation dialog built on a fixed layout, configured by chained setters that each return the
 * same instance. The title and both buttons start hidden, and only their setters make them
 * visible. One shared click listener forwards a click to the caller's listener for that button and
 * then always dismisses the dialog. Call order matters: setPositiveButton reads the negative
 * button's visibility when it runs, so setNegativeButton must be called first to get the spacing.
 */
package cn.priravan.loc.ui.dialog

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.priravan.common.util.UiUtils
import cn.priravan.widget.dialog.BaseDialog

import com.sharer.location.R

class ConfirmDialog(activity: Activity) :
    BaseDialog<ConfirmDialog>(activity, R.layout.my_alert_dialog) {

    private val positiveButton: TextView = view.findViewById(R.id.tvPositive)
    private val negativeButton: TextView = view.findViewById(R.id.tvNegative)
    private val titleView: TextView = view.findViewById(R.id.tvTitle)
    private val contentView: TextView = view.findViewById(R.id.tvContent)
    private var positiveListener: View.OnClickListener? = null
    private var negativeListener: View.OnClickListener? = null

    init {
        negativeButton.visibility = View.GONE
        positiveButton.visibility = View.GONE
        titleView.visibility = View.GONE
        // Width is 80% of the screen, truncated to an Int, e.g. 1080 px gives 864 px, and height
        // wraps the content.
        setSize((UiUtils.getDisplayScreenWidth() * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)

        // The clicked view is matched by identity against each button. dismiss runs after the
        // callback, so a null listener simply closes the dialog.
        val clickListener = View.OnClickListener {
            if (negativeButton === it) {
                negativeListener?.onClick(it)
            } else if (positiveButton === it) {
                positiveListener?.onClick(it)
            }
            dismiss()
        }
        negativeButton.setOnClickListener(clickListener)
        positiveButton.setOnClickListener(clickListener)
    }

    fun setTitleText(text: CharSequence?): ConfirmDialog {
        // Both null and empty text hide the title.
        titleView.visibility = if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
        titleView.text = text
        return this
    }

    fun setContent(text: CharSequence?): ConfirmDialog {
        // The content view is never hidden, even when the text is null.
        contentView.text = text
        return this
    }

    fun setNegativeButton(
        text: CharSequence?,
        listener: View.OnClickListener?
    ): ConfirmDialog {
        negativeButton.text = text
        negativeListener = listener
        negativeButton.visibility = View.VISIBLE
        return this
    }

    fun setPositiveButton(
        text: CharSequence?,
        listener: View.OnClickListener?
    ): ConfirmDialog {
        positiveButton.text = text
        positiveListener = listener
        positiveButton.visibility = View.VISIBLE

        // 取消按钮可见时，确认按钮才留出左边距
        val layoutParams = positiveButton.layoutParams as ConstraintLayout.LayoutParams
        // The margin is fixed at this call, so later calls to setNegativeButton do not add the
        // 16dp gap.
        layoutParams.marginStart =
            if (negativeButton.visibility == View.VISIBLE) UiUtils.dp2px(16f) else 0
        return this
    }
}
