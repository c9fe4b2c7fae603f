/*
 * Converts notification data between network entities, domain models, a local cache entity and an
 * older activity model. Network entities carry nullable fields, and the conversions into
 * Notification, Details, Account, ConversionDetails and AccountCreationDetails replace missing
 * values with 0, false or empty strings. ConversionDetails goes back out as a request entity or as
 * the older model. Notification round-trips through NotificationCacheEntity, which flattens nested
 * amounts, currencies and dates into flat fields and millisecond values. No state is kept between
 * calls, so the functions can be called in any order.
 */
package org.dorvorix.core.clean.feature.sdk.notification.domain.converter

import java.util.Date

import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.base.extension.toDate
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.core.clean.feature.sdk.account.domain.model.AccountBalance
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Amount
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.FinancialType
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Rate
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.TransactionStatus
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.TransactionType
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency
import org.dorvorix.core.clean.feature.sdk.notification.data.entity.AcceptWithConversionDetailsEntity
import org.dorvorix.core.clean.feature.sdk.notification.data.entity.AcceptWithConversionEntity
import org.dorvorix.core.clean.feature.sdk.notification.data.entity.AccountEntity
import org.dorvorix.core.clean.feature.sdk.notification.data.entity.CreateAccountDetailsEntity
import org.dorvorix.core.clean.feature.sdk.notification.data.entity.NotificationCacheEntity
import org.dorvorix.core.clean.feature.sdk.notification.data.entity.NotificationDetailsEntity
import org.dorvorix.core.clean.feature.sdk.notification.data.entity.NotificationEntity
import org.dorvorix.core.clean.feature.sdk.notification.data.entity.NotificationIdsEntity
import org.dorvorix.core.clean.feature.sdk.notification.data.entity.NotificationsListEntity
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.AccountCreationDetails
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.ConversionDetails
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.Details
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.MerchantDetails
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.Notification
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.NotificationIds
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.OptionalDetails
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.TransactionDetails
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.Transaction
import org.dorvorix.paymentcard.domain.model.CardNetwork

/**
 * A null notificationList yields an empty list rather than null; otherwise each element is
 * converted in order with NotificationEntity.toNotification.
 */
fun NotificationsListEntity.toNotifications(): List<Notification> {
    return notificationList?.map {
        it.toNotification()
    } ?: emptyList()
}

/**
 * Builds a domain Notification from a network entry, defaulting missing numbers to 0 and missing
 * strings to empty. typeId feeds both ids.typeId and the transaction type id, and notifyTypeName
 * feeds both the notification type and the transaction type name, so changing one source field
 * changes both places.
 */
fun NotificationEntity.toNotification(): Notification {

    val ids = NotificationIds(
        typeId = typeId ?: 0,
        notifyId = notifyId ?: 0,
        detailsReference = detailsRef ?: "",
    )

    val type = notifyTypeName ?: ""

    // The entity only provides a currency id and symbol, so the code is always empty here. The
    // amount value is passed through unchanged.
    val transactionAmount = Amount(
        value = this.amount,
        currency = Currency(
            id = this.ccyId ?: 0,
            code = String.empty(),
            symbol = this.ccySymbol ?: "",
        )
    )

    // Built the same way as the transaction amount, but from the separate fee currency id and
    // symbol fields.
    val transactionFeeAmount = Amount(
        value = this.feeAmount,
        currency = Currency(
            id = this.feeCcyId ?: 0,
            code = String.empty(),
            symbol = this.feeCcySymbol ?: "",
        )
    )

    val transactionType = TransactionType(
        id = this.typeId ?: 0,
        name = notifyTypeName ?: "",
    )

    // The financial type is looked up from the raw finType name. The status combines stateId (0
    // when missing) with stateName.
    val transactionFinancialType = FinancialType.fromTypeName(finType)
    val status = TransactionStatus.fromId(
        this.stateId ?: 0,
        stateName ?: "")

    // The date is tried first as an ISO string with a zone offset, then as a plain space-separated
    // timestamp. If neither source is present or yields a date, it falls back to Date(0).
    val transaction = Transaction(
        id = tranId ?: 0,
        amount = transactionAmount,
        feeAmount = transactionFeeAmount,
        type = transactionType,
        financialType = transactionFinancialType,
        status = status,
        merchantName = fullName ?: "",
        date = notifyDateISO?.toDate("yyyy-MM-dd'T'HH:mm:ssZ")
            ?: notifyDate?.toDate("yyyy-MM-dd HH:mm:ss")
            ?: Date(0)
    )

    val notificationPriority = priority ?: 0

    // Like the transaction date, this falls back to Date(0) (the epoch) when neither notifyDateISO
    // nor notifyDate yields a date.
    val notificationDate = notifyDateISO?.toDate("yyyy-MM-dd'T'HH:mm:ssZ")
        ?: notifyDate?.toDate("yyyy-MM-dd HH:mm:ss")
        ?: Date(0)

    // The right-hand avlActions refers to the entity property, because the local value is not in
    // scope inside its own initializer. The local copy is a non-null String.
    val avlActions = avlActions ?: ""

    // Same shadowing as avlActions: the entity's nullable isRead becomes a non-null Boolean, with
    // false when absent.
    val isRead = isRead ?: false

    return Notification(
        ids = ids,
        type = type,
        transaction = transaction,
        priority = notificationPriority,
        date = notificationDate,
        availableActions = avlActions,
        isRead = isRead,
    )
}


