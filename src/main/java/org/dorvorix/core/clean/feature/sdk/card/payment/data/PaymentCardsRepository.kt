/*
 * Defines the card operations the domain layer calls, plus one implementation that forwards each
 * operation to PaymentCardsApi and returns an Either holding a Failure or a result. Within this
 * class, only card lists go through PaymentCardsCache: getAccountCards reads it while it is
 * relevant and refills it after a successful load, and clear empties it. Most account-changing
 * commands end in andUpdateAccount, which marks the account irrelevant in AccountsMemoryCache
 * whether the call succeeded or failed. The two PIN changes skip andUpdateAccount. Read calls give
 * request an EMPTY entity and a converter that turns the entity into a domain model.
 */
package org.dorvorix.core.clean.feature.sdk.card.payment.data

import org.dorvorix.base.data.datasource.Result
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.base.domain.repository.cacheFailureFactory
import org.dorvorix.base.domain.repository.request
import org.dorvorix.base.domain.repository.Repository
import org.dorvorix.base.extension.not
import org.dorvorix.core.clean.feature.sdk.account.data.api.AccountsMemoryCache
import org.dorvorix.core.clean.feature.sdk.card.payment.data.entity.AccountCardsCacheEntity
import org.dorvorix.core.clean.feature.sdk.card.payment.data.entity.CardBlockReasonsEntity
import org.dorvorix.core.clean.feature.sdk.card.payment.data.entity.CardFeeEntity
import org.dorvorix.core.clean.feature.sdk.card.payment.data.entity.CardListEntity
import org.dorvorix.core.clean.feature.sdk.card.payment.data.entity.CardPicturesEntity
import org.dorvorix.core.clean.feature.sdk.card.payment.data.entity.CardSecurityInfoEntity
import org.dorvorix.core.clean.feature.sdk.card.payment.data.entity.PinEntity
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.converter.toPaymentCardsDetails
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.converter.toCardsCacheEntity
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.converter.toCardPictures
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.converter.toCardFee
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.converter.toBlockReasons
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.converter.toPaymentCards
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.converter.toCardSecurityInfo
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.CardBlockParams
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.CardBlockReason
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.CardFee
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.CardPictures
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.CardSecurityInfo
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCardDetails
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.success

/**
 * Each method returns Either: the left side holds a Failure, and the right side holds a domain
 * value or, for commands, None.
 */
interface PaymentCardsRepository {

