/*
 * Runs a two-shot selfie capture inside registration: a straight face first, then a smiling one.
 * The steps deque fixes that order, and currentFragmentStep marks the position; forward and
 * descending iterators over the deque give the next and previous shot. confirmImage uploads the
 * current shot through the controller activity, stores it in the model only on success, and then
 * advances. After the last shot, it either completes the step or first runs a save point. The
 * model and the current step survive recreation through the saved-state bundle.
 */
package org.dorvorix.core.activity.registration.selfie

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.ImageView
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Deque
import java.util.LinkedList
import kotlin.Pair
import org.dorvorix.base.extension.empty
import org.dorvorix.core.R
import org.dorvorix.core.activity.base.CameraBaseFragment
import org.dorvorix.core.activity.registration.IRegistrationFragment
import org.dorvorix.core.activity.registration.RegistrationActivity
import org.dorvorix.core.api.DefaultCallback
import org.dorvorix.core.model.RegistrationInfoModel
import org.dorvorix.core.model.converters.ImageModel
import org.dorvorix.core.model.converters.ImageModel.ImageModelState.NEW
import org.dorvorix.core.model.enums.FaceMode
import org.dorvorix.core.model.enums.FaceMode.SMILING
import org.dorvorix.core.model.enums.FaceMode.STRAIGHT
import org.dorvorix.core.model.registration.RegistrationStep
import org.dorvorix.core.utils.BitmapUtils
import retrofit2.Response

class RegistrationSelfieFragment : CameraBaseFragment<RegistrationActivity, RegistrationStep>(), IRegistrationFragment {

    companion object {
        private const val STEP_KEY = "selfieStep"
    }

    /**
     * Stays null until setModel runs or a saved bundle restores it, so every read is null-safe.
     */
    private var model: RegistrationInfoModel? = null
    /**
     * Deque order is the capture order: ascending iteration yields the next shot, and descending
     * iteration yields the previous one.
     */
    private val steps: Deque<FaceMode> = LinkedList()
    private var currentFragmentStep: FaceMode = STRAIGHT

    /**
     * With STRAIGHT first and SMILING last, the next step after STRAIGHT is SMILING, and the next
     * step after SMILING is null, which ends the selfie step.
     */
    init {
        steps.add(STRAIGHT)
        steps.add(SMILING)
    }

    override fun getCapturedImageLayout(): Int {
        return R.layout.selfie_captured_image
    }

    override fun getCaptureHintViewId(): Int {
        return R.id.selfie_mode
    }

    override fun getCameraHintResId(): Int {
        // The camera hint follows the current shot, so it changes whenever updateUI moves the
        // step.
        return if (currentFragmentStep == STRAIGHT) R.string.selfie_straight_hint else R.string.selfie_smile_hint
    }

    override fun getCaptureButtonText(): Int {
        return R.string.button_take_selfie
    }

    override fun getTakeAgainButtonText(): Int {
        return R.string.button_take_again
    }

    override fun getStepName(): Int {
        return R.string.selfie_step_name
    }

    override fun getControllerActivity(): RegistrationActivity? {
        val activity = activity
        // Returns null when the host is any other activity, which is why callers use ?. on
        // controllerActivity.
        return if (activity is RegistrationActivity) activity else null
    }

    override fun getStepId(): RegistrationStep {
        return RegistrationStep.SELFIE_FRAGMENT
    }

    override fun isLoginRequired(): Boolean {
        return false
    }

    override fun getDefaultFacingCamera(): Int {
        return 0
    }

    override fun isFlipCameraAvailable(): Boolean {
        return true
    }

