/*
 * Builds a centred text label that heads a group of list entries. The init block runs on every
 * constructor path, so each instance gets the full parent width, the default view height and
 * centred text. The secondary constructor delegates to the primary one first and then sets the
 * text from a string resource.
 */
package org.dorvorix.core.clean.feature.ui.topup.bank.recycler.decoration

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView

import org.dorvorix.base.extension.getDimensionPX
import org.dorvorix.core.R

@SuppressLint("ViewConstructor")
internal class AccountCredentialsSeparatorView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                                 context.getDimensionPX(R.dimen.height_view_default))
        gravity = Gravity.CENTER
        textAlignment = View.TEXT_ALIGNMENT_CENTER
    }

    constructor(context: Context, @StringRes text: Int) : this(context) {
        setText(text)
    }
}
