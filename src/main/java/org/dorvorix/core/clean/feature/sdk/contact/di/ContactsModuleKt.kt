/*
 * Registers the contacts Koin singletons: ContactsService built from the Android context and
 * exposed as ContactsApi, plus a repository wrapping it.
 */
@file:JvmName("ContactsModuleKt")

package org.dorvorix.core.clean.feature.sdk.contact.di

import org.dorvorix.core.clean.feature.sdk.contact.data.ContactsApi
import org.dorvorix.core.clean.feature.sdk.contact.data.ContactsRepository
import org.dorvorix.core.clean.feature.sdk.contact.data.ContactsService
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module

val contactsModule = module {
    single { ContactsService(androidContext()) } bind ContactsApi::class
    // get<ContactsApi>() resolves the service singleton above, so the repository and any
    // ContactsApi consumer share one instance.
    single { ContactsRepository.Android(get<ContactsApi>()) } bind ContactsRepository::class
}
