/*
 * Keeps which main tab is shown, starting on the location tab, and sends the message button to
 * Navigator.openMsg.
 */
package cn.priravan.loc.ui.main

import android.view.View
import androidx.lifecycle.MutableLiveData
import cn.priravan.common.util.UiUtils
import cn.priravan.loc.support.Navigator
import cn.priravan.loc.ui.BaseViewModel

class MainViewModel : BaseViewModel() {
    val locationTabSelected: MutableLiveData<Boolean> = MutableLiveData()


    init {

        locationTabSelected.value = true
    }

    fun setLocationTabSelected(selected: Boolean) {
        // Equal values are skipped so that observers do not repeat the tab switch.
        if (selected != locationTabSelected.value) {
            locationTabSelected.value = selected
        }
    }

    fun onOpenMsg(v: View) {
        Navigator.openMsg(UiUtils.getActivityByContext(v.context))
    }
}
