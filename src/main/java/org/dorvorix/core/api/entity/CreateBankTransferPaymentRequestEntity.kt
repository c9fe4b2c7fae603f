/*
 * Mutable body whose fields all start null and are set one by one: ids and amounts are Long, the
 * rate alone is a Double, fxFixedSide and note are text, and isSendReport is a nullable flag.
 */
package org.dorvorix.core.api.entity

/**
 * The legacy request of a bank transfer payment.
 */
class CreateBankTransferPaymentRequestEntity {
    var dstCurrencyId: Long? = null
    var dstAmount: Long? = null
    var payeeId: Long? = null
    var srcAccountId: Long? = null
    var srcCurrencyId: Long? = null
    var srcAmount: Long? = null
    var srcFeeCurrencyId: Long? = null
    var srcFeeAmount: Long? = null
    var fxFixedSide: String? = null
    var dipFXRate: Double? = null
    var note: String? = null
    var fxCalcId: Long? = null
    var paymentReasonId: Long? = null
    var isSendReport: Boolean? = null
}