    override fun isFlashlightAvailable(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val cameraHintTextView = capturePhotoHintTextView
        cameraHintTextView?.setText(if (currentFragmentStep == SMILING) R.string.smiling_selfie else R.string.straight_selfie)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // API 33 and later use the typed getParcelable overload; older versions use the untyped
        // generic one.
        val parcelableModel =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
                savedInstanceState?.getParcelable<RegistrationInfoModel>("model")
            else
                savedInstanceState?.getParcelable("model", RegistrationInfoModel::class.java)

        // The model is only replaced when the bundle holds one, so a model already given by
        // setModel is not cleared.
        if (parcelableModel != null)
            model = parcelableModel

        // Restores only from the initial STRAIGHT position. For example, a saved "SMILING" goes
        // through FaceMode.valueOf and then updateUI(SMILING). The empty default skips this, and
        // an unknown name makes valueOf throw.
        if (currentFragmentStep == STRAIGHT) {
            val restoreStep = savedInstanceState?.getString(STEP_KEY, String.empty())
            if (restoreStep?.isNotEmpty() == true) {
                val restoreFaceMode = FaceMode.valueOf(restoreStep)
                updateUI(restoreFaceMode)
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Each menu preparation shows either the stored picture for the current shot or the live
        // camera.
        checkSavePoint()
    }

    override fun onBackPressed(): Boolean {
        // From SMILING, the descending iteration SMILING, STRAIGHT returns STRAIGHT, and the back
        // press is consumed. From STRAIGHT it returns null, so false lets the host handle back.
        val previousFragmentStep = getPreviousFragmentStep(currentFragmentStep)
        return if (previousFragmentStep != null) {
            updateUI(previousFragmentStep)
            true
        } else false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("model", model)
        outState.putString(STEP_KEY, currentFragmentStep.name)
    }

    /**
     * Moves to the deque's last element (SMILING); the hasNext check avoids next() on an empty
     * deque.
     */
    override fun setLastStepAsStart() {
        if (steps.descendingIterator().hasNext())
            currentFragmentStep = steps.descendingIterator().next()
    }

    override fun confirmImage(capturedPhoto: Pair<Bitmap, String>?) {
        // Prefers the fresh capture's base64 (the pair's second value) and falls back to the
        // selfie already stored for this shot. With neither, nothing is uploaded.
        val selfieBase64 = capturedPhoto?.second ?: model?.getSelfie(currentFragmentStep)?.base64Image ?: return
        controllerActivity?.saveImage(currentFragmentStep, selfieBase64, object : DefaultCallback<Void>() {
            override fun success(result: Response<Void>) {
                // The model records the image as NEW only after the server accepts it, so a failed
                // upload leaves the model and the position unchanged.
                model?.setSelfie(currentFragmentStep, ImageModel(NEW, selfieBase64))
                switchToNextState()
            }
        })
    }

    override fun setModel(registrationInfoModel: RegistrationInfoModel) {
        model = registrationInfoModel
    }

    private fun getPreviousFragmentStep(currentFragmentStep: FaceMode): FaceMode? {
        val iterator = steps.descendingIterator()
        return getFragmentStep(currentFragmentStep, iterator)
    }

    private fun getNextFragmentStep(currentFragmentStep: FaceMode): FaceMode? {
        val iterator = steps.iterator()
        return getFragmentStep(currentFragmentStep, iterator)
    }

    // Returns the step following currentFragmentStep in the iteration order, or null if there is none
    private fun getFragmentStep(currentFragmentStep: FaceMode?, stepIterator: Iterator<FaceMode>): FaceMode? {
        // A null step, or a step not found, yields null. Finding the step at the last position
        // breaks out and also yields null. The iterator is used up, so each call needs a new one.
        if (currentFragmentStep != null) {
            while (stepIterator.hasNext()) {
                if (currentFragmentStep == stepIterator.next()) {
                    if (stepIterator.hasNext()) {
                        return stepIterator.next()
                    }
                    break
                }
            }
        }
        return null
    }

    private fun loadBase64BitmapToView(base64: String, targetView: ImageView) {
        // Decodes on the io scheduler and sets the bitmap on the main thread. Errors are ignored,
        // so the view keeps whatever it showed before.
        Single.fromCallable { BitmapUtils.getInstance().base64StringToBitmap(base64) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ bitmap -> targetView.setImageBitmap(bitmap) }, { error -> })
            .isDisposed
    }

    private fun checkSavePoint() {
        val model = model
        val photoTakenImageView = photoTakenImageView
        // Picture mode needs both a stored selfie for the current shot and an existing image view;
        // otherwise the camera is shown.
        if (model?.getSelfie(currentFragmentStep) != null && photoTakenImageView != null) {
            val base64Image = model.getSelfie(currentFragmentStep).base64Image
            loadBase64BitmapToView(base64Image, photoTakenImageView)
            switchToPictureMode()
        } else {
            switchToCameraMode()
        }
    }

    private fun switchToNextState() {
        // A null next step means the last shot was confirmed, so the whole selfie step finishes.
        val nextFragmentStep = getNextFragmentStep(currentFragmentStep)
        if (nextFragmentStep != null) {
            updateUI(nextFragmentStep)
        } else {
            if (termsAndConditionsRequired()) {
                // When required, completion waits for the save point's success callback; otherwise
                // onStepComplete runs at once.
                controllerActivity?.performSavePoint(3, object : DefaultCallback<Void>() {
                    override fun success(result: Response<Void>) {
                        controllerActivity?.onStepComplete(stepId, null)
                    }
                })
            } else {
                controllerActivity?.onStepComplete(stepId, null)
            }
        }
    }

    /**
     * A missing model counts as stepNo 0, which makes this true.
     */
    private fun termsAndConditionsRequired(): Boolean = (model?.stepNo ?: 0) < 3

    /**
     * Shows the new shot's hint and its stored image if one exists, or else the camera. It does
     * not call switchToPictureMode itself.
     */
    private fun updateUI(fragmentStep: FaceMode) {
        val cameraHintTextView = capturePhotoHintTextView
        cameraHintTextView?.setText(if (fragmentStep == SMILING) R.string.smiling_selfie else R.string.straight_selfie)

        // Set before the image lookup so later confirmImage and back presses act on this shot.
        currentFragmentStep = fragmentStep
        val model = model
        val photoTakenImageView = photoTakenImageView
        if (model?.getSelfie(fragmentStep) != null && photoTakenImageView != null) {
            val base64Image = model.getSelfie(fragmentStep).base64Image
            loadBase64BitmapToView(base64Image, photoTakenImageView)
        } else {
            switchToCameraMode()
        }
    }
}
