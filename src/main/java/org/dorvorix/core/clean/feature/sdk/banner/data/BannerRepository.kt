package org.dorvorix.core.clean.feature.sdk.banner.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.banner.domain.model.Banner
import org.dorvorix.either.Either

/**
 * The banner shown above the account history.
 */
interface BannerRepository {

    fun observeBanner(): Either<Failure<*>, LiveData<Banner>>

    fun updateBanner(): Either<Failure<*>, UseCase.None>

    /**
     * For builds without a banner service: the banner never emits and updating it does nothing.
     */
    class BannerNotAvailable : BannerRepository {

        private val banner = MutableLiveData<Banner>()

        override fun observeBanner(): Either<Failure<*>, LiveData<Banner>> = Either.Right(banner)

        override fun updateBanner(): Either<Failure<*>, UseCase.None> = Either.Right(UseCase.None)
    }
}
