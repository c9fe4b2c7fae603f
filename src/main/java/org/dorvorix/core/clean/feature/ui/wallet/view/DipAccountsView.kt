/*
 * Plugs DipAccountsAdapter into the generic AccountsView. @JvmOverloads generates the one-, two-
 * and three-argument constructors, including the (Context, AttributeSet) one used when inflating
 * from XML.
 */
package org.dorvorix.core.clean.feature.ui.wallet.view

import android.content.Context
import android.util.AttributeSet
import org.dorvorix.core.clean.feature.ui.wallet.model.DipAccountPresentation
import org.dorvorix.core.views.account.AccountsView

class DipAccountsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AccountsView<DipAccountPresentation>(context, attrs, defStyleAttr) {

    override fun createAdapter(): DipAccountsAdapter = DipAccountsAdapter()
}