    /**
     * cardsCache stores card lists per account. accountsMemoryCache is only told which accounts
     * have gone stale. The request and cacheFailureFactory helpers come from the base repository
     * package.
     */
    class NetworkAndMemoryCache(
        private val cardsApi: PaymentCardsApi,
        private val cardsCache: PaymentCardsCache,
        private val accountsMemoryCache: AccountsMemoryCache
    ) : Repository(), PaymentCardsRepository {
        /**
         * Only cardId goes to the API; accountId is used solely to mark that account irrelevant
         * afterwards.
         */
        override fun freezeCard(accountId: Long, cardId: Long): Either<Failure<*>, None> =
                request(cardsApi.freezeCard(cardId)).andUpdateAccount(accountId)

        /**
         * The same rule applies as in freezeCard, and the account is marked irrelevant even when
         * the API call returns a Left.
         */
        override fun unfreezeCard(accountId: Long, cardId: Long): Either<Failure<*>, None> =
                request(cardsApi.unfreezeCard(cardId)).andUpdateAccount(accountId)

        /**
         * Create, replace and cancel all send accountId to the API and then mark that same account
         * irrelevant.
         */
        override fun createVirtualCard(secretAnswer: String, accountId: Long, ePin: String): Either<Failure<*>, None> =
                request(cardsApi.createVirtualCard(secretAnswer, accountId, ePin)).andUpdateAccount(accountId)

        override fun replaceVirtualCard(secretAnswer: String, accountId: Long, ePin: String): Either<Failure<*>, None> =
                request(cardsApi.replaceVirtualCard(secretAnswer, accountId, ePin)).andUpdateAccount(accountId)

        override fun cancelVirtualCard(secretAnswer: String, accountId: Long): Either<Failure<*>, None> =
                request(cardsApi.cancelVirtualCard(secretAnswer, accountId)).andUpdateAccount(accountId)

        /**
         * Unlike the other virtual-card commands, this one does not call andUpdateAccount, so
         * AccountsMemoryCache is left unchanged. The raw pin is wrapped in PinEntity before it is
         * sent.
         */
        override fun changeVirtualCardPin(secretAnswer: String, accountId: Long, pin: String): Either<Failure<*>, None> =
                request(cardsApi.changeVirtualCardPin(secretAnswer, accountId, PinEntity(pin)))

        /**
         * Empties only the card-list cache, leaving AccountsMemoryCache as it is; the result is
         * always Right(None).
         */
        override fun clear(): Either<Failure<*>, None> {
            cardsCache.clear()
            return Either.Right(None)
        }

        // region: cards

        override fun getAccountCards(accountId: Long, force: Boolean): Either<Failure<*>, List<PaymentCardDetails>> =
                if (not(force) && cardsCache.isRelevant(accountId)) {
                    // cached cards are used while they are still relevant
                    val result: Result<AccountCardsCacheEntity> = cardsCache.get(accountId)
                    // Cache path, taken only when not(force) holds and isRelevant(accountId) is
                    // true. A failed read becomes a Failure through cacheFailureFactory, and the
                    // else branch uses exception!!, so it relies on an unsuccessful Result
                    // carrying an exception.
                    if (result.isSuccessful)
                        success(result.value.toPaymentCardsDetails())
                    else
                        failure(cacheFailureFactory.produce(result.exception!!))
                } else
                    requestAccountCards(accountId).also { either ->
                        if (either is Either.Right) cardsCache.save(accountId, either.b.toCardsCacheEntity())
                    }

        /**
         * Used by getAccountCards when the cache path is not taken. Only a Right is saved back as
         * a cache entity, so a Left leaves cardsCache untouched. For example, a stale cache with a
         * load that returns three cards saves and returns those three; a failed load returns its
         * Failure and saves nothing.
         */
        private fun requestAccountCards(accountId: Long): Either<Failure<*>, List<PaymentCardDetails>> =
                request(cardsApi.getAccountCards(accountId), CardListEntity.EMPTY) { it.toPaymentCards() }

        // endregion

        // region: cards info

        override fun getCardPictures(secretAnswer: String, cardId: Long): Either<Failure<*>, CardPictures> =
                request(cardsApi.getCardPictures(secretAnswer, cardId), CardPicturesEntity.EMPTY) { it.toCardPictures() }

        /**
         * Nothing here is cached, so every call invokes cardsApi again with the secretAnswer and
         * cardId.
         */
        override fun getCardSecurityInfo(secretAnswer: String, cardId: Long): Either<Failure<*>, CardSecurityInfo> =
                request(cardsApi.getCardSecurityInfo(secretAnswer, cardId), CardSecurityInfoEntity.EMPTY) { it.toCardSecurityInfo() }

        // endregion

        // region: card fee

        override fun getOpeningCardFee(accountId: Long, cardType: String): Either<Failure<*>, CardFee> =
                request(cardsApi.getOpeningCardFee(accountId, cardType), CardFeeEntity.EMPTY) { it.toCardFee() }

        // endregion

        // region: lost or stolen card

        override fun getCardBlockReasons(): Either<Failure<*>, List<CardBlockReason>> =
                request(cardsApi.getCardBlockReasons(),
                        CardBlockReasonsEntity.EMPTY) { it.toBlockReasons() }
        
        /**
         * Order, cancel, block and unblock of plastic cards all mark the given account irrelevant
         * after the API call, whatever its outcome; isNoName is passed on as a String, unchanged.
         */
        override fun orderPlasticCard(accountId: Long, isNoName: String, ePin: String): Either<Failure<*>, None> =
                request(cardsApi.orderPlasticCard(accountId, isNoName, ePin)).andUpdateAccount(accountId)

        override fun cancelPlasticCard(secretAnswer: String, accountId: Long): Either<Failure<*>, None> =
                request(cardsApi.cancelPlasticCard(secretAnswer, accountId)).andUpdateAccount(accountId)
        
        /**
         * Unpacks CardBlockParams field by field in the order the API takes them; the cache mark
         * uses params.accountId.
         */
        override fun blockPlasticCard(params: CardBlockParams): Either<Failure<*>, None> =
                request(cardsApi.blockPlasticCard(
                        params.secretAnswer,
                        params.accountId,
                        params.reason,
                        params.isReorder,
                        params.isNoName)).andUpdateAccount(params.accountId)

        override fun unblockPlasticCard(accountId: Long): Either<Failure<*>, None> =
                request(cardsApi.unblockPlasticCard(accountId)).andUpdateAccount(accountId)
        // endregion

        // region: plastic card

        override fun activatePlasticCard(
            secretAnswer: String,
            qrCode: String,
            pin: String,
            accountId: Long
        ): Either<Failure<*>, None> =
                request(cardsApi.activatePlasticCard(secretAnswer, qrCode, pin)).andUpdateAccount(accountId)

        /**
         * Like changeVirtualCardPin, this skips andUpdateAccount, but here the pin goes to the API
         * as a plain String rather than a PinEntity.
         */
        override fun changePlasticCardPin(secretAnswer: String, accountId: Long, pin: String): Either<Failure<*>, None> =
                request(cardsApi.changePlasticCardPin(secretAnswer, accountId, pin))
        
        // endregion

        // marks the cached account as stale so it gets reloaded
        private fun <T> Either<Failure<*>, T>.andUpdateAccount(accountId: Long): Either<Failure<*>, T> =
                also { accountsMemoryCache.markAsIrrelevant(accountId) }

    }

