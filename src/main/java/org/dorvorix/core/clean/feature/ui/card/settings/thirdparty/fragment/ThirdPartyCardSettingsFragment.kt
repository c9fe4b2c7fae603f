/*
 * Shows settings for a third-party card: its name, plus actions to rename or unlink it. The card
 * name and account id come from navigation args and are passed to the scoped view model as Koin
 * parameters. Button taps call into the view model. Its loading, failure and event streams are
 * routed to handlers. Rename and render events update the name label, while an unlink event shows
 * a notice and then pops the back stack.
 */
package org.dorvorix.core.clean.feature.ui.card.settings.thirdparty.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.extension.koin.scopedViewModel
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.failure
import org.dorvorix.core.clean.base.extension.loader
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.ui.card.settings.thirdparty.event.ThirdPartyCardSettingsEvent
import org.dorvorix.core.clean.feature.ui.card.settings.thirdparty.viewmodel.ThirdPartyCardSettingsViewModel
import org.dorvorix.core.managers.RenameAccountRequestManager
import org.dorvorix.core.views.popup.loader.LoaderManager
import org.koin.core.parameter.parametersOf

class ThirdPartyCardSettingsFragment : BaseFragment() {

    /**
     * Parameter order must be card name first, then account id, because the module reads them by
     * index.
     */
    private val viewModel: ThirdPartyCardSettingsViewModel by scopedViewModel { parametersOf(args.cardName, args.accountId) }

    private val args by navArgs<ThirdPartyCardSettingsFragmentArgs>()

    override fun layoutId() = R.layout.fragment_third_party_card_settings

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // These observers are attached before the base class creates the view.
        loader(viewModel.loading, ::handleLoading)
        failure(viewModel.failure, ::handleFailure)
        observe(viewModel.event, ::handleEvent)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        view.findViewById<TextView>(R.id.cardName).text = args.cardName

        view.findViewById<TextView>(R.id.renameCard).setOnClickListener { renameCard() }
        view.findViewById<TextView>(R.id.unlinkCard).setOnClickListener { viewModel.unlinkCard() }
    }

    private fun renameCard() {
        // A null popup result becomes an empty string before it reaches renameCard.
        RenameAccountRequestManager
            .showRenameAccountRequestNotificationPopup(viewModel.cardName) { viewModel.renameCard(it.orEmpty()) }
    }

    /**
     * Both name events write the event payload into the same label. requireView throws if this
     * runs while no view exists. Any other event goes to the base handler.
     */
    override fun handleEvent(event: Event<*>) {
        when {
            event is ThirdPartyCardSettingsEvent.RenderCardName -> {
                requireView().findViewById<TextView>(R.id.cardName).text = event.data
            }
            event is ThirdPartyCardSettingsEvent.UnlinkCard -> {
                val notification = getString(R.string.account_closed, viewModel.cardName, viewModel.cardName)

                // The screen closes only from the notification callback, so the user sees the
                // notice first.
                notify(notification) { findNavController().popBackStack() }
            }
            event is ThirdPartyCardSettingsEvent.RenameCard -> {
                requireView().findViewById<TextView>(R.id.cardName).text = event.data
            }
            else -> super.handleEvent(event)
        }
    }

    /**
     * The loader is a global popup manager, not a view inside this fragment's layout.
     */
    override fun showLoader() {
        LoaderManager.show()
    }

    override fun hideLoader() {
        LoaderManager.hide()
    }
}
