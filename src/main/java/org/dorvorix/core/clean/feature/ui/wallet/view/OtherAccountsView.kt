/*
 * Plugs OtherAccountsAdapter into the generic AccountsView. @JvmOverloads generates the one-, two-
 * and three-argument constructors, including the (Context, AttributeSet) one used when inflating
 * from XML.
 */
package org.dorvorix.core.clean.feature.ui.wallet.view

import android.content.Context
import android.util.AttributeSet
import org.dorvorix.core.clean.feature.ui.wallet.model.OtherAccountPresentation
import org.dorvorix.core.views.account.AccountsView

class OtherAccountsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AccountsView<OtherAccountPresentation>(context, attrs, defStyleAttr) {

    override fun createAdapter(): OtherAccountsAdapter = OtherAccountsAdapter()
}
