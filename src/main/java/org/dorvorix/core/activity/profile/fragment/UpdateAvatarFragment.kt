/*
 * Captures a new avatar photo using the shared camera base fragment and uploads it through
 * ProfileInfoManager. The base class runs the capture and calls confirmImage when the user accepts
 * a shot. This fragment supplies the layout, button texts and camera options, then passes the
 * string part of the photo to updateAvatar. When the upload succeeds, the host
 * UpdateAvatarActivity sets RESULT_OK and closes.
 */
package org.dorvorix.core.activity.profile.fragment

import android.app.Activity
import android.graphics.Bitmap
import org.dorvorix.core.R
import org.dorvorix.core.activity.base.CameraBaseFragment
import org.dorvorix.core.activity.profile.UpdateAvatarActivity
import org.dorvorix.core.clean.base.extension.verifySecretAnswer
import org.dorvorix.core.api.RxDefaultCallback
import org.dorvorix.core.managers.ProfileInfoManager
import org.dorvorix.core.model.ProfileInfoModel
import org.dorvorix.core.model.enums.EmptyEnum

class UpdateAvatarFragment : CameraBaseFragment<UpdateAvatarActivity, EmptyEnum>() {
    override fun getCapturedImageLayout() = R.layout.selfie_captured_image

    override fun getCaptureHintViewId() = -1

    override fun getCameraHintResId() = -1

    override fun getCaptureButtonText() = R.string.take_picture

    override fun getTakeAgainButtonText() = org.dorvorix.core.R.string.button_take_again

    override fun getStepName() = R.string.avatar_update_caption

    override fun getControllerActivity() = activity as UpdateAvatarActivity

    override fun getStepId() = EmptyEnum.EMPTY

    override fun confirmImage(capturedPhoto: Pair<Bitmap, String>?) {
        // The upload starts inside the lambda given to verifySecretAnswer, so it runs only if and
        // when that extension calls it. If capturedPhoto is null, updateAvatar receives null.
        verifySecretAnswer(
        ) {
            ProfileInfoManager.updateAvatar(
                capturedPhoto?.second,
                object :
                    RxDefaultCallback<ProfileInfoModel>() {
                    override fun success(result: ProfileInfoModel) {
                        controllerActivity.setResult(Activity.RESULT_OK)
                        controllerActivity.finish()
                    }

                }
            )

        }
    }

    override fun isFlipCameraAvailable() = true

    override fun isFlashlightAvailable() = false

    override fun getDefaultFacingCamera() = 0

}
