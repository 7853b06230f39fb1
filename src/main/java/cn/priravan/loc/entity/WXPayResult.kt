package cn.priravan.loc.entity

/**
 * Posted on EventBus by WXPayEntryActivity: the errCode of WeChat's pay response (0 paid, -1 error,
 * -2 cancelled by the user).
 */
class WXPayResult(val code: Int)
