/*
 * Declares the Koin module for the notifications SDK: use cases are registered as factories, and
 * the repository, network service, memory cache and storage are registered as singletons bound to
 * their interfaces. When a use case is requested, Koin resolves its constructor dependencies by
 * type, and the repository's dependencies are resolved the same way. The memory cache service
 * receives a MemoryCache that is found only through a type-based qualifier. The storage service is
 * backed by SharedPreferences, so Koin must be started with an Android context before storage is
 * first resolved.
 */
package org.dorvorix.core.clean.feature.sdk.notification.di

import org.dorvorix.base.data.datasource.MemoryCache
import org.dorvorix.base.data.datasource.SharedPreferencesStorage
import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsApi
import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsMemoryCache
import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsMemoryCacheService
import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsNetworkService
import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsRepository
import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsStorage
import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsStorageService
import org.dorvorix.core.clean.feature.sdk.notification.data.entity.NotificationCacheEntity
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.AcceptAspspAuthentication
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.AcceptPaymentAuthorization
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.AcceptSharing
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.AcceptTransfer
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.AcceptWithConversion
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.ClearNotificationsCache
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.CreateAccountAndAccept
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.GetAccountCreationDetails
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.GetConversionDetails
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.GetNotificationDetails
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.GetNotifications
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.HandleActionsType
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.HandleAvailableActionsType
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.HandleRepeatActionsType
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.HandleTransactionTypeActionsType
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.InvalidateNotificationsCache
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.IsNotificationsPermissionRequested
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.MarkAllAsRead
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.MarkNotificationAsRead
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.MarkNotificationListAsRead
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.MarkNotificationsWithoutActionsAsRead
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.RejectAspspAuthentication
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.RejectPaymentAuthorization
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.RejectSharing
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.RejectTransfer
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.SaveNotificationsPermissionRequested
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Koin resolves definitions only when they are requested, so their order in this block does not
 * matter.
 */
val notificationsSdkModule = module {
    // A factory builds a new use case on every injection, so instances are never shared between
    // callers; each get() is matched by the constructor parameter's type.
    factory { GetNotifications(get()) }
    factory { GetNotificationDetails(get(), get(), get()) }
    factory { MarkAllAsRead(get()) }
    factory { MarkNotificationAsRead(get()) }
    factory { MarkNotificationListAsRead(get()) }
    factory { MarkNotificationsWithoutActionsAsRead(get()) }
    factory { AcceptSharing(get()) }
    factory { RejectSharing(get()) }
    factory { AcceptTransfer(get()) }
    factory { RejectTransfer(get()) }
    factory { AcceptWithConversion(get()) }
    factory { GetConversionDetails(get()) }
    factory { CreateAccountAndAccept(get()) }
    factory { GetAccountCreationDetails(get()) }
    factory { AcceptPaymentAuthorization(get(), get()) }
    factory { RejectPaymentAuthorization(get(), get()) }
    factory { AcceptAspspAuthentication(get()) }
    factory { RejectAspspAuthentication(get()) }
    factory { ClearNotificationsCache(get()) }
    factory { InvalidateNotificationsCache(get()) }
    // This reads an optional HandleActionsType from the injection parameters, for example get {
    // parametersOf(handler) }. The first HandleActionsType in the list is used. If none is passed,
    // or only values of other types are, firstOrNull yields null.
    factory { params -> HandleTransactionTypeActionsType(params.values.filterIsInstance<HandleActionsType>().firstOrNull()) }
    factory { params -> HandleAvailableActionsType(params.values.filterIsInstance<HandleActionsType>().firstOrNull()) }
    // Unlike the two definitions above, this one also takes a container-resolved dependency before
    // the optional parameter.
    factory { params -> HandleRepeatActionsType(get(), params.values.filterIsInstance<HandleActionsType>().firstOrNull()) }
    factory { IsNotificationsPermissionRequested(get()) }
    factory { SaveNotificationsPermissionRequested(get()) }

    // The bind lets injections of NotificationsRepository receive this single shared instance, and
    // lookups of the concrete class resolve to the same object.
    single { NotificationsRepository.NetworkAndCacheAndStorage(get(), get(), get(), get(), get()) } bind NotificationsRepository::class
    single { NotificationsNetworkService(get()) } bind NotificationsApi::class
    // The qualifier must match the named MemoryCache definition below. An unqualified get() would
    // not match that definition.
    single { NotificationsMemoryCacheService(get(named<NotificationCacheEntity>())) } bind NotificationsMemoryCache::class
    // Memory cache for notification entities, qualified by the entity type
    single(named<NotificationCacheEntity>()) { MemoryCache<Int, NotificationCacheEntity>() }
    // androidContext() fails if Koin was started without an Android context. The preferences file
    // is named by NotificationsStorageService.NAME, so storage is shared only with code that uses
    // that same name.
    single { NotificationsStorageService(SharedPreferencesStorage(androidContext(), NotificationsStorageService.NAME)) } bind NotificationsStorage::class
}
