package org.dorvorix.core.api.entity

/**
 * The legacy answer to a DIP transfer payment; every field starts null and is set one by one.
 */
class CreateDipTransferPaymentResponseEntity {
    var srcAccount: SrcAccount? = null
    var status: String? = null
    var transactionId: Long? = null
    var dipFXRate: Double? = null
    var dipFXRateChanged: Boolean? = null
    var dstAmount: Long? = null
    var dstCurrencyId: Long? = null
    var dstId: String? = null
    var fxCalcId: Long? = null
    var fxFixedSide: String? = null
    var isEnoughFunds: Boolean? = null
    var srcAccountId: Long? = null
    var srcAmount: Long? = null
    var srcCurrencyId: Long? = null
    var srcFeeAmount: Long? = null
    var srcFeeCurrencyId: Long? = null
}
