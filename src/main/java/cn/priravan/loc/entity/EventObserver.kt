package cn.priravan.loc.entity

import androidx.lifecycle.Observer

/**
 * Calls [onEventUnhandledContent] only for an [Event] not handled yet, so a re-delivered value
 * (for example after a configuration change) does nothing.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(event: Event<T>?) {
        event?.getContentIfNotHandled()?.let { onEventUnhandledContent(it) }
    }
}