/**
 * Builds the detail view of a notification. The caller supplies toCardNetwork, which receives a
 * two-element list of dtails then maskedPan, each empty when null. Unlike toNotification, the
 * event and notification dates stay raw strings, with the ISO form preferred and empty used when
 * both are missing.
 */
fun NotificationDetailsEntity.toDetails(
    toCardNetwork: (data: List<String>) -> CardNetwork,
): Details {
    val merchantDetails = MerchantDetails(
        logoUrl = iconURL,
        name = fullName ?: "",
        details = dtails ?: "",
        eventDate = eventDateISO ?: eventDate ?: "",
    )

    // itemDate is always empty. stateId and ecbMarkup are passed through without defaults. Each of
    // the four amounts pairs its own value field with its own currency id and symbol, and the
    // currency code is always empty.
    val transactionDetails = TransactionDetails(
        fullName = fullName ?: "",
        id = tranId ?: 0,
        notificationDate = notifyDateISO ?: notifyDate ?: "",
        itemDate = String.empty(),
        itemId = tranItemId ?: 0,
        sentAmount = Amount(
            value = trnAmount,
            currency = Currency(
                id = trnCcyId ?: 0,
                code = String.empty(),
                symbol = trnCcySymbol ?: "",
            )
        ),
        absoluteAmount = Amount(
            value = accAmount,
            currency = Currency(
                id = accCcyId ?: 0,
                code = String.empty(),
                symbol = accCcySymbol ?: "",
            )
        ),
        rate = Rate(
            straight = rate,
            reversed = rateRev,
        ),
        paymentFeeAmount = Amount(
            value = trnFeeAmount,
            currency = Currency(
                id = trnFeeCcyId ?: 0,
                code = String.empty(),
                symbol = trnFeeCcySymbol ?: "",
            )
        ),
        conversionFeeAmount = Amount(
            value = convFeeAmount,
            currency = Currency(
                id = convFeeCcyId ?: 0,
                code = String.empty(),
                symbol = convFeeCcySymbol ?: "",
            )
        ),
        notificationTypeName = notifyTypeName ?: "",
        accountName = accountName ?: "",
        maskedPan = maskedPan ?: "",
        cardNetwork = toCardNetwork(listOf(dtails ?: "", maskedPan ?: "")),
        type = TransactionType(
            id = typeId ?: 0,
            name = trnType ?: ""
        ),
        financialType = FinancialType.fromTypeName(finType ?: ""),
        stateId = stateId,
        ecbMarkup = ecbMarkup,
    )

    // Unlike the other parts, these fields keep their nulls. financialType receives the raw
    // finType string here, while transactionDetails gets the looked-up FinancialType built from
    // finType, or from an empty string when finType is null.
    val optionalDetails = OptionalDetails(
        madeBy = madeBy,
        transactionType = TransactionType(
            id = typeId ?: 0,
            name = trnType ?: ""
        ),
        category = category,
        note = note,
        financialType = finType,
        status = status,
        finishDate = finishDate,
        warning = warning,
        hint = hint,
    )

    // detailsReference is always empty in these ids, whereas toNotification copies detailsRef.
    // Code that reads ids from Details therefore gets no reference.
    return Details(
        merchant = merchantDetails,
        transaction = transactionDetails,
        optional = optionalDetails,
        availableActions = avlActions ?: "",
        notificationIds = NotificationIds(
            typeId = typeId ?: 0,
            notifyId = notifyId ?: 0,
            detailsReference = String.empty(),
        )
    )
}

/**
 * The Account constructor is called with positional arguments, so their order must match its
 * parameters. Fixed values fill the parts the entity lacks: a 0 third argument, a blocked balance
 * of 0, two PaymentCard.EMPTY cards, State.NONE, a literal false between shared and main, and an
 * empty currency symbol.
 */