    fun getAccountCards(accountId: Long, force: Boolean): Either<Failure<*>, List<PaymentCardDetails>>

    fun getCardPictures(secretAnswer: String, cardId: Long): Either<Failure<*>, CardPictures>

    fun getCardSecurityInfo(secretAnswer: String, cardId: Long): Either<Failure<*>, CardSecurityInfo>

    fun getOpeningCardFee(accountId: Long, cardType: String): Either<Failure<*>, CardFee>

    fun getCardBlockReasons(): Either<Failure<*>, List<CardBlockReason>>

    fun orderPlasticCard(accountId: Long, isNoName: String, ePin: String): Either<Failure<*>, None>

    fun cancelPlasticCard(secretAnswer: String, accountId: Long): Either<Failure<*>, None>

    fun blockPlasticCard(params: CardBlockParams): Either<Failure<*>, None>

    fun unblockPlasticCard(accountId: Long): Either<Failure<*>, None>

    /**
     * In NetworkAndMemoryCache, accountId does not reach the activation request; only
     * secretAnswer, qrCode and pin are sent, and accountId picks the account to mark irrelevant.
     */
    fun activatePlasticCard(secretAnswer: String, qrCode: String, pin: String, accountId: Long): Either<Failure<*>, None>

    fun changePlasticCardPin(secretAnswer: String, accountId: Long, pin: String): Either<Failure<*>, None>

    fun createVirtualCard(secretAnswer: String, accountId: Long, ePin: String): Either<Failure<*>, None>

    fun replaceVirtualCard(secretAnswer: String, accountId: Long, ePin: String): Either<Failure<*>, None>

    fun cancelVirtualCard(secretAnswer: String, accountId: Long): Either<Failure<*>, None>

    fun changeVirtualCardPin(secretAnswer: String, accountId: Long, pin: String): Either<Failure<*>, None>

    /**
     * Both ids are needed: cardId selects the card at the API, and accountId selects the account
     * marked stale.
     */
    fun freezeCard(accountId: Long, cardId: Long): Either<Failure<*>, None>
    fun unfreezeCard(accountId: Long, cardId: Long): Either<Failure<*>, None>

    /**
     * NetworkAndMemoryCache never returns a Left from this method.
     */
    fun clear(): Either<Failure<*>, None>
}
