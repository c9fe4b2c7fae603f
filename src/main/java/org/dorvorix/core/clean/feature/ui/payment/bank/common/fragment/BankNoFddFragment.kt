/*
 * Shows a bank transfer screen whose confirm button is visible only while the view model's
 * canApplyForFdd value is true, and tapping that button calls applyForFdd. Events and failures
 * from the view model are observed from onCreateView. A pending FddRequired event triggers
 * secret-answer verification before the coordinator opens the FddRequest destination. The screen
 * title lives in the fragment arguments, set through newInstance, which Factory uses to build each
 * instance.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.common.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.extension.koin.scopedViewModel
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.extension.verifySecretAnswer
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.event.BankTransferEvent
import org.dorvorix.core.clean.feature.ui.payment.bank.common.coordinator.BankTransferNoFddCoordinator
import org.dorvorix.core.clean.feature.ui.payment.bank.common.viewmodel.BankNoFddViewModel
import org.dorvorix.core.clean.feature.ui.view.viewpager.FragmentFactory
import org.dorvorix.core.databinding.FragmentBankTransferNoFddBinding
import org.koin.core.component.inject

class BankNoFddFragment : BaseFragment() {

    private val viewModel: BankNoFddViewModel by scopedViewModel()

    private val binding by viewBinding<FragmentBankTransferNoFddBinding>()

    private val coordinatorFactory: BankTransferNoFddCoordinator.Factory by inject()

    /**
     * Stays -1 unless newInstance assigns a string resource. It is kept in the arguments, so a
     * fragment that the system recreates has it too.
     */
    var titleResource: Int
        get() = arguments?.getInt(KEY_TITLE, -1) ?: -1
        set(value) { arguments = bundleOf(KEY_TITLE to value) }

    override fun layoutId() = R.layout.fragment_bank_transfer_no_fdd

    override val title get() = titleResource

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        observe(viewModel.event, ::handleEvent)
        // Failures go to the handler inherited from BaseFragment, since this class does not
        // override handleFailure.
        observe(viewModel.failure, ::handleFailure)

        val canApplyForFdd = viewModel.canApplyForFdd

        observe(canApplyForFdd) {
            // GONE rather than INVISIBLE, so the button takes no layout space while FDD cannot be
            // applied for.
            binding.buttonConfirm.visibility = if (it) View.VISIBLE else View.GONE
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonConfirm.setOnClickListener { viewModel.applyForFdd() }
    }

    override fun handleEvent(event: Event<*>) {
        // Only FddRequired is handled here; every other event falls through to BaseFragment.
        when (event) {
            is BankTransferEvent.FddRequired -> {
                if (event.unhandled) {
                    // The flag is cleared before verification starts, so a second delivery of the
                    // same event object does not prompt for the secret answer again.
                    event.unhandled = false
                    // The FDD request screen opens only after the secret answer is verified
                    verifySecretAnswer(event.message) {
                        // A new coordinator is created for each verified event, and it navigates
                        // from this fragment.
                        coordinatorFactory.create(BankTransferNoFddCoordinator.Destination.FddRequest)
                            .coordinate(this)
                    }
                }
            }
            else -> super.handleEvent(event)
        }
    }

    class Factory(@StringRes override val title: Int, override val fragmentId: Int) : FragmentFactory {
        /**
         * The passed bundle is not read; each call builds a fresh fragment from title alone.
         */
        override fun createFragment(arguments: Bundle) = newInstance(title)
    }

    companion object {
        private const val KEY_TITLE = "title"

        fun newInstance(@StringRes title: Int): Fragment = BankNoFddFragment().apply {
            // Assigning the title replaces the whole arguments bundle with one that holds only
            // KEY_TITLE.
            titleResource = title
        }
    }
}
