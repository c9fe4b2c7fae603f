/*
 * A card-style button that inflates its own layout into itself and exposes the caption text view,
 * either through its view binding or through two caption setters taking plain text or a string
 * resource.
 */
package org.dorvorix.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.StringRes
import com.google.android.material.card.MaterialCardView
import org.dorvorix.core.R
import org.dorvorix.core.databinding.ViewButtonAddBinding

class AddButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.materialCardViewStyle
) : MaterialCardView(context, attrs, defStyleAttr) {

    private var _binding: ViewButtonAddBinding? = null
    val binding get() = _binding!!

    init {
        LayoutInflater.from(context).inflate(R.layout.view_button_add, this)
        // Binding to this view works because inflate attached the layout's children here; from
        // this point binding is non-null, so its getter's !! is only reached after setup.
        _binding = ViewButtonAddBinding.bind(this)
    }

    fun setCaption(caption: String?) {
        findViewById<TextView>(R.id.tvCaption).text = caption
    }

    fun setCaption(@StringRes captionResId: Int) {
        findViewById<TextView>(R.id.tvCaption).setText(captionResId)
    }
}