fun AccountEntity.toAccount(): Account {
    return Account(
        id ?: 0,
        accountName ?: "",
        0,
        Currency(
            id = this.ccyID ?: 0,
            code = this.ccy ?: "",
            symbol = String.empty(),
        ),
        AccountBalance(
            total = balance ?: 0,
            available = availableBalance ?: 0,
            blocked = 0,
        ),
        PaymentCard.EMPTY,
        PaymentCard.EMPTY,
        Account.State.NONE,
        own ?: false,
        shared ?: false,
        false,
        main ?: false,
        isDefault ?: false,
        supervised ?: false
    )
}


/**
 * Every amount takes its value, currency id, code and symbol from the entity, with 0 or empty as
 * the fallback. The two rate values are passed through unchanged and may be null.
 */
fun AcceptWithConversionDetailsEntity.toConversionDetails(): ConversionDetails {
    return ConversionDetails(
        transactionId = tranId ?: 0,
        accountName = accName ?: "",
        accountAmount = Amount(
            value = accAmount ?: 0,
            currency = Currency(
                id = accCcyId ?: 0,
                code = accCcy ?: "",
                symbol = accCcySymbol ?: "",
            )
        ),
        feeAmount = Amount(
            value = feeAmount ?: 0,
            currency = Currency(
                id = feeCcyId ?: 0,
                code = feeCcy ?: "",
                symbol = feeCcySymbol ?: "",
            )
        ),
        transactionAmount = Amount(
            value = trnAmount ?: 0,
            currency = Currency(
                id = trnCcyId ?: 0,
                code = trnCcy ?: "",
                symbol = trnCcySymbol ?: "",
            )
        ),
        rate = Rate(
            straight = clientRate,
            reversed = clientRateRev
        ),
        fxCalculationId = fxCalcId ?: 0,
        fxCalculationReason = fxCalcReason ?: "",
        fxRateChanged = fxRateChanged ?: false,
        isFeeEnoughFunds = isFeeEnoughFunds ?: false,
        status = status ?: "",
    )
}


/**
 * Neither currency has a symbol, because the entity provides only an id and a code.
 */
fun CreateAccountDetailsEntity.toAccountCreationDetails(): AccountCreationDetails {
    return AccountCreationDetails(
        transactionId = this.tranId ?: 0,
        accountName = this.accName?: "",
        accountCurrency = Currency(
            id = this.accCcyId ?: 0,
            code = this.accCcy ?: "",
            symbol = String.empty(),
        ),
        feeAmount = Amount(
            value = this.feeAmount ?: 0,
            currency = Currency(
                id = this.feeCcyId ?: 0,
                code = this.feeCcy ?: "",
                symbol = String.empty(),
            )
        )
    )
}

/**
 * Copies the three identifiers straight across. It is the reverse of how toNotification fills
 * NotificationIds from typeId, notifyId and detailsRef.
 */
fun NotificationIds.toIdsEntity(): NotificationIdsEntity {
    return NotificationIdsEntity(
        typeId= typeId,
        notifyId= notifyId,
        detailsRef= detailsReference,
    )
}

/**
 * Only the transaction id, the fx calculation id and each amount's value and currency id are sent.
 * Names, codes, symbols, rates, the reason and the flags are left out. A currency id becomes null
 * when the amount has no currency.
 */
fun ConversionDetails.toAcceptWithConversionEntity(): AcceptWithConversionEntity {
    return AcceptWithConversionEntity(
        tranId = transactionId,
        accCcyId = accountAmount.currency?.id,
        accAmount = accountAmount.value,
        trnCcyId = transactionAmount.currency?.id,
        trnAmount = transactionAmount.value,
        fxCalcId = fxCalculationId,
        feeCcyId = feeAmount.currency?.id,
        feeAmount = feeAmount.value,
    )
}

/**
 * The return type is written with its full package because the domain ConversionDetails imported
 * above has the same simple name. Null values map to 0, null rates to 0.0 and null currency parts
 * to 0 or empty.
 */
