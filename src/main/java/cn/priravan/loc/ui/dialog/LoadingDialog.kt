/*
 * A loading dialog built on BaseDialog with the loading_dialog layout. Its window is sized to the
 * layout's content.
 */
package cn.priravan.loc.ui.dialog

import android.app.Activity
import android.view.ViewGroup
import cn.priravan.widget.dialog.BaseDialog
import com.sharer.location.R

/**
 * A small progress box shown while a request runs. Neither Back nor a touch outside closes it;
 * only dismiss() does.
 */
class LoadingDialog(activity: Activity) :
    BaseDialog<LoadingDialog>(activity, R.layout.loading_dialog) {

    init {
        // WRAP_CONTENT keeps the window as small as the layout. BaseDialog has already made the
        // window background transparent.
        setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }
}
