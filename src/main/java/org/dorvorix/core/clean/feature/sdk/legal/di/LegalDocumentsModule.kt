/*
 * Registers the legal-documents Koin bindings. The interactors are factories, so each lookup
 * builds a new one. The repository and the Retrofit API are singletons, so every interactor shares
 * one repository backed by one API.
 */
package org.dorvorix.core.clean.feature.sdk.legal.di

import org.dorvorix.base.extension.koin.getRetrofit
import org.dorvorix.core.clean.feature.sdk.legal.data.LegalDocsApi
import org.dorvorix.core.clean.feature.sdk.legal.data.LegalDocsRepository
import org.dorvorix.core.clean.feature.sdk.legal.domain.interactor.GetLegalDocuments
import org.dorvorix.core.clean.feature.sdk.legal.domain.interactor.RequestLegalDocuments
import org.dorvorix.core.clean.feature.sdk.legal.domain.interactor.SelectDocument
import org.koin.dsl.bind
import org.koin.dsl.module

val legalDocumentsModule = module {
    factory { GetLegalDocuments(repository = get()) }
    factory { RequestLegalDocuments(legalDocsRepository = get(), getClientProfile = get()) }

    factory { SelectDocument() }

    // Registers the Network implementation under the LegalDocsRepository type, so get() for that
    // interface resolves here.
    single { LegalDocsRepository.Network(legalDocsApi = get()) } bind LegalDocsRepository::class

    // Retrofit builds the LegalDocsApi implementation once, and bind registers it under the
    // interface type.
    single { getRetrofit().create(LegalDocsApi::class.java) } bind LegalDocsApi::class
}
