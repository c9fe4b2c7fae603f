/*
 * Registers one shared BannerNotAvailable instance in Koin as the BannerRepository to inject
 * wherever a banner source is requested.
 */
package org.dorvorix.core.clean.feature.sdk.banner.domain.di

import org.dorvorix.core.clean.feature.sdk.banner.data.BannerRepository
import org.koin.dsl.bind
import org.koin.dsl.module

val bannerModule = module {
    single {
        BannerRepository.BannerNotAvailable()
    } bind BannerRepository::class
}
