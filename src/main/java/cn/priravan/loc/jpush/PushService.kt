/*
 * Subclasses the push SDK's JCommonService without adding any behaviour.
 */
package cn.priravan.loc.jpush

import cn.jpush.android.service.JCommonService

class PushService : JCommonService() {
}
