/*
 * Lets the user pick one card from the list passed in the navigation arguments and returns it to
 * the previous screen as a fragment result before navigating back.
 */
package org.dorvorix.core.clean.feature.ui.epin

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.databinding.FragmentEpinSelectCardBinding

class SelectCardFragment : BaseFragment(false) {

    private val binding by viewBinding<FragmentEpinSelectCardBinding>()

    /**
     * Lazy so the adapter, whose callback captures this fragment, is built once and reused when
     * the view is recreated.
     */
    private val cardsAdapter by lazy {
        CardsAdapter {
            // Hand the chosen card back to the previous screen and close this one
            val result = Bundle().apply { putParcelable("selectedCardForEPin", it) }
            // The same string is both the request key and the bundle key, so the listener on the
            // previous screen must use it for both.
            setFragmentResult("selectedCardForEPin", result)
            findNavController().navigateUp()
        }
    }

    private val args by navArgs<SelectCardFragmentArgs>()

    override val title: Int
        get() = R.string.epin_card_header

    override fun layoutId(): Int = R.layout.fragment_epin_select_card

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.cardsRecycler.apply {
            adapter = cardsAdapter
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }

        // A missing card list shows an empty list instead of failing.
        cardsAdapter.submitList(args.cards?.cards ?: emptyList())
    }
}
