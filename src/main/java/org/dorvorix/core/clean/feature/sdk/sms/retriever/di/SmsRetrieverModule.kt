/*
 * Koin module for the SMS retriever: one shared Google API repository bound to its interface, and
 * a new StartSmsRetriever for each request.
 */
package org.dorvorix.core.clean.feature.sdk.sms.retriever.di

import org.dorvorix.base.domain.failure.GoogleApiFailure
import org.dorvorix.core.clean.feature.sdk.sms.retriever.data.SmsRetrieverRepository
import org.dorvorix.core.clean.feature.sdk.sms.retriever.domain.interactor.StartSmsRetriever
import org.koin.dsl.bind
import org.koin.dsl.module

val smsRetrieverModule = module {
    single { SmsRetrieverRepository.GoogleApi(GoogleApiFailure.Factory()) } bind SmsRetrieverRepository::class
    // get() resolves the SmsRetrieverRepository binding declared above.
    factory { StartSmsRetriever(get()) }
}
