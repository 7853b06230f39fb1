package cn.priravan.loc.entity

/**
 * The map Alipay's PayTask.payV2 returns: resultStatus ("9000" is paid), memo and result.
 */
class AliPayResult(rawResult: Map<String, String>) {
    val resultStatus: String? = rawResult["resultStatus"]
    val memo: String? = rawResult["memo"]
    val result: String? = rawResult["result"]
}
