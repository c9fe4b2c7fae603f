package org.dorvorix.core.clean.feature.sdk.transaction.di

import kotlin.reflect.KClass
import org.dorvorix.base.data.datasource.MemoryCache
import org.dorvorix.base.extension.koin.getRetrofit
import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.core.clean.feature.sdk.account.data.api.AccountsMemoryCache
import org.dorvorix.core.clean.feature.sdk.banner.data.BannerRepository
import org.dorvorix.core.clean.feature.sdk.storage.domain.interactor.PrepareInternalStorageFile
import org.dorvorix.core.clean.feature.sdk.tile.data.TilesRepository
import org.dorvorix.core.clean.feature.sdk.transaction.data.AccountHistoryApi
import org.dorvorix.core.clean.feature.sdk.transaction.data.AccountsHistoryMemoryCache
import org.dorvorix.core.clean.feature.sdk.transaction.data.AccountsHistoryMemoryCacheService
import org.dorvorix.core.clean.feature.sdk.transaction.data.AccountsHistoryRepository
import org.dorvorix.core.clean.feature.sdk.transaction.data.AccountsHistoryRepository.NetworkAndCache
import org.dorvorix.core.clean.feature.sdk.transaction.data.entity.TransactionCacheEntity
import org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor.ClearTransactionsCache
import org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor.GetAccountsHistory
import org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor.GetSelectedTransactionPosition
import org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor.GetTopVisibleHistoryItemPosition
import org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor.GetTransactionDetails
import org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor.HandleActionsType
import org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor.HandleEmptyActionsType
import org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor.HandleRepeatActionsType
import org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor.InvalidateAccountHistoryCache
import org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor.InvalidateAccountsHistoryCache
import org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor.ObserveAccountsHistory
import org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor.SaveTopVisibleHistoryItemPosition
import org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor.SaveTransactionReceipt
import org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor.UpdateAccountsHistory
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.TransactionIds
import org.dorvorix.paymentcard.domain.interactor.GetCardNetwork
import org.dorvorix.paymentcard.domain.interactor.PreparePan
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definitions
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.module.Module
import org.koin.core.module.addDefinition
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.bind