fun ConversionDetails.toOldModel(): org.dorvorix.core.activity.notification.model.ConversionDetails {
    return org.dorvorix.core.activity.notification.model.ConversionDetails(
        accountAmount = accountAmount.value ?: 0,
        accountCurrency = accountAmount.currency?.code ?: "",
        accountCurrencyId = accountAmount.currency?.id ?: 0,
        accountCurrencySymbol = accountAmount.currency?.symbol ?: "",
        accountName = accountName,
        clientRate = rate.straight ?: 0.0,
        clientRateRev = rate.reversed ?: 0.0,
        feeAmount = feeAmount.value ?: 0,
        feeCurrency = feeAmount.currency?.code ?: "",
        feeCurrencyId = feeAmount.currency?.id ?: 0,
        feeCurrencySymbol = feeAmount.currency?.symbol ?: "",
        fxCalculationId = fxCalculationId,
        fxCalculationReason = fxCalculationReason,
        fxRateChanged = fxRateChanged,
        isFeeEnoughFunds = isFeeEnoughFunds,
        status = status,
        transactionId = transactionId,
        transactionAmount = transactionAmount.value ?: 0,
        transactionCurrency = transactionAmount.currency?.code ?: "",
        transactionCurrencyId = transactionAmount.currency?.id ?: 0,
        transactionCurrencySymbol = transactionAmount.currency?.symbol ?: ""
    )
}

/**
 * Converts each cached row in order with NotificationCacheEntity.toNotification.
 */
fun List<NotificationCacheEntity>.toNotifications(): List<Notification> {
    return map { it.toNotification() }
}

/**
 * Rebuilds the nested model from flat cached fields. Dates come back from millisecond values, so a
 * notification stored with the Date(0) fallback reads back as the epoch.
 */
fun NotificationCacheEntity.toNotification(): Notification {
    return Notification(
        ids = NotificationIds(
            typeId = typeId,
            notifyId = notifyId,
            detailsReference = detailsReference,
        ),
        type = type,
        transaction = Transaction(
            id = transactionId,
            amount = Amount(
                value = transactionAmountValue,
                currency = Currency(
                    id = transactionAmountCurrencyId,
                    code = transactionAmountCurrencyCode,
                    symbol = transactionAmountCurrencySymbol,
                )
            ),
            feeAmount = Amount(
                value = transactionFeeAmountValue,
                currency = Currency(
                    id = transactionFeeAmountCurrencyId,
                    code = transactionFeeAmountCurrencyCode,
                    symbol = transactionFeeAmountCurrencySymbol,
                )
            ),
            type = TransactionType(
                id = transactionsTypeId,
                name = transactionsTypeName,
            ),
            financialType = FinancialType.valueOf(transactionFinancialTypeName),
            status = TransactionStatus.fromId(
                transactionStatusId,
                transactionStatusName,
            ),
            merchantName = transactionMerchantName,
            date = Date(transactionDateMillis)
        ),
        priority = priority,
        date = Date(dateMillis),
        availableActions = availableActions,
        isRead = isRead,
    )
}


/**
 * Converts each notification in order with Notification.toNotificationCacheEntity, producing one
 * cache row per notification.
 */
fun List<Notification>.toNotificationCacheEntities(): List<NotificationCacheEntity> {
    return map { it.toNotificationCacheEntity() }
}

/**
 * Flattens a Notification into one cache row. A null currency is stored as id 0 with an empty code
 * and symbol, so reading the row back gives a non-null Currency holding those defaults rather than
 * null. Dates are stored as milliseconds since the epoch through Date.time.
 */
fun Notification.toNotificationCacheEntity(): NotificationCacheEntity {
    return NotificationCacheEntity(
        typeId = ids.typeId,
        notifyId = ids.notifyId,
        detailsReference = ids.detailsReference,
        type = type,
        transactionId = transaction.id,
        transactionAmountValue = transaction.amount.value,
        transactionAmountCurrencyId = transaction.amount.currency?.id ?: 0,
        transactionAmountCurrencyCode = transaction.amount.currency?.code ?: "",
        transactionAmountCurrencySymbol = transaction.amount.currency?.symbol ?: "",
        transactionFeeAmountValue = transaction.feeAmount.value,
        transactionFeeAmountCurrencyId = transaction.feeAmount.currency?.id ?: 0,
        transactionFeeAmountCurrencyCode = transaction.feeAmount.currency?.code ?: "",
        transactionFeeAmountCurrencySymbol = transaction.feeAmount.currency?.symbol ?: "",
        transactionsTypeId = transaction.type.id,
        transactionsTypeName = transaction.type.name,
        transactionFinancialTypeName = transaction.financialType.name,
        transactionStatusId = transaction.status.id,
        transactionStatusName = transaction.status.name,
        transactionMerchantName = transaction.merchantName,
        transactionDateMillis = transaction.date.time,
        priority = priority,
        dateMillis = date.time,
        availableActions = availableActions,
        isRead = isRead,
    )
}
