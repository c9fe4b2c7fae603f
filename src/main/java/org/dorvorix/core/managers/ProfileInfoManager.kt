package org.dorvorix.core.managers

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.api.RxCallbackWrapper
import org.dorvorix.core.api.RxDefaultCallback
import org.dorvorix.core.clean.feature.sdk.profile.domain.interactor.LoadClientProfile
import org.dorvorix.core.model.ProfileInfoModel
import org.dorvorix.either.Either
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Legacy entry to the client's profile for the screens and services outside Koin. Each call loads
 * the profile from the server and stores it on the app (LoadClientProfile does that); a failed load
 * goes to the callback's error handling.
 */
object ProfileInfoManager : KoinComponent {

    /**
     * Reloads the profile, which carries the client's FDD status.
     */
    @JvmStatic
    fun updateProfileInfoDDStatus() {
        loadProfileInfo(RxDefaultCallback())
    }

    /**
     * Reloads the profile, which carries the status of the client's images.
     */
    @JvmStatic
    fun updateProfileImageStatus() {
        loadProfileInfo(RxDefaultCallback())
    }

    @JvmStatic
    fun loadProfileInfo(callback: RxCallbackWrapper<ProfileInfoModel>) {
        Single.fromCallable {
            when (val result = runBlocking { get<LoadClientProfile>()(UseCase.None) }) {
                is Either.Right -> result.b
                is Either.Left -> throw IllegalStateException("The profile did not load: ${result.a}")
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(callback)
    }
}
