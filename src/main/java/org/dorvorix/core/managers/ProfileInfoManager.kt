package org.dorvorix.core.managers

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.api.Api
import org.dorvorix.core.api.RxCallbackWrapper
import org.dorvorix.core.api.RxDefaultCallback
import org.dorvorix.core.api.entity.UpdateAvatarEntity
import org.dorvorix.core.clean.feature.sdk.profile.domain.interactor.LoadClientProfile
import org.dorvorix.core.model.Address
import org.dorvorix.core.model.ImageTypeModel
import org.dorvorix.core.model.ProfileInfoModel
import org.dorvorix.core.model.converters.ImageModel
import org.dorvorix.core.model.converters.ImageModel.ImageModelState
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
        Single.fromCallable { loadProfile() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(callback)
    }

    /**
     * Sends the new avatar, then reloads the profile, which carries the avatar's new address, and
     * hands it to the callback.
     */
    @JvmStatic
    fun updateAvatar(base64Image: String?, callback: RxCallbackWrapper<ProfileInfoModel>) {
        Api.get().updateAvatar(UpdateAvatarEntity(base64Image))
            .map { loadProfile() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(callback)
    }

    /**
     * Asks the server which images the client has (their type and link ids) and stores the list
     * on the profile, where the callers read it.
     */
    @JvmStatic
    fun getClientImageTypeIds(callback: RxCallbackWrapper<List<ImageTypeModel>>) {
        Api.get().getClientImageTypeIds()
            .map { images -> images.map { ImageTypeModel(it.typeId?.toInt(), it.linkId) } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { ApplicationWrapper.getApp().profileInfoModel?.clientImageList = it }
            .subscribe(callback)
    }

    /**
     * A small copy of one image, with its state; an unknown state counts as NEW.
     */
    @JvmStatic
    fun getClientSmallImageByTypeId(typeId: Int, linkId: Long?, callback: RxCallbackWrapper<ImageModel>) {
        Api.get().getClientSmallImage(typeId, linkId)
            .map { image ->
                ImageModel(
                    ImageModelState.values().firstOrNull { it.name == image.state } ?: ImageModelState.NEW,
                    image.base64Image ?: throw IllegalStateException("The image $typeId came without data")
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(callback)
    }

    /**
     * The registered or the mailing address from the stored profile; null while no profile is
     * loaded.
     */
    @JvmStatic
    fun extractAddressFromClientInfo(addressType: Address.AddressType): Address? {
        val profile = ApplicationWrapper.getApp().profileInfoModel ?: return null
        return when (addressType) {
            Address.AddressType.REGISTERED -> Address(
                addressType,
                profile.countryOfResidence?.id,
                profile.city,
                profile.postalCode,
                profile.address,
                profile.addressLine2,
                profile.isAddressRegisteredAsMail
            )
            Address.AddressType.MAILING -> Address(
                addressType,
                profile.mailingCountry?.id,
                profile.mailingCity,
                profile.mailingPostalCode,
                profile.mailingAddress,
                profile.mailingAddressLine2,
                profile.isAddressRegisteredAsMail
            )
        }
    }

    private fun loadProfile(): ProfileInfoModel =
        when (val result = runBlocking { get<LoadClientProfile>()(UseCase.None) }) {
            is Either.Right -> result.b
            is Either.Left -> throw IllegalStateException("The profile did not load: ${result.a}")
        }
}
