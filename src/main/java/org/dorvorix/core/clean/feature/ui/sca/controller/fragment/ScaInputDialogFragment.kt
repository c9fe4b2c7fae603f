/*
 * Shows a non-cancelable bottom sheet asking for a password and reports the outcome to the
 * listener given at construction. The left button sends a dismissed-input failure, the right
 * button sends the typed text once it is non-empty, and each then closes the sheet.
 */
package org.dorvorix.core.clean.feature.ui.sca.controller.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.sca.controller.failure.ScaChallengeFailure
import org.dorvorix.core.databinding.DialogScaInputBinding
import org.dorvorix.either.Either

class ScaInputDialogFragment(private val listener: (Either<Failure<*>, String>) -> Unit) :
    BottomSheetDialogFragment() {
    private val binding by viewBinding<DialogScaInputBinding>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated here so the view binding delegate can bind to this view once onViewCreated
        // runs.
        return inflater.inflate(R.layout.dialog_sca_input, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        // Back presses and outside taps are blocked, so the listener only hears from the two
        // buttons.
        isCancelable = false
        buttons.leftButton.setOnClickListener {
            listener(Either.Left(ScaChallengeFailure.ScaInputDismissed))
            dismiss()
        }
        buttons.rightButton.setOnClickListener {
            val input = binding.password.text.toString()
            if (input.isEmpty()) {
                // Empty input keeps the sheet open and shows the mandatory-field error, built from
                // the field's hint.
                binding.passwordLayout.error = getString(
                    R.string.validation_error_mandatory_field,
                    binding.passwordLayout.hint
                )
            } else {
                listener(Either.Right(input))
                dismiss()
            }
        }
    }

    companion object {
        fun create(listener: (Either<Failure<*>, String>) -> Unit) = ScaInputDialogFragment(listener)
    }
}
