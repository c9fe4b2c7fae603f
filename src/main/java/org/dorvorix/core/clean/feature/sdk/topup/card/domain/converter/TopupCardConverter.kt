/*
 * Converts topup data between domain models and request and response entities. Fee calculations
 * become TopupFee, and TopupData plus a card or a source account becomes one of three request
 * shapes. Server responses become a TopupCardEvent.Result, web view data or a TopupPath. The two
 * Result mappers fill complementary fields: the plain result carries ACS, MD and PaReq, while the
 * MoneySend step-one result carries the tds fields and xid. Each function is a pure mapping with
 * no shared state.
 */
package org.dorvorix.core.clean.feature.sdk.topup.card.domain.converter

import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.sdk.account.domain.model.OtherAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.model.OtherAccountType
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Amount
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency
import org.dorvorix.core.clean.feature.sdk.topup.card.data.entity.CalculatedTopupFeeEntity
import org.dorvorix.core.clean.feature.sdk.topup.card.data.entity.TopupEntity
import org.dorvorix.core.clean.feature.sdk.topup.card.data.entity.TopupMoneySendStepOneRequestEntity
import org.dorvorix.core.clean.feature.sdk.topup.card.data.entity.TopupMoneySendStepOneResponseEntity
import org.dorvorix.core.clean.feature.sdk.topup.card.data.entity.TopupMoneySendStepTwoResponseEntity
import org.dorvorix.core.clean.feature.sdk.topup.card.data.entity.TopupPathEntity
import org.dorvorix.core.clean.feature.sdk.topup.card.data.entity.TopupResultEntity
import org.dorvorix.core.clean.feature.sdk.topup.card.data.entity.TopupWithCardEntity
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.event.TopupCardEvent
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.model.TopupCard
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.model.TopupData
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.model.TopupFee
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.model.TopupMoneySendWebViewData
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.model.TopupPath
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.model.TopupStatus

/**
 * A missing feeEnoughFunds counts as not enough funds, and a missing currency code skips the
 * Currency lookup and leaves the currency null.
 */
fun CalculatedTopupFeeEntity.toTopupFee() = TopupFee(
    amount = Amount(
        value = feeAmount,
        currency = feeCurrencyCode?.let { Currency.fromCode(it) }
    ),
    isFundsEnough = feeEnoughFunds ?: false
)

/**
 * The destination comes from the TopupData account and the source from otherAccount. The subtype
 * is sent as the enum constant's name, the same form toTopupPathResult passes to
 * OtherAccountType.byName.
 */
fun TopupData.toTopupEntity(
    otherAccount: OtherAccount,
    cvv: String?
) = TopupEntity(
    dstAccountId = account.id,
    dstAmount = amount,
    dstCurrencyCode = account.currency.code,
    srcAccountId = otherAccount.id,
    srcAccountSubtype = otherAccount.type.name,
    feeCurrencyCode = fee.currency?.code,
    feeAmount = fee.value,
    note = note,
    cvv = cvv)

/**
 * Every non-digit is stripped from the PAN, so "4111 1111-1111 1111" is sent as
 * "4111111111111111".
 */
fun TopupData.toTopupWithCardEntity(card: TopupCard) = TopupWithCardEntity(
    accountId = account.id,
    amount = amount,
    currencyCode = account.currency.code,
    note = note,
    feeAmount = fee.value,
    feeCurrencyCode = fee.currency?.code,
    cardName = card.name,
    cardCVV = card.cvv,
    cardNumber = card.pan.replace("\\D".toRegex(), ""),
    cardExpirationDate = card.expirationDate)

/**
 * Only the cardholder name and expiry are taken from the card, not the number or CVV. An empty
 * expiration date is sent as null rather than "".
 */
fun TopupData.toTopupWithMoneySendStepOne(card: TopupCard, sourceAccountId: Long)
    = TopupMoneySendStepOneRequestEntity(
            accountName = card.name,
            dstAccountId = account.id,
            dstAmount = amount,
            expiryDate = card.expirationDate.takeIf { it.isNotEmpty() },
            feeAmount = fee.value,
            feeCurrencyCode = fee.currency?.code,
            note = note,
            srcAccountId = sourceAccountId)

/**
 * A status that matches no constant becomes TopupStatus.UNKNOWN. Absent 3-D
 * Secure fields become empty strings, the MoneySend fields stay empty, and accountId is 0.
 */
fun TopupResultEntity.toTopupResult() = TopupCardEvent.Result(
            acsUrl = acsURL ?: "",
            md = md ?: "",
            paReq = paReq ?: "",
            status = TopupStatus.Companion.valueOf(status),
            token =  token ?: "",
            returnLink =  returnLink ?: "",
            successUrl =  successUrl ?: "",
            errorUrl =  errorUrl ?: "",
            tdsCallbackExitUrl = String.empty(),
            tdsMethodContent = String.empty(),
            xid = String.empty(),
            accountId = 0L
        )

/**
 * The status is MONEYSEND_3D_SECURE whatever the response holds. The accountId is not in the
 * response, so the caller must pass it.
 */
fun TopupMoneySendStepOneResponseEntity.toTopupResult(accountId: Long) = TopupCardEvent.Result(
    acsUrl = String.empty(),
    md =  String.empty(),
    paReq =  String.empty(),
    status = TopupStatus.MONEYSEND_3D_SECURE,
    token =  String.empty(),
    returnLink =  String.empty(),
    successUrl =  String.empty(),
    errorUrl =  String.empty(),
    tdsCallbackExitUrl = tdsCallbackExitUrl ?: "",
    tdsMethodContent =  tdsMethodContent ?: "",
    xid = xid ?: "",
    accountId = accountId
)

/**
 * A threeDsStatus that matches no TopupStatus constant also becomes UNKNOWN. A missing form or
 * exit URL becomes an empty string.
 */
fun TopupMoneySendStepTwoResponseEntity.toTopupWebViewData() = TopupMoneySendWebViewData(
    accessWebViewUrl = acsForm ?: "",
    topupStatus = TopupStatus.Companion.valueOf(threeDsStatus ?: ""),
    webViewExitUrl = webViewExitUrl ?: ""
)

/**
 * The source account's subtype name is turned back into an OtherAccountType.
 */
fun TopupPathEntity.toTopupPathResult() = TopupPath(
    accountId = srcAccountId,
    accountType = OtherAccountType.byName(srcAccountSubtype)
)