// Registers the Koin definitions of the transactions feature in the given module.
object TransactionsModuleLambda : Function1<Module, Unit> {
    /**
     * Registration only stores lambdas. Nothing is built here, so definitions can be added in any
     * order as long as all of them exist before the first lookup.
     */
    override fun invoke(module: Module) {
        // Dependencies that are not registered in this function, such as PreparePan,
        // GetCardNetwork and AccountsRepository, must be resolvable elsewhere in the container.
        // Otherwise creation fails at lookup time, not at registration.
        val function: Function2<Scope, DefinitionParameters, GetTransactionDetails> =
                fun Scope.(it: DefinitionParameters): GetTransactionDetails = GetTransactionDetails(
                        get<AccountsHistoryRepository>(AccountsHistoryRepository::class, null, null),
                        it.get<TransactionIds>(0),
                        get<PreparePan>(PreparePan::class, null, null),
                        get<GetCardNetwork>(GetCardNetwork::class, null, null)
                )
        // With override off, a second definition for the same type and qualifier in the loaded
        // modules is rejected instead of silently replacing this one.
        val options: Options = module.makeOptions(override = false)
        val definitions: Definitions = Definitions
        val rootScope: Qualifier = module.rootScope
        val list: List<KClass<*>> = emptyList()
        // This is a Factory, so each lookup builds a new GetTransactionDetails with the parameters
        // given at that call.
        val kind: Kind = Kind.Factory
        val definition: BeanDefinition<GetTransactionDetails> = BeanDefinition(rootScope, GetTransactionDetails::class, null, function, kind, list, options)
        module.definitions.addDefinition(definition)
        // The named qualifier is part of the lookup key. Callers must ask for HandleActionsType
        // with this exact name, since there is no unqualified definition for it here.
        val qualifier: Qualifier = named("handle_actions_type_transaction")
        val function1: Function2<Scope, DefinitionParameters, HandleEmptyActionsType> =
                fun Scope.(it: DefinitionParameters): HandleEmptyActionsType = HandleEmptyActionsType(
                        HandleRepeatActionsType(
                                get<AccountsRepository>(AccountsRepository::class, null, null)
                        )
                )
        val options1: Options = module.makeOptions(override = false)
        val definitions1: Definitions = Definitions
        val rootScope1: Qualifier = module.rootScope
        val list1: List<KClass<*>> = emptyList()
        val kind1: Kind = Kind.Factory
        val definition1: BeanDefinition<HandleEmptyActionsType> = BeanDefinition(rootScope1, HandleEmptyActionsType::class, qualifier, function1, kind1, list1, options1)
        module.definitions.addDefinition(definition1)
        // The binding lets the definition resolve as the HandleActionsType interface, together
        // with the qualifier above. Without it, only HandleEmptyActionsType itself would match.
        definition1.bind(HandleActionsType::class)
        val function2: Function2<Scope, DefinitionParameters, SaveTopVisibleHistoryItemPosition> =
                fun Scope.(it: DefinitionParameters): SaveTopVisibleHistoryItemPosition = SaveTopVisibleHistoryItemPosition(
                        it.get<Long>(0),
                        get<AccountsHistoryRepository>(AccountsHistoryRepository::class, null, null),
                        get<GetAccountsHistory>(GetAccountsHistory::class, null, { it })
                )
        val options2: Options = module.makeOptions(override = false)
        val definitions2: Definitions = Definitions
        val rootScope2: Qualifier = module.rootScope
        val list2: List<KClass<*>> = emptyList()
        val kind2: Kind = Kind.Factory
        val definition3: BeanDefinition<SaveTopVisibleHistoryItemPosition> = BeanDefinition(rootScope2, SaveTopVisibleHistoryItemPosition::class, null, function2, kind2, list2, options2)
        module.definitions.addDefinition(definition3)
        val function3: Function2<Scope, DefinitionParameters, ObserveAccountsHistory> =
                fun Scope.(it: DefinitionParameters): ObserveAccountsHistory = ObserveAccountsHistory(
                        it.get<Long>(0),
                        get<AccountsHistoryRepository>(AccountsHistoryRepository::class, null, null),
                        get<BannerRepository>(BannerRepository::class, null, null),
                        get<TilesRepository>(TilesRepository::class, null, null)
                )
        val options3: Options = module.makeOptions(override = false)
        val definitions3: Definitions = Definitions
        val rootScope3: Qualifier = module.rootScope
        val list3: List<KClass<*>> = emptyList()
        val kind3: Kind = Kind.Factory
        val definition4: BeanDefinition<ObserveAccountsHistory> = BeanDefinition(rootScope3, ObserveAccountsHistory::class, null, function3, kind3, list3, options3)
        module.definitions.addDefinition(definition4)
        val function4: Function2<Scope, DefinitionParameters, UpdateAccountsHistory> =
                fun Scope.(it: DefinitionParameters): UpdateAccountsHistory = UpdateAccountsHistory(
                        it.get<Long>(0),
                        get<AccountsHistoryRepository>(AccountsHistoryRepository::class, null, null),
                        get<BannerRepository>(BannerRepository::class, null, null),
                        get<TilesRepository>(TilesRepository::class, null, null),
                        get<AccountsRepository>(AccountsRepository::class, null, null)
                )
        val options4: Options = module.makeOptions(override = false)
        val definitions4: Definitions = Definitions
        val rootScope4: Qualifier = module.rootScope
        val list4: List<KClass<*>> = emptyList()
        val kind4: Kind = Kind.Factory
        val definition5: BeanDefinition<UpdateAccountsHistory> = BeanDefinition(rootScope4, UpdateAccountsHistory::class, null, function4, kind4, list4, options4)
        module.definitions.addDefinition(definition5)
        val function5: Function2<Scope, DefinitionParameters, GetAccountsHistory> =
                fun Scope.(it: DefinitionParameters): GetAccountsHistory = GetAccountsHistory(
                        it.get<Long>(0),
                        get<AccountsHistoryRepository>(AccountsHistoryRepository::class, null, null),
                        get<BannerRepository>(BannerRepository::class, null, null),
                        get<TilesRepository>(TilesRepository::class, null, null),
                        get<AccountsRepository>(AccountsRepository::class, null, null)
                )
        val options5: Options = module.makeOptions(override = false)
        val definitions5: Definitions = Definitions
        val rootScope5: Qualifier = module.rootScope
        val list5: List<KClass<*>> = emptyList()
        val kind5: Kind = Kind.Factory
        val definition6: BeanDefinition<GetAccountsHistory> = BeanDefinition(rootScope5, GetAccountsHistory::class, null, function5, kind5, list5, options5)
        module.definitions.addDefinition(definition6)
        val function6: Function2<Scope, DefinitionParameters, GetTopVisibleHistoryItemPosition> =
                fun Scope.(it: DefinitionParameters): GetTopVisibleHistoryItemPosition = GetTopVisibleHistoryItemPosition(
                        it.get<Long>(0),
                        get<AccountsHistoryRepository>(AccountsHistoryRepository::class, null, null),
                        get<GetAccountsHistory>(GetAccountsHistory::class, null, { it })
                )
        val options6: Options = module.makeOptions(override = false)
        val definitions6: Definitions = Definitions
        val rootScope6: Qualifier = module.rootScope
        val list6: List<KClass<*>> = emptyList()
        val kind6: Kind = Kind.Factory
        val definition7: BeanDefinition<GetTopVisibleHistoryItemPosition> = BeanDefinition(rootScope6, GetTopVisibleHistoryItemPosition::class, null, function6, kind6, list6, options6)
        module.definitions.addDefinition(definition7)
        val function7: Function2<Scope, DefinitionParameters, GetSelectedTransactionPosition> =
                fun Scope.(it: DefinitionParameters): GetSelectedTransactionPosition = GetSelectedTransactionPosition(
                        it.get<Long>(0),
                        get<AccountsHistoryRepository>(AccountsHistoryRepository::class, null, null),
                        get<GetAccountsHistory>(GetAccountsHistory::class, null, { it })
                )
        val options7: Options = module.makeOptions(override = false)
        val definitions7: Definitions = Definitions
        val rootScope7: Qualifier = module.rootScope
        val list7: List<KClass<*>> = emptyList()
        val kind7: Kind = Kind.Factory
        val definition8: BeanDefinition<GetSelectedTransactionPosition> = BeanDefinition(rootScope7, GetSelectedTransactionPosition::class, null, function7, kind7, list7, options7)
        module.definitions.addDefinition(definition8)
        // ClearTransactionsCache takes no parameters, so it can be resolved without a parametersOf
        // call.
        val function8: Function2<Scope, DefinitionParameters, ClearTransactionsCache> =
                fun Scope.(it: DefinitionParameters): ClearTransactionsCache = ClearTransactionsCache(
                        get<AccountsHistoryRepository>(AccountsHistoryRepository::class, null, null)
                )
        val options8: Options = module.makeOptions(override = false)
        val definitions8: Definitions = Definitions
        val rootScope8: Qualifier = module.rootScope
        val list8: List<KClass<*>> = emptyList()
        val kind8: Kind = Kind.Factory
        val definition9: BeanDefinition<ClearTransactionsCache> = BeanDefinition(rootScope8, ClearTransactionsCache::class, null, function8, kind8, list8, options8)
        module.definitions.addDefinition(definition9)
        val function9: Function2<Scope, DefinitionParameters, InvalidateAccountHistoryCache> =
                fun Scope.(it: DefinitionParameters): InvalidateAccountHistoryCache = InvalidateAccountHistoryCache(
                        get<AccountsHistoryRepository>(AccountsHistoryRepository::class, null, null)
                )
        val options9: Options = module.makeOptions(override = false)
        val definitions9: Definitions = Definitions
        val rootScope9: Qualifier = module.rootScope
        val list9: List<KClass<*>> = emptyList()
        val kind9: Kind = Kind.Factory
        val definition10: BeanDefinition<InvalidateAccountHistoryCache> = BeanDefinition(rootScope9, InvalidateAccountHistoryCache::class, null, function9, kind9, list9, options9)
        module.definitions.addDefinition(definition10)
        val function10: Function2<Scope, DefinitionParameters, InvalidateAccountsHistoryCache> =
                fun Scope.(it: DefinitionParameters): InvalidateAccountsHistoryCache = InvalidateAccountsHistoryCache(
                        get<AccountsHistoryRepository>(AccountsHistoryRepository::class, null, null)
                )
        val options10: Options = module.makeOptions(override = false)
        val definitions10: Definitions = Definitions
        val rootScope10: Qualifier = module.rootScope
        val list10: List<KClass<*>> = emptyList()
        val kind10: Kind = Kind.Factory
        val definition11: BeanDefinition<InvalidateAccountsHistoryCache> = BeanDefinition(rootScope10, InvalidateAccountsHistoryCache::class, null, function10, kind10, list10, options10)
        module.definitions.addDefinition(definition11)
        // SaveTransactionReceipt depends on PrepareInternalStorageFile, which must be resolvable
        // elsewhere in the container.
        val function11: Function2<Scope, DefinitionParameters, SaveTransactionReceipt> =
                fun Scope.(it: DefinitionParameters): SaveTransactionReceipt = SaveTransactionReceipt(
                        get<PrepareInternalStorageFile>(PrepareInternalStorageFile::class, null, null),
                        get<AccountsHistoryRepository>(AccountsHistoryRepository::class, null, null)
                )
        val options11: Options = module.makeOptions(override = false)
        val definitions11: Definitions = Definitions
        val rootScope11: Qualifier = module.rootScope
        val list11: List<KClass<*>> = emptyList()
        val kind11: Kind = Kind.Factory
        val definition12: BeanDefinition<SaveTransactionReceipt> = BeanDefinition(rootScope11, SaveTransactionReceipt::class, null, function11, kind11, list11, options11)
        module.definitions.addDefinition(definition12)
        val function12: Function2<Scope, DefinitionParameters, NetworkAndCache> =
                fun Scope.(it: DefinitionParameters): NetworkAndCache = NetworkAndCache(
                        get<AccountHistoryApi>(AccountHistoryApi::class, null, null),
                        get<AccountsHistoryMemoryCache>(AccountsHistoryMemoryCache::class, null, null),
                        get<AccountsMemoryCache>(AccountsMemoryCache::class, null, null)
                )
        // With createdAtStart off, the Single is built on its first lookup. Its dependencies only
        // need to exist by then.
        val options12: Options = module.makeOptions(override = false, createdAtStart = false)
        val definitions12: Definitions = Definitions
        val rootScope12: Qualifier = module.rootScope
        val list12: List<KClass<*>> = emptyList()
        // This is a Single, so the repository state lives as long as the container. The interactor
        // factories above are not Singles, but they all share this one instance.
        val kind12: Kind = Kind.Single
        val definition13: BeanDefinition<NetworkAndCache> = BeanDefinition(rootScope12, NetworkAndCache::class, null, function12, kind12, list12, options12)
        module.definitions.addDefinition(definition13)
        // The binding makes this Single the instance every AccountsHistoryRepository lookup here
        // receives. That includes all the interactor factories, so they share one repository and
        // its caches.
        definition13.bind(AccountsHistoryRepository::class)
        val function13: Function2<Scope, DefinitionParameters, AccountHistoryApi> =
                fun Scope.(it: DefinitionParameters): AccountHistoryApi {
                    // getRetrofit() resolves the Retrofit instance from the scope. Because this is
                    // a Single, the API proxy is created once, on first use.
                    return getRetrofit().create(AccountHistoryApi::class.java)
                }
        val options13: Options = module.makeOptions(override = false, createdAtStart = false)
        val definitions13: Definitions = Definitions
        val rootScope13: Qualifier = module.rootScope
        val list13: List<KClass<*>> = emptyList()
        val kind13: Kind = Kind.Single
        val definition15: BeanDefinition<AccountHistoryApi> = BeanDefinition(rootScope13, AccountHistoryApi::class, null, function13, kind13, list13, options13)
        module.definitions.addDefinition(definition15)
        definition15.bind(AccountHistoryApi::class)
        val function14: Function2<Scope, DefinitionParameters, AccountsHistoryMemoryCacheService> =
                fun Scope.(it: DefinitionParameters): AccountsHistoryMemoryCacheService {
                    // The qualifier values are looked up at call time, so the registration order
                    // of the MemoryCache Singles below does not matter.
                    val qualifier = TypeQualifier(List::class)
                    // Both caches are registered under the raw MemoryCache class, because generics
                    // are erased at runtime. Only the TypeQualifier tells them apart. This
                    // qualifier must match the one on the List-valued cache registration below, or
                    // this lookup fails or gets the wrong cache.
                    val cache = get<MemoryCache<Long, List<TransactionCacheEntity>>>(MemoryCache::class, qualifier, null)
                    val qualifier1 = TypeQualifier(TransactionCacheEntity::class)
                    // This must match the TransactionCacheEntity qualifier on the per-entry cache
                    // registration below. Swapping the two qualifiers compiles fine, but the
                    // generic casts then fail when the caches are used.
                    val cache1 = get<MemoryCache<Long, TransactionCacheEntity>>(MemoryCache::class, qualifier1, null)
                    return AccountsHistoryMemoryCacheService(cache, cache1)
                }
        val options14: Options = module.makeOptions(override = false, createdAtStart = false)
        val definitions14: Definitions = Definitions
        val rootScope14: Qualifier = module.rootScope
        val list14: List<KClass<*>> = emptyList()
        // This is a Single, so both caches it wraps are shared by every user of
        // AccountsHistoryMemoryCache.
        val kind14: Kind = Kind.Single
        val definition17: BeanDefinition<AccountsHistoryMemoryCacheService> = BeanDefinition(rootScope14, AccountsHistoryMemoryCacheService::class, null, function14, kind14, list14, options14)
        module.definitions.addDefinition(definition17)
        // This binding exposes the service as AccountsHistoryMemoryCache, the type NetworkAndCache
        // asks for. Without it, NetworkAndCache cannot be resolved.
        definition17.bind(AccountsHistoryMemoryCache::class)
        // This qualifier is the only key separating this Single from the other MemoryCache Single.
        // It must stay equal to the one used in AccountsHistoryMemoryCacheService's factory.
        val qualifier1: Qualifier = TypeQualifier(List::class)
        val function15: Function2<Scope, DefinitionParameters, MemoryCache<out Long, out List<TransactionCacheEntity>>> =
                fun Scope.(it: DefinitionParameters): MemoryCache<Long, List<TransactionCacheEntity>> = MemoryCache()
        val options15: Options = module.makeOptions(override = false, createdAtStart = false)
        val definitions15: Definitions = Definitions
        val rootScope15: Qualifier = module.rootScope
        val list15: List<KClass<*>> = emptyList()
        val kind15: Kind = Kind.Single
        // The definition is typed with star projections because its key is the erased MemoryCache
        // class. The real key and value types are promised only by the qualifier.
        val definition19: BeanDefinition<MemoryCache<*, *>> = BeanDefinition(rootScope15, MemoryCache::class, qualifier1, function15, kind15, list15, options15)
        module.definitions.addDefinition(definition19)
        // This is the second MemoryCache key. It must differ from the List qualifier, or the two
        // Singles collide on the same class and qualifier.
        val qualifier2: Qualifier = TypeQualifier(TransactionCacheEntity::class)
        val function16: Function2<Scope, DefinitionParameters, MemoryCache<out Long, TransactionCacheEntity>> =
                fun Scope.(it: DefinitionParameters): MemoryCache<Long, TransactionCacheEntity> = MemoryCache()
        val options16: Options = module.makeOptions(override = false, createdAtStart = false)
        val definitions16: Definitions = Definitions
        val rootScope16: Qualifier = module.rootScope
        val list16: List<KClass<*>> = emptyList()
        val kind16: Kind = Kind.Single
        val definition20: BeanDefinition<MemoryCache<*, *>> = BeanDefinition(rootScope16, MemoryCache::class, qualifier2, function16, kind16, list16, options16)
        module.definitions.addDefinition(definition20)
    }
}
