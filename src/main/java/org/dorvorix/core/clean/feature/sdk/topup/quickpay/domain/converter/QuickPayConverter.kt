/*
 * Converts quick-pay data between data-layer entities, domain models and UI presentation models.
 * Entity-to-domain mappers replace null fields with defaults (empty strings, zero, true), so
 * domain models hold non-null values. Domain-to-entity mappers flatten currency objects to their
 * ids for sending. The fee currency is looked up by id through the CurrencyManager singleton.
 * Payment types can round-trip between domain and presentation models without losing fields.
 */
package org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.converter

import org.dorvorix.core.clean.feature.sdk.topup.quickpay.data.entity.CalculationEntity
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.data.entity.PaymentTypeListEntity
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.data.entity.TopupEntity
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.data.entity.TopupFeeEntity
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.data.entity.TopupPageEntity
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.model.Calculation
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.model.PaymentType
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.model.TopupData
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.model.TopupFee
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.model.TopupPage
import org.dorvorix.core.clean.feature.ui.topup.quickpay.model.PaymentTypePresentation
import org.dorvorix.core.clean.feature.ui.view.payment.model.FeePresentation
import org.dorvorix.core.managers.CurrencyManager

/**
 * A null list gives an empty list, and each missing field on an item becomes an empty string, so
 * callers never see null payment types.
 */
fun PaymentTypeListEntity.toPaymentTypes(): List<PaymentType> =
    quickPayPaymentTypesList?.map { paymentTypeEntity ->
        PaymentType(
            paymentType = paymentTypeEntity.paymentType ?: "",
            bankName = paymentTypeEntity.nameOfBank ?: "",
            logoUrl = paymentTypeEntity.iconURL ?: "",
            description = paymentTypeEntity.description ?: ""
        )
    } ?: emptyList()

/**
 * Presentation keeps the code under name; toPaymentType below maps it back, so the two functions
 * are inverses.
 */
fun PaymentType.toPaymentTypePresentation() =
    PaymentTypePresentation(
        name = paymentType,
        bankName = bankName,
        description = description,
        logoUrl = logoUrl
    )

fun PaymentTypePresentation.toPaymentType() =
    PaymentType(
        paymentType = name,
        bankName = bankName,
        description = description,
        logoUrl = logoUrl
    )

fun Calculation.toCalculationEntity() =
    CalculationEntity(
        destinationAccountId = destinationAccountId,
        amount = amount,
        currencyId = currency.id
    )

/**
 * A missing currency id is looked up as 0 and a missing amount becomes 0; a missing enoughFunds
 * flag counts as true, so the fee does not block payment.
 */
fun TopupFeeEntity.toTopupFee() =
    TopupFee(
        currency = CurrencyManager.getInstance().getCurrencyById(feeCurrencyId ?: 0),
        amount = feeAmount ?: 0,
        enoughFunds = feeEnoughFunds ?: true
    )

/**
 * Both currencies are sent as ids only.
 */
fun TopupData.toTopupEntity() =
    TopupEntity(
        destinationAccountId = destinationAccountId,
        currencyId = currency.id,
        amount = amount,
        paymentType = paymentType,
        feeCurrencyId = feeCurrency.id,
        feeAmount = feeAmount,
        note = note
    )

/**
 * Missing URLs become empty strings.
 */
fun TopupPageEntity.toTopupPage() =
    TopupPage(
        eCardUrl = ecardUrl ?: "",
        returnLink = returnLink ?: ""
    )

fun TopupFee.toFeePresentation() =
    FeePresentation(
        amount = amount,
        currency = currency
    )
