/*
 * Shows one notification message, with its title and body text taken from the fragment's
 * navigation arguments, and a done button that goes back one step in navigation. The arguments
 * come either from navigation or from newInstance, which writes them into the arguments bundle.
 * The lazy navArgs delegate reads them from that bundle, so newInstance must set the arguments
 * before the view is created.
 */
package org.dorvorix.core.clean.feature.ui.notification.details.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.databinding.FragmentNotificationMessageBinding

class MessagePageFragment : BaseFragment(false) {

    /**
     * The delegate builds the arguments from the bundle on first access and then keeps them.
     */
    private val argsDelegate: NavArgsLazy<MessagePageFragmentArgs> = navArgs()
    private val args: MessagePageFragmentArgs
        get() = argsDelegate.value
    private val binding: FragmentNotificationMessageBinding by viewBinding()

    override fun layoutId(): Int = R.layout.fragment_notification_message

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view binding only exists while the view does, so the texts are filled in here and
        // not earlier.
        with(binding) {
            titleText.setText(args.title)
            messageText.setText(args.message)
            doneButton.setOnClickListener {
                findNavController().navigateUp()
            }
        }
    }

    companion object {
        /**
         * Converting to a Bundle lets the navArgs delegate read these args the same way as when
         * the fragment is opened by navigation.
         */
        fun newInstance(args: MessagePageFragmentArgs) = MessagePageFragment().also {
            it.arguments = args.toBundle()
        }
    }
}
