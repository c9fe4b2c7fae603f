/*
 * Takes two selfies in turn, straight first and then smiling, and uploads them together. faceMode
 * tracks which shot is expected next and sets the hint text. The string part of each confirmed
 * shot is stored in selfiesMap under that mode. The first confirm switches faceMode to SMILING and
 * reopens the camera. The second confirm calls saveImage. A successful upload shows a notification
 * popup that carries postAction, which finishes the host activity.
 */
package org.dorvorix.core.activity.profile.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import org.dorvorix.core.R
import org.dorvorix.core.activity.base.CameraBaseFragment
import org.dorvorix.core.activity.profile.UpdateSelfieActivity
import org.dorvorix.core.api.Api
import org.dorvorix.core.api.DefaultCallback
import org.dorvorix.core.api.entity.UploadTwoSelfieImageRequestEntity
import org.dorvorix.core.model.enums.EmptyEnum
import org.dorvorix.core.model.enums.FaceMode
import org.dorvorix.core.utils.helper.Callback
import org.dorvorix.core.views.popup.PopupManager
import retrofit2.Response

open class UpdateSelfieFragment : CameraBaseFragment<UpdateSelfieActivity, EmptyEnum>() {
    /**
     * Starts at STRAIGHT and changes to SMILING after the first confirmed shot. Nothing in this
     * class sets it back.
     */
    private var faceMode: FaceMode =
        FaceMode.STRAIGHT

    /**
     * Holds one entry per FaceMode. A null capturedPhoto stores null, and that null is sent
     * unchanged in the upload.
     */
    private val selfiesMap = HashMap<FaceMode, String?>()

    override fun getCaptureHintViewId() = R.id.selfie_mode

    override fun getCameraHintResId(): Int = if (faceMode == FaceMode.SMILING) {
        R.string.smiling_selfie
    } else {
        R.string.straight_selfie
    }

    override fun getCapturedImageLayout() = R.layout.selfie_captured_image

    override fun getCaptureButtonText() = R.string.button_take_selfie

    override fun getTakeAgainButtonText() = R.string.button_take_again

    override fun getStepName() = R.string.selfie_step_name

    override fun getControllerActivity() = activity as UpdateSelfieActivity

    override fun getStepId() = EmptyEnum.EMPTY


    /**
     * Runs after super.onViewCreated so the base class has set up its views first. The safe call
     * skips the update when the hint view is null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        capturePhotoHintTextView?.setText(
            if (faceMode == FaceMode.SMILING) {
                R.string.smiling_selfie
            } else {
                R.string.straight_selfie
            }
        )
    }


    override fun confirmImage(capturedPhoto: Pair<Bitmap, String>?) {
        capturePhotoHintTextView?.setText(
            if (faceMode == FaceMode.SMILING) {
                R.string.smiling_selfie
            } else {
                R.string.straight_selfie
            }
        )
        // The branch reads the mode before changing it. So the first pass fills the STRAIGHT slot
        // and reopens the camera, and the second pass fills the SMILING slot and uploads.
        if (faceMode == FaceMode.STRAIGHT) {
            faceMode =
                FaceMode.SMILING
            selfiesMap[FaceMode.STRAIGHT] = capturedPhoto?.second
            switchToCameraMode()
        } else {
            selfiesMap[FaceMode.SMILING] = capturedPhoto?.second
            saveImage()
        }
    }

    private fun saveImage() {
        val uploadSelfieImageRequestEntity = UploadTwoSelfieImageRequestEntity()
        // Slot 1 gets the straight shot and slot 2 gets the smiling one.
        uploadSelfieImageRequestEntity.base64Selfie1 =
            selfiesMap[FaceMode.STRAIGHT]
        uploadSelfieImageRequestEntity.base64Selfie2 =
            selfiesMap[FaceMode.SMILING]

        Api.get()
            .uploadTwoSelfieImages(uploadSelfieImageRequestEntity)
            .enqueue(object : DefaultCallback<Void>() {
                // Only the success case is overridden here; every other outcome is left to
                // DefaultCallback.
                override fun success(response: Response<Void>) {
                    PopupManager.showNotificationPopup(
                        R.string.we_are_verifying_your_selfies, postAction
                    )
                }
            })
    }

    protected val postAction = Callback {
        controllerActivity.finish()
    }

    override fun isFlipCameraAvailable(): Boolean {
        return true
    }

    override fun isFlashlightAvailable(): Boolean {
        return false
    }

    override fun getDefaultFacingCamera(): Int {
        return 0
    }
}
