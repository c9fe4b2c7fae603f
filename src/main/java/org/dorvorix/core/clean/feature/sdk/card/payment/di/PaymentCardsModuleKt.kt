/*
 * Registers the card-payment data layer and its use cases with Koin. The network service, the
 * cache service, the qualified in-memory cache and the repository are singletons, so every
 * interactor shares one repository and one cache state. The interactors are factories, built anew
 * at each injection. Koin resolves definitions lazily, so the order of declarations here does not
 * matter, but each get() throws if its type cannot be resolved when the object is first built.
 */
package org.dorvorix.core.clean.feature.sdk.card.payment.di

import org.dorvorix.base.data.datasource.MemoryCache
import org.dorvorix.core.clean.feature.sdk.card.payment.data.PaymentCardsApi
import org.dorvorix.core.clean.feature.sdk.card.payment.data.PaymentCardsCache
import org.dorvorix.core.clean.feature.sdk.card.payment.data.PaymentCardsNetworkService
import org.dorvorix.core.clean.feature.sdk.card.payment.data.PaymentCardsRepository
import org.dorvorix.core.clean.feature.sdk.card.payment.data.PaymentsCardsCacheService
import org.dorvorix.core.clean.feature.sdk.card.payment.data.entity.AccountCardsCacheEntity
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.interactor.CancelPlasticCard
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.interactor.CancelVirtualCard
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.interactor.ChangePlasticCardPin
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.interactor.ChangeVirtualCardPin
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.interactor.CreateVirtualCard
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.interactor.FreezeCard
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.interactor.GetCardPictures
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.interactor.GetCardSecurityInfo
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.interactor.LoadOpeningCardFee
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.interactor.OrderPlasticCard
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.interactor.ReplaceVirtualCard
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.interactor.UnfreezeCard
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.interactor.ValidateCardPin
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

val cardPaymentModule = module {

	single {
		// The bind makes this one instance resolvable both as its own class and as
		// PaymentCardsApi.
		PaymentCardsNetworkService(retrofit = get())
	} bind PaymentCardsApi::class

	single {
		// The qualifier here must match the one on the MemoryCache definition below; a lookup by
		// type alone would not find that definition.
		PaymentsCardsCacheService(memoryCache = get<MemoryCache<Long, AccountCardsCacheEntity>>(named<AccountCardsCacheEntity>()))
	} bind PaymentCardsCache::class

	// Qualified by the entity type so other MemoryCache definitions don't clash
	single<MemoryCache<Long, AccountCardsCacheEntity>>(named<AccountCardsCacheEntity>()) {
		MemoryCache()
	}

	single {
		// The repository is the only consumer of the API and cache bindings above. Its binding
		// lets interactors ask for PaymentCardsRepository and still get this single shared
		// instance.
		PaymentCardsRepository.NetworkAndMemoryCache(
			cardsApi = get(),
			cardsCache = get(),
			accountsMemoryCache = get()
		)
	} bind PaymentCardsRepository::class

	factory {
		// The only interactor here that is built with no dependencies.
		ValidateCardPin()
	}

	factory {
		GetCardSecurityInfo(paymentCardsRepository = get())
	}

	factory {
		CancelPlasticCard(paymentCardsRepository = get())
	}

	factory {
		UnfreezeCard(paymentCardsRepository = get())
	}

	factory {
		FreezeCard(paymentCardsRepository = get())
	}

	factory {
		GetCardPictures(paymentCardsRepository = get())
	}

	factory {
		CancelVirtualCard(paymentCardsRepository = get())
	}

	factory {
		ChangePlasticCardPin(
			paymentCardsRepository = get(),
			accountsRepository = get()
		)
	}

	factory {
		ChangeVirtualCardPin(
			paymentCardsRepository = get(),
			accountsRepository = get()
		)
	}

	factory {
		ReplaceVirtualCard(
			paymentCardsRepository = get(),
			clientEngaging = get()
		)
	}

	factory {
		CreateVirtualCard(
			paymentCardsRepository = get(),
			clientEngaging = get()
		)
	}

	factory {
		// This interactor has the most dependencies: four, each resolved from the Koin context on
		// every injection.
		OrderPlasticCard(
			paymentCardsRepository = get(),
			getAccount = get(),
			clientEngaging = get(),
			analyticsFacade = get()
		)
	}

	factory {
		// Built fresh per injection like the other factories, while reusing the singleton
		// repository.
		LoadOpeningCardFee(paymentCardsRepository = get())
	}
}
