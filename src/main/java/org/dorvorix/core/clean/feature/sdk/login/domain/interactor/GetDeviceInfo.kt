/*
 * Builds device info from the stored push token, the app's instance id and its version name, with
 * the device type fixed to android. It always returns Right and has no failure path.
 */
package org.dorvorix.core.clean.feature.sdk.login.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.clean.feature.sdk.login.domain.model.DeviceInfoModel
import org.dorvorix.core.utils.PreferenceUtil
import org.dorvorix.either.Either

class GetDeviceInfo : UseCase<DeviceInfoModel, None>() {

    override suspend fun run(params: None): Either<Failure<*>, DeviceInfoModel> {
        // A missing stored token becomes an empty deviceToken instead of a failure.
        val gcmToken = PreferenceUtil.getString("DeviceGCMToken", null)
        val deviceInfoModel = DeviceInfoModel(
            deviceToken = gcmToken ?: "",
            deviceType = "android",
            deviceUuid = ApplicationWrapper.getApp().instanceId,
            applicationVersion = ApplicationWrapper.getApp().appBuildConfig.versionName
        )
        return Either.Right(deviceInfoModel)
    }
}
