/*
 * Hosts a CardTokenFragment inside the shared container screen, giving it the account id that
 * arrived with the launching intent. Other screens should start it through callingIntent so the id
 * is stored under the key the lazy property reads back.
 */
package org.dorvorix.core.clean.feature.ui.card.link.activity

import android.content.Context
import android.content.Intent

import org.dorvorix.base.extension.zero
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.presentation.ContainerActivity
import org.dorvorix.core.clean.feature.ui.card.link.fragment.CardTokenFragment

class LinkCardContainerActivity : ContainerActivity() {

    companion object {

        private const val ARGUMENT_KEY_ACCOUNT_ID = "accountId"

        /**
         * The id is always put as a Long, zero when the caller passes none, which keeps the later
         * cast to Long working.
         */
        fun callingIntent(context: Context, accountId: Long = Long.zero()): Intent =
                Intent(context, LinkCardContainerActivity::class.java).putExtra(ARGUMENT_KEY_ACCOUNT_ID, accountId)
    }

    override fun getActivityLabel(): Int {
        return R.string.link_card
    }

    /**
     * Lazy so the intent extras are read only on first use, when initFragment asks for the id, not
     * while the activity is being constructed.
     */
    private val accountId by lazy {
        intent.extras?.get(ARGUMENT_KEY_ACCOUNT_ID) as Long
    }

    override fun initFragment(): CardTokenFragment {
        return CardTokenFragment.newInstance(accountId = accountId)
    }
}
