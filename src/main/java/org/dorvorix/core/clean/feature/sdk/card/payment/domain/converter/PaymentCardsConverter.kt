/*
 * Converts payment-card data between network entities, cache entities, domain models and UI
 * presentation. A card list response becomes PaymentCardDetails. The cache keeps at most one
 * plastic and one virtual card: toCardsCacheEntity and toCardEntity write it, storing type, state
 * and network as enum names and the expiry as epoch milliseconds. toPaymentCardsDetails and
 * toPaymentCardDetails read those values back. Fee entities become CardFee, which toOrderingFee
 * and toMonthlyFee turn into display values.
 */
package org.dorvorix.core.clean.feature.sdk.card.payment.domain.converter

import java.util.Date
import org.dorvorix.base.extension.empty
import org.dorvorix.core.api.entity.GetOpeningCardFeeResponseEntity
import org.dorvorix.core.clean.base.extension.coinsToString
import org.dorvorix.core.clean.feature.sdk.card.payment.data.entity.AccountCardsCacheEntity
import org.dorvorix.core.clean.feature.sdk.card.payment.data.entity.CardBlockReasonsEntity
import org.dorvorix.core.clean.feature.sdk.card.payment.data.entity.CardCacheEntity
import org.dorvorix.core.clean.feature.sdk.card.payment.data.entity.CardFeeEntity
import org.dorvorix.core.clean.feature.sdk.card.payment.data.entity.CardListEntity
import org.dorvorix.core.clean.feature.sdk.card.payment.data.entity.CardPicturesEntity
import org.dorvorix.core.clean.feature.sdk.card.payment.data.entity.CardSecurityInfoEntity
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.CardBlockReason
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.CardFee
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.CardPictures
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.CardSecurityInfo
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCardDetails
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency
import org.dorvorix.core.clean.feature.ui.card.order.model.CardFeePresentation
import org.dorvorix.core.utils.BitmapUtils
import org.dorvorix.paymentcard.domain.model.CardNetwork

/**
 * Missing numeric ids become 0, missing flags become false, and the expiry becomes the epoch. A
 * missing noName flag becomes true instead. A network name that matches no constant becomes
 * CardNetwork.NONE. tokenReferenceId is always empty on this path.
 */
internal fun CardListEntity.toPaymentCards(): List<PaymentCardDetails> =
        cards.map {
            // The same incontrolCpnId value fills both the card and the details. Type and state go
            // through fromName here, while the cache path uses valueOf on names it stored itself.
            PaymentCardDetails(
                    card = PaymentCard(
                            id = it.id ?: 0,
                            maskedPan = it.maskedPan.orEmpty(),
                            accountId = it.accountId ?: 0,
                            tokenReferenceId = String.empty(),
                            inControlCpnId = it.incontrolCpnId ?: 0,
                            type = PaymentCard.Type.fromName(it.type),
                            state = PaymentCard.State.fromName(it.state),
                            network = CardNetwork.Companion.valueOf(it.network.orEmpty())
                    ),
                    publicToken = it.publicToken.orEmpty(),
                    primaryToken = it.primaryToken.orEmpty(),
                    clientId = it.clientId ?: 0,
                    inControlCpnId = it.incontrolCpnId ?: 0,
                    expirationDate = Date(it.expDate ?: 0L),
                    cardHolderFirstName = it.firstName.orEmpty(),
                    cardHolderLastName = it.lastName.orEmpty(),
                    canActivate = it.canActivate ?: false,
                    isNoName = it.noName ?: true,
                    isSupervised = it.isSupervised ?: false
            )
        }

/**
 * Always returns two elements, plastic first and virtual second. A missing slot becomes
 * PaymentCardDetails.EMPTY, so callers get a placeholder rather than a shorter list.
 */
internal fun AccountCardsCacheEntity.toPaymentCardsDetails() = listOf(
        plastic?.toPaymentCardDetails() ?: PaymentCardDetails.EMPTY,
        virtual?.toPaymentCardDetails() ?: PaymentCardDetails.EMPTY
)

/**
 * Reverses toCardEntity. Type, state and network are rebuilt from the constant names that function
 * stores, and the expiry comes from its millisecond value. A renamed constant therefore affects
 * entries that were cached earlier.
 */
internal fun CardCacheEntity.toPaymentCardDetails() = PaymentCardDetails(
        card = PaymentCard(
                id = id,
                maskedPan = maskedPan,
                accountId = accountId,
                tokenReferenceId = tokenReferenceId,
                inControlCpnId = inControlCpnId,
                type = PaymentCard.Type.valueOf(type),
                state = PaymentCard.State.valueOf(state),
                network = CardNetwork.valueOf(network)
        ),
        publicToken = publicToken,
        primaryToken = primaryToken,
        clientId = clientId,
        inControlCpnId = inControlCpnId,
        expirationDate = Date(expirationDate),
        cardHolderFirstName = cardHolderFirstName,
        cardHolderLastName = cardHolderLastName,
        canActivate = canActivate,
        isNoName = isNoName,
        isSupervised = isSupervised
)

