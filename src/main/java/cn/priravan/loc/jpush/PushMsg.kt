/*
 * Holds the fields read from a push message's extras JSON, ready for posting on EventBus.
 */
package cn.priravan.loc.jpush

import cn.priravan.loc.entity.RealtimeLocation

import com.alibaba.fastjson.JSONObject

class PushMsg {
  var msgType: String? = null
  var msgId: String? = null
  var targetId: String? = null
  var json: JSONObject? = null
  var location: RealtimeLocation? = null
}
