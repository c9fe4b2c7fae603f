/*
 * Shows a merchant's avatar, name, details text and event date in a ConstraintLayout inflated from
 * view_merchant_details. The layout is inflated in init, but its views are reached through a
 * binding that exists only between bindView and destroyView. Assigning details stores the value
 * and renders it into that binding at once.
 */
package org.dorvorix.core.clean.feature.ui.view.details.merchant

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import org.dorvorix.base.extension.show
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.view.loadImage
import org.dorvorix.core.clean.base.presentation.view.BindableView
import org.dorvorix.core.clean.feature.ui.view.details.merchant.model.MerchantDetailsPresentation
import org.dorvorix.core.databinding.ViewMerchantDetailsBinding

class MerchantDetailsView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), BindableView<ViewMerchantDetailsBinding> {

    /**
     * Null before bindView and after destroyView; reading binding in either window throws.
     */
    private var _binding: ViewMerchantDetailsBinding? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_merchant_details, this)
    }

    /**
     * Setting this before bindView or after destroyView fails, because renderDetails reads
     * binding.
     */
    var details: MerchantDetailsPresentation = MerchantDetailsPresentation.EMPTY
        set(value) {
            field = value
            renderDetails(value)
        }

    override val binding: ViewMerchantDetailsBinding get() = _binding!!

    override fun bindView() {
        _binding = ViewMerchantDetailsBinding.bind(this)
    }

    override fun destroyView() {
        _binding = null
    }

    private fun renderDetails(presentation: MerchantDetailsPresentation) {
        // Inside with(binding), name and details refer to the binding's views and shadow this
        // class's details property.
        with(binding) {
            avatar.loadImage(presentation.avatarUrl, R.drawable.ic_ava)
            // Assigning EMPTY after a filled value clears each text but leaves those views shown.
            name.set(presentation.name)
            details.set(presentation.details)
            purchaseDate.set(presentation.eventDate)
        }
    }

    // Makes the view visible only for non-empty text; it is never hidden again here.
    private fun TextView.set(text: String) {
        if (text.isNotEmpty()) show()
        this.text = text
    }
}
