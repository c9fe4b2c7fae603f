/*
 * Shows a dialog that cannot be cancelled by back press or outside touch, with two buttons that
 * call the view model's launchReview with the activity and false or true. The view model is
 * resolved lazily from the fragment's Koin scope, with the context as a parameter. Creating the
 * dialog inflates the binding, subscribes to the view model's failures and calls requestReview.
 * Every dismissal calls cancelEngaging.
 */
package org.dorvorix.clientengaging.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.app.Dialog
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.debug
import org.dorvorix.clientengaging.R
import org.dorvorix.clientengaging.databinding.DialogClientEngagingBinding
import org.dorvorix.clientengaging.sdk.domain.failure.ClientEngagingFailure
import org.dorvorix.clientengaging.ui.viewmodel.ClientEngagingDialogViewModel
import org.koin.androidx.scope.fragmentScope
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.KoinScopeComponent
import org.koin.core.scope.Scope

class ClientEngagingDialog : DialogFragment(), KoinScopeComponent {

    override val scope: Scope by lazy { fragmentScope() }

    private val viewModel: ClientEngagingDialogViewModel by lazy {
        scope.getViewModel(owner = { ViewModelOwner.from(this) }, clazz = ClientEngagingDialogViewModel::class) {
            parametersOf(requireContext())
        }
    }

    private var _binding: DialogClientEngagingBinding? = null
    /**
     * Throws if read before onCreateDialog sets _binding or after onDestroyView clears it.
     */
    private val binding get() = _binding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = DialogClientEngagingBinding.inflate(LayoutInflater.from(requireContext()))
        binding.dismissIcon.setOnClickListener { dismiss() }

        val alertDialog = MaterialAlertDialogBuilder(requireActivity())
            .setView(binding.root)
            .setNegativeButton(R.string.not_really) { _, _ ->
                viewModel.launchReview(requireActivity(), false)
            }
            .setPositiveButton(R.string.love_it) { _, _ ->
                viewModel.launchReview(requireActivity(), true)
            }
            .create()
        // The layout is only applied if the window already exists; if window is null, this call is
        // skipped.
        alertDialog.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // With this false, the dismiss icon and the two buttons are the only ways to close the
        // dialog.
        isCancelable = false
        // The fragment is the lifecycle owner here, so failures are delivered only while the
        // fragment is started.
        viewModel.failure.observe(this, ::handleFailure)
        viewModel.requestReview()

        return alertDialog
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs on every dismissal path, including after either button, so cancelEngaging follows
        // launchReview as well.
        viewModel.cancelEngaging()
        super.onDismiss(dialog)
    }

    /**
     * Each failure is logged only through unhandledEvent and debug. The three review failures and
     * any other failure differ only in the message prefix.
     */
    fun handleFailure(failure: Failure<*>) {
        when (failure) {
            is ClientEngagingFailure.ReviewInfoNotLoaded,
            is ClientEngagingFailure.ReviewLaunchFailed,
            is ClientEngagingFailure.ReviewLaunchedWithoutInfoLoaded -> failure.unhandledEvent { debug { Log.e(TAG, "Handle failure: $failure") } }

            else -> failure.unhandledEvent { debug { Log.e(TAG, "Unexpected failure: $failure") } }
        }
    }

    companion object {
        private const val TAG = "ClientEngaging"
    }
}
