/*
 * A popup that asks for an SMS verification code, masks it, and after a configurable delay turns
 * the cancel button into a resend button. Callers fill a Builder with captions, message text,
 * callbacks and a timeout, and build creates the popup. The code field is a mandatory field of a
 * Form whose submit button runs the confirm action. The countdown starts right away if the view is
 * already laid out, or otherwise on its first layout change. It runs on a main-thread scope whose
 * children are cancelled after the hide animation.
 */
package org.dorvorix.core.views.popup

import android.content.Context
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.dorvorix.core.clean.base.extension.setValueIfChanged
import org.dorvorix.core.clean.base.extension.view.onInput
import org.dorvorix.core.databinding.SmsVerificationPopupContentBinding
import org.dorvorix.core.form.Form

class PhoneVerificationPopup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : Popup(context, attrs, defStyle) {

    private val binding: SmsVerificationPopupContentBinding
    private val form = Form(context)
    /**
     * Main.immediate keeps the countdown's button changes on the UI thread; the scope itself is
     * never cancelled, only its child jobs are.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main.immediate)

    init {
        // Passing true attaches the inflated content directly to the popup's content root.
        binding = SmsVerificationPopupContentBinding.inflate(LayoutInflater.from(context), getContentRootView(), true)
        initViews()
    }

    private fun initViews() {
        // Shows the typed code as password dots instead of plain digits.
        binding.verificationCode.setInputWidgetTransformationMethod(PasswordTransformationMethod.getInstance())

        setPopupAnimationListener(object : PopupAnimationAadapter() {
            override fun onAfterShowPopup() {
                // Input is started only after the show animation ends, not during construction.
                binding.verificationCode.startInput()
            }

            override fun onAfterHidePopup() {
                // The countdown is stopped once the popup is closed, not when it is moved.
                coroutineScope.coroutineContext.cancelChildren()
            }
        })
    }

    /**
     * Reading returns the field's current text, or an empty string when the field holds null.
     */
    var token: String
        get() = binding.verificationCode.value?.toString().orEmpty()
        set(value) {
            binding.verificationCode.setValueIfChanged(value)
        }

    var message: String
        get() = binding.smsVerificationBodyText.text?.toString().orEmpty()
        set(value) {
            binding.smsVerificationBodyText.setText(value)
        }


    companion object {
        /**
         * Lets callers write PhoneVerificationPopup(context) { ... }; the block runs on the
         * builder before build, so values set in it are the ones applied.
         */
        inline operator fun invoke(context: Context, block: Builder.() -> Unit): PhoneVerificationPopup {
            return Builder(context).also(block).build(context)
        }
    }

    class Builder(context: Context) {
        var confirmButtonText: String = context.getString(org.dorvorix.core.R.string.button_confirm)
        var confirmAction: () -> Unit = {}

        var cancelButtonText: String = context.getString(org.dorvorix.core.R.string.button_cancel)
        var cancelAction: () -> Unit = {}

        var retryButtonText: String = context.getString(org.dorvorix.core.R.string.button_resend_sms)
        var retryAction: () -> Unit = {}

        var messageText: String = context.getString(org.dorvorix.core.R.string.verification_code_sent_text)

        /**
         * With the default Long.MAX_VALUE the delay never realistically ends, so the resend
         * caption only appears when a finite timeout is set.
         */
        var timeoutMillis: Long = Long.MAX_VALUE

        var onInput: (value: String) -> Unit = {}

        fun build(context: Context): PhoneVerificationPopup {
            return PhoneVerificationPopup(context).apply {

                setVariant(PopupVariant.DOUBLE_BUTTON)
                setCaption(org.dorvorix.core.R.string.confirm_sms_title)

                setButton1Caption(cancelButtonText)
                setButton2Caption(confirmButtonText)

                message = messageText

                // Local to this build call and shared by both branches and the coroutine, which
                // clears it once the button has switched to resend.
                var timeoutJob: Job? = null

                // Each change is forwarded as a String, and a null value becomes an empty string.
                binding.verificationCode.onInput { value ->
                    this@Builder.onInput(value?.toString().orEmpty())
                }

                form.addMandatoryField(binding.verificationCode)

                // Until the countdown setup runs, button1 only calls the cancel action through
                // this plain listener.
                getButton1().setOnClickListener { cancelAction() }
                form.addSubmitButton(getButton2()) { confirmAction() }

                // The resend countdown starts once the popup has been laid out
                if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                    setButton1Caption(cancelButtonText)
                    form.addCancelButton(getButton1()) { cancelAction() }

                    // Cancels any earlier countdown so that only one timer can switch the button.
                    timeoutJob?.cancel()
                    timeoutJob = coroutineScope.launch {
                        delay(timeoutMillis)
                        setButton1Caption(retryButtonText)
                        // Example: with timeoutMillis = 30000, clicks on button1 call retryAction
                        // instead of cancelAction from 30 s after layout.
                        getButton1().setOnClickListener { retryAction() }
                        timeoutJob = null
                    }

                } else {
                    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int,
                        ) {
                            // Removing the listener first means the countdown is set up only on
                            // the first layout change, not again on every later relayout.
                            v.removeOnLayoutChangeListener(this)

                            setButton1Caption(cancelButtonText)
                            form.addCancelButton(getButton1()) { cancelAction() }

                            timeoutJob?.cancel()
                            timeoutJob = coroutineScope.launch {
                                delay(timeoutMillis)
                                setButton1Caption(retryButtonText)
                                getButton1().setOnClickListener { retryAction() }
                                timeoutJob = null
                            }
                        }
                    })
                }
            }
        }
    }
}
