package org.dorvorix.core.api.entity

/**
 * The legacy request of a DIP transfer payment to the client with phone dstId.
 */
class CreateDipTransferPaymentRequestEntity {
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
    var transactionId: Long? = null
    var note: String? = null
}