/**
 * Keeps only the first card of each type; other types and any later duplicates are dropped. For
 * example, [virtual A, plastic B, virtual C] stores plastic B and virtual A, and C is lost.
 * Reading it back through toPaymentCardsDetails gives [B, A], so the original order is not kept. A
 * type with no match is stored as null.
 */
internal fun List<PaymentCardDetails>.toCardsCacheEntity(): AccountCardsCacheEntity =
        AccountCardsCacheEntity(
                plastic = firstOrNull { it.card.type == PaymentCard.Type.PLASTIC }?.toCardEntity(),
                virtual = firstOrNull { it.card.type == PaymentCard.Type.VIRTUAL }?.toCardEntity()
        )

/**
 * Stores the expiry as Date.time, which is milliseconds since the epoch, and the enums by name.
 * toPaymentCardDetails relies on both formats.
 */
internal fun PaymentCardDetails.toCardEntity() = CardCacheEntity(
        id = card.id,
        publicToken = publicToken,
        primaryToken = primaryToken,
        accountId = card.accountId,
        clientId = clientId,
        inControlCpnId = inControlCpnId,
        tokenReferenceId = card.tokenReferenceId,
        maskedPan = card.maskedPan,
        expirationDate = expirationDate.time,
        cardHolderFirstName = cardHolderFirstName,
        cardHolderLastName = cardHolderLastName,
        type = card.type.name,
        state = card.state.name,
        network = card.network.name,
        canActivate = canActivate,
        isNoName = isNoName,
        isSupervised = isSupervised
)

/**
 * Each side is decoded on its own from its base64 string with the shared BitmapUtils instance.
 */
internal fun CardPicturesEntity.toCardPictures() =
        CardPictures(
                frontSide = BitmapUtils.getInstance().base64StringToBitmap(frontView),
                backSide = BitmapUtils.getInstance().base64StringToBitmap(backView)
        )

/**
 * Maps the generated response type to CardFee in the same way as CardFeeEntity.toCardFee. Only the
 * currency ids are set, with 0 when missing, and amounts and the enough-funds flag pass through as
 * they are.
 */
@Deprecated("Get rid of generated pojo")
internal fun GetOpeningCardFeeResponseEntity.toCardFee() =
        CardFee(
                orderingFeeCurrency = Currency(
                        id = orderingFeeCurrencyId ?: 0,
                        code = String.empty(),
                        symbol = String.empty()
                ),
                orderingFeeAmount = orderingFeeAmount,
                orderingFeeEnoughFunds = orderingFeeEnoughFunds,
                monthlyFeeCurrency = Currency(
                        id = monthlyFeeCurrencyId ?: 0,
                        code = String.empty(),
                        symbol = String.empty()
                ),
                monthlyFeeAmount = monthlyFeeAmount
        )

/**
 * Only the currency id is known here, and it is 0 when missing. Code and symbol stay empty, so
 * toOrderingFee and toMonthlyFee show an empty symbol unless the currency is replaced first.
 */
internal fun CardFeeEntity.toCardFee() = CardFee(
        orderingFeeCurrency = Currency(
                id = orderingFeeCurrencyId ?: 0,
                code = String.empty(),
                symbol = String.empty()
        ),
        orderingFeeAmount = orderingFeeAmount,
        orderingFeeEnoughFunds = orderingFeeEnoughFunds,
        monthlyFeeCurrency = Currency(
                id = monthlyFeeCurrencyId ?: 0,
                code = String.empty(),
                symbol = String.empty()
        ),
        monthlyFeeAmount = monthlyFeeAmount
)

/**
 * Keeps the order of the entity's list. Each SName becomes the reason and each code stays the
 * code, and a missing field becomes an empty string.
 */
internal fun CardBlockReasonsEntity.toBlockReasons() =
        cardBlockReasons.map {
            CardBlockReason(
                    reason = it.SName.orEmpty(),
                    code = it.code.orEmpty()
            )
        }

/**
 * Each field is null only when its source is null. The amount is formatted from coins by
 * coinsToString, and the currency is the symbol of the ordering-fee currency.
 */
internal fun CardFee.toOrderingFee() =
        CardFeePresentation(
                amount = orderingFeeAmount?.coinsToString(),
                currency = orderingFeeCurrency?.symbol
        )

/**
 * Works like toOrderingFee but reads the monthly fee amount and currency.
 */
internal fun CardFee.toMonthlyFee() =
        CardFeePresentation(
                amount = monthlyFeeAmount?.coinsToString(),
                currency = monthlyFeeCurrency?.symbol
        )

/**
 * A missing pan becomes an empty string.
 */
internal fun CardSecurityInfoEntity.toCardSecurityInfo() = CardSecurityInfo(pan = pan.orEmpty())
