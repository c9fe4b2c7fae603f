/*
 * Lets the user edit a payee's name, banking details and address within the bank transfer flow,
 * using a view model shared across that flow's navigation graph. Each text field, tab and picker
 * click is forwarded to a matching view model update call. The whole form is redrawn from every
 * editPayeeState emission, so the view model's state is what the screen shows. Observers are set
 * up in onCreateView, while the tabs and input listeners are wired in onViewCreated. Cancel, up
 * navigation and save all go back through the view model, which drives navigation through the
 * observed coordinator.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.tabs.TabLayout
import org.dorvorix.base.extension.koin.navGraphViewModel
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.extension.view.onUserInput
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.ui.main.navigation.navigateUpObserver
import org.dorvorix.core.clean.feature.ui.main.pageTitle
import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.EditPayeeAction
import org.dorvorix.core.clean.feature.ui.payment.bank.send.coordinator.SendBankTransferCoordinator
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.AllCurrenciesState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.view.setState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel.SendBankTransferViewModel
import org.dorvorix.core.databinding.FragmentSendBankTransferEditPayeeBinding
import org.dorvorix.ui.lifecycle.ResizeOnKeyboardListener

internal class EditPayeeFragment : BaseFragment() {

    /**
     * Added to the view lifecycle in onViewCreated, so it follows the view rather than the
     * fragment instance.
     */
    private val keyboardListener = ResizeOnKeyboardListener(::requireActivity)
    /**
     * Up navigation ends the step the same way the cancel button does, through finishStep.
     */
    private val upNavigationObserver by navigateUpObserver {
        finishStep()
    }

    override fun layoutId() = R.layout.fragment_send_bank_transfer_edit_payee

    private val binding by viewBinding<FragmentSendBankTransferEditPayeeBinding>()

    /**
     * Scoped to the sendBankTransferFragment graph, so this screen reads and writes the same state
     * as the other screens in the flow.
     */
    private val viewModel: SendBankTransferViewModel by navGraphViewModel(R.id.sendBankTransferFragment)

    private var pageTitle: String by pageTitle()

    /**
     * These stay null until onViewCreated runs createTab. The state observer selects them by
     * reference, and PayeeTypeListener compares against individualTab.
     */
    private var individualTab: TabLayout.Tab? = null
    private var companyTab: TabLayout.Tab? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        with(viewModel) {
            observe(event, ::handleEvent)
            observe(failure, ::handleFailure)
            observe(coordinator) { it.coordinate(this@EditPayeeFragment) }
            // Every emission sets all fields again, not only the changed ones. The last name is
            // shown only for individuals, and the address is shown only when isAddressRequired is
            // true.
            observe(editPayeeState) { state ->
                binding.tabLayout.selectTab(
                    if (state.isIndividual) individualTab else companyTab
                )

                binding.lastName.visibility = if (state.isIndividual) View.VISIBLE else View.GONE
                binding.firstName.setState(state.firstName)
                binding.lastName.setState(state.lastName)
                binding.nickName.setState(state.nickname)

                binding.bankingDetails.state = state.bankingDetails

                binding.payeeAddress.visibility =
                    if (state.isAddressRequired) View.VISIBLE else View.GONE
                binding.payeeAddress.state = state.address

                binding.loader.visibility = if (state.isLoading) View.VISIBLE else View.GONE

                // When the state shows a save in progress, the fragment hands control back to the
                // view model to finish it.
                if (state.isSavingPayee) {
                    viewModel.completeSavingPayee()
                }
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            super.onViewCreated(view, savedInstanceState)
            viewLifecycleOwner.lifecycle.addObserver(keyboardListener)
            viewLifecycleOwner.lifecycle.addObserver(upNavigationObserver)

            // The title is chosen once, from the state at view creation. New payees get the
            // new_payee string, and existing ones get the payee string.
            pageTitle = if (viewModel.state.value.editPayee.isNew()) {
                getString(R.string.new_payee)
            } else {
                getString(R.string.payee)
            }

            tabLayout.apply {
                individualTab = createTab(R.string.individual_payee_type, 0)
                companyTab = createTab(R.string.company_payee_type, 1)

                // The listener is added after both tabs exist. Selections made by TabLayout while
                // the tabs are being added therefore never reach updatePayeeType.
                addOnTabSelectedListener(PayeeTypeListener {
                    viewModel.updatePayeeType(it)
                })
            }

            // A null text value becomes an empty string, so the view model always receives a
            // non-null value.
            firstName.onUserInput {
                viewModel.updateFirstName(it?.toString().orEmpty())
            }

            lastName.onUserInput {
                viewModel.updateLastName(it?.toString().orEmpty())
            }

            nickName.onUserInput {
                viewModel.updateNickname(it?.toString().orEmpty())
            }

            with(bankingDetails.binding) {

                accountNumber.onUserInput {
                    viewModel.updateAccountNumber(it?.toString().orEmpty())
                }

                bicOrSwift.onUserInput {
                    viewModel.updateBic(it?.toString().orEmpty())
                }

                // These three rows open pickers through the view model instead of taking text
                // input.
                transferType.setOnClickListener {
                    viewModel.changePaymentType()
                }

                bankingCurrency.setOnClickListener {
                    // PAYEE tells the currency picker which currency field the choice applies to.
                    viewModel.changeCurrency(AllCurrenciesState.Type.PAYEE)
                }

                bankingCountry.setOnClickListener {
                    viewModel.changeCountry()
                }
            }

            with(payeeAddress.binding) {

                city.onUserInput {
                    viewModel.updatePayeeCity(it?.toString().orEmpty())
                }

                postalCode.onUserInput {
                    viewModel.updatePayeePostalCode(it?.toString().orEmpty())
                }

                addressLineOne.onUserInput {
                    viewModel.updatePayeeAddressLineOne(it?.toString().orEmpty())
                }

                addressLineTwo.onUserInput {
                    viewModel.updatePayeeAddressLineTwo(it?.toString().orEmpty())
                }
            }

            // Cancel leaves without saving, while continue asks the view model to save the payee.
            cancelButton.setOnClickListener {
                finishStep()
            }

            continueButton.setOnClickListener {
                viewModel.savePayee()
            }
        }
    }

    /**
     * Sets the title before adding the tab at the given position. The tab is returned so the state
     * observer can later select it directly.
     */
    private fun TabLayout.createTab(titleRes: Int, position: Int): TabLayout.Tab {
        val tab = newTab()
            .also {
                it.setText(titleRes)
            }

        addTab(tab, position)
        return tab
    }

    override val title: Int = -1

    /**
     * Reports this step as EditPayee ended with a Cancel action. The cancel button and up
     * navigation both use it.
     */
    private fun finishStep() {
        viewModel.finishStep(
            destinationClass = SendBankTransferCoordinator.Destination.EditPayee::class,
            action = EditPayeeAction.Cancel
        )
    }

    // Reports true when the selected tab is the individual payee tab
    private inner class PayeeTypeListener(val listener: (Boolean) -> Unit) :
        TabLayout.OnTabSelectedListener {

        /**
         * Matches by title text, not by position. If the individual tab is selected, the texts
         * match and true is sent; the company tab sends false. A null tab is ignored.
         */
        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab ?: return
            listener(tab.text == individualTab?.text)
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

        override fun onTabReselected(tab: TabLayout.Tab?) = Unit
    }

    companion object {
        private const val POSITION_INDIVIDUAL = 0
        private const val POSITION_COMPANY = 1
    }
}
