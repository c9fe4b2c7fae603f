/*
 * Shows a list of payment types and opens the chosen one's destination when an item is tapped.
 * Event, failure and loading streams from the view model are observed in onCreateView, and the
 * payment-type flow is collected while the view is at least STARTED. onViewCreated sets up the
 * list and the loader, and onDestroyView detaches the adapter. A tap builds a coordinator from the
 * injected factory and hands it this fragment.
 */
package org.dorvorix.core.clean.feature.ui.payment.common.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.koin.scopedViewModel
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.clean.feature.ui.payment.common.model.PaymentTypeModel
import org.dorvorix.core.clean.feature.ui.payment.common.navigation.SendMoneyCoordinator
import org.dorvorix.core.clean.feature.ui.payment.common.recycler.PaymentTypesAdapter
import org.dorvorix.core.clean.feature.ui.payment.common.viewmodel.SendMoneyViewModel
import org.dorvorix.core.databinding.FragmentSendMoneyChoosePaymentTypeBinding
import org.dorvorix.ui.fragment.loadingAnimator
import org.dorvorix.ui.lifecycle.LoaderAnimatorLifecycleObserver
import org.dorvorix.ui.view.recycler.DividerItemDecoration
import org.koin.core.scope.inject

class SendMoneyFragment : BaseFragment() {

    /**
     * CreateMethod.BIND binds to the view that already exists rather than inflating one, so
     * binding is only usable once onCreateView has returned a view.
     */
    private val binding: FragmentSendMoneyChoosePaymentTypeBinding by viewBinding(CreateMethod.BIND)

    private val viewModel: SendMoneyViewModel by scopedViewModel()

    private val coordinatorFactory: SendMoneyCoordinator.Factory by inject()

    private val loader: LoaderAnimatorLifecycleObserver by loadingAnimator { listOf(binding.loader) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        observe(viewModel.event, ::handleEvent)
        observe(viewModel.failure, ::handleFailure)
        observe(viewModel.loading, ::handleLoading)

        val paymentTypesFlow = viewModel.paymentTypes
        val owner = viewLifecycleOwner
        // Runs in the view lifecycle's scope, so it is cancelled with the view. repeatOnLifecycle
        // stops collecting below STARTED and collects again on each restart.
        owner.lifecycleScope.launch {
            // The wrapped observer has an empty body, so anything logged comes from LogObserver
            // itself.
            val logObserver = LogObserver(Observer<List<PaymentTypeModel>> { })
            owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                paymentTypesFlow.collect {
                    logObserver.onChanged(it)
                    renderPaymentTypes(it)
                }
            }
        }

        // The view itself is created by BaseFragment.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.run {
            super.onViewCreated(view, savedInstanceState)

            // Tying the loader to the view lifecycle keeps it from outliving the view it animates.
            viewLifecycleOwner.lifecycle.addObserver(this@SendMoneyFragment.loader)

            paymentTypes.run {
                layoutManager =
                    LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                addItemDecoration(
                    DividerItemDecoration(context)
                )
            }
        }
    }

    override fun onDestroyView() {
        // The adapter's click lambda captures this fragment, so the adapter is detached before the
        // view goes away.
        binding.paymentTypes.adapter = null
        super.onDestroyView()
    }

    /**
     * Unwraps a CausedBy chain only once per failure. Clearing unhandled before recursing means a
     * redelivered failure is ignored. For example, CausedBy(CausedBy(x)) recurses twice and x
     * reaches the base handler.
     */
    override fun handleFailure(failure: Failure<*>) {
        when (failure) {
            is Failure.CausedBy -> if (failure.causedBy != null) {
                // This cast throws if a CausedBy failure is not also an Event.
                val event = failure as Event<*>
                if (event.unhandled) {
                    event.unhandled = false
                    handleFailure(failure.causedBy!!)
                }
            } else {
                super.handleFailure(failure)
            }
            else -> super.handleFailure(failure)
        }
    }

    override fun showLoader() = loader.start()

    override fun hideLoader() = loader.end()

    override fun layoutId(): Int {
        return R.layout.fragment_send_money_choose_payment_type
    }

    /**
     * Each emission builds a fresh adapter, so the list is fully replaced rather than diffed.
     */
    fun renderPaymentTypes(types: List<PaymentTypeModel>) {
        val adapter = PaymentTypesAdapter(types) { destination ->
            coordinatorFactory.create(destination).coordinate(this)
        }
        binding.paymentTypes.adapter = adapter
    }
}
