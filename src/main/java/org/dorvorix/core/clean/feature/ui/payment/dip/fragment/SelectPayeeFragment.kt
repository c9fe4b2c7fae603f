/*
 * A bottom sheet lists payees, lets the user filter them by a search query, and hands the chosen
 * payee to the shared transfer view model before navigating to transfer creation. The screen's
 * view model gets a suspend contacts-permission callback through a wrapper, which starts by
 * returning false. The wrapper is pointed at the real check in onViewCreated and reset in
 * onDestroy. Observers registered in onCreateView drive rendering: payee lists go to the adapter,
 * and search queries are written back into the search field.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenCreated
import androidx.lifecycle.whenStarted
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import org.dorvorix.advancedpermissions.PermissionRequestFailureHandler
import org.dorvorix.advancedpermissions.PermissionRequestLifecycleObserver
import org.dorvorix.advancedpermissions.message.RationaleMessage
import org.dorvorix.advancedpermissions.message.RequestMessage
import org.dorvorix.base.extension.getAttributeColor
import org.dorvorix.base.extension.koin.navGraphViewModel
import org.dorvorix.base.extension.koin.scopedViewModel
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.presentation.BaseBottomSheetDialogFragment
import org.dorvorix.core.clean.feature.ui.payment.dip.adapter.PayeesAdapter
import org.dorvorix.core.clean.feature.ui.payment.dip.model.PayeeModel
import org.dorvorix.core.clean.feature.ui.payment.dip.navigation.SendDipTransferCoordinator
import org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel.SelectPayeeDipTransferViewModel
import org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel.SendDipTransferViewModel
import org.dorvorix.core.databinding.FragmentSelectPayeeDipTransferBinding
import org.dorvorix.either.Either
import org.dorvorix.ui.view.search.SearchQueryTextCallback
import org.dorvorix.ui.view.search.setQueryIfChanged
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.inject

class SelectPayeeFragment : BaseBottomSheetDialogFragment() {

    private var payeesAdapter: PayeesAdapter? = null

    internal val binding: FragmentSelectPayeeDipTransferBinding by viewBinding(CreateMethod.INFLATE)

    private val hostViewModel: SendDipTransferViewModel by navGraphViewModel(R.id.sendDipTransferFragment)

    /**
     * The parameter is the wrapper's request method, so any call from the view model goes to
     * whatever requester is set at that moment. The lambda runs when the property is first read in
     * onCreateView, after permissionRequester below has been initialized.
     */
    private val viewModel: SelectPayeeDipTransferViewModel by scopedViewModel(
        parameters = { parametersOf(permissionRequester::request) }
    )

    private val coordinatorFactory: SendDipTransferCoordinator.Factory by inject()

    private val permissionRequestFailureHandler: PermissionRequestFailureHandler by inject()

    private val permissionRequestLauncher = PermissionRequestLifecycleObserver(this) {
        permission = Manifest.permission.READ_CONTACTS
        requestMessage = RequestMessage.RequestMessage(this@SelectPayeeFragment, R.string.android_permission_payee)
        rationaleMessage = RationaleMessage.RationaleMessage(this@SelectPayeeFragment, R.string.android_permission_payee_denied)
    }

    private val permissionRequester = PermissionRequesterWrapper()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        observe(viewModel.event, ::handleEvent)
        observe(viewModel.failure, ::handleFailure)
        observe(viewModel.payees, block = { renderPayees(it) })
        observe(viewModel.searchQuery, block = { binding.searchView.setQueryIfChanged(it, false) })
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.setBackgroundColor(requireContext().getAttributeColor(R.attr.colorSurface))
        binding.header.setBackgroundColor(requireContext().getAttributeColor(android.R.attr.colorBackground))

        // From here on, permission calls from the view model run the real check instead of the
        // default that returns false.
        permissionRequester.requester = ::requestContactsPermission

        // The payee is stored in the host view model, which is scoped to the
        // sendDipTransferFragment navigation graph and so outlives this sheet, before moving to
        // the CreateTransfer destination.
        binding.payees.adapter = PayeesAdapter { payee ->
            hostViewModel.selectPayee(payee)
            coordinatorFactory
                .create(SendDipTransferCoordinator.Destination.CreateTransfer)
                .coordinate(this@SelectPayeeFragment)
        }.also { payeesAdapter = it }

        binding.payees.layoutManager = LinearLayoutManager(requireContext())
        binding.payees.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))

        // A null query is turned into an empty string, so the view model always gets a non-null
        // query.
        binding.searchView.setOnQueryTextListener(SearchQueryTextCallback.create { viewModel.search(it.orEmpty()) })
    }

    override fun onDestroy() {
        payeesAdapter = null
        binding.payees.adapter = null
        // After destroy, a late permission call from the view model gets false instead of touching
        // this fragment.
        permissionRequester.requester = PermissionRequesterWrapper.EMPTY
        super.onDestroy()
    }

    /**
     * whenCreated waits until the view lifecycle is at least CREATED. If the permission is already
     * granted, the result is true. If it is not granted and the process has already asked once,
     * the result is false and no dialog is shown. Otherwise one request is launched: a Left
     * failure goes to the handler and counts as denied, and a Right carries the grant result. For
     * example, the first call while denied shows the dialog, and a second call after a refusal
     * returns false at once.
     */
    private suspend fun requestContactsPermission(): Boolean = viewLifecycleOwner.whenCreated {
        val isContactsPermissionGranted = ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
        if (isContactsPermissionGranted || !isFirstPermissionRequest) {
            isContactsPermissionGranted
        } else {
            // The flag is cleared before launching, so a later call never launches a second
            // request.
            isFirstPermissionRequest = false
            val isGranted = when (val result = permissionRequestLauncher.launchRequest()) {
                is Either.Left -> {
                    permissionRequestFailureHandler.handle(result.a)
                    false
                }
                is Either.Right -> result.b
            }

            isGranted
        }
    }

    private fun renderPayees(payees: List<PayeeModel>) {
        // The callback runs once the adapter has committed the new list. Scrolling waits for
        // STARTED, so each new result set is shown from the top.
        payeesAdapter?.submitList(payees) {
            lifecycleScope.launch { lifecycle.whenStarted { binding.payees.scrollToPosition(0) } }
        }
    }

    /**
     * Lets the view model hold a stable function while the real target changes with the view's
     * lifetime.
     */
    private class PermissionRequesterWrapper {

        companion object {
            val EMPTY: suspend () -> Boolean = { false }
        }

        var requester: suspend () -> Boolean = EMPTY

        suspend fun request(): Boolean = requester.invoke()
    }

    companion object {
        // Shared by all instances, so the system dialog is offered only once per process
        private var isFirstPermissionRequest = true
    }
}
