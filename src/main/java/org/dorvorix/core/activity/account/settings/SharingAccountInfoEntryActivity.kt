package org.dorvorix.core.activity.account.settings

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch

import org.dorvorix.core.R
import org.dorvorix.core.activity.base.BaseToolbarActivity
import org.dorvorix.core.api.RxDefaultCallback
import org.dorvorix.core.clean.base.extension.verifySecretAnswer
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.UpdateAccountSharing
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.Payee
import org.dorvorix.core.clean.feature.ui.payment.dip.adapter.PayeesAdapter
import org.dorvorix.core.clean.feature.ui.payment.dip.converter.toPayeeModel
import org.dorvorix.core.clean.feature.ui.payment.dip.model.PayeeModel
import org.dorvorix.core.managers.PalsManager
import org.dorvorix.core.model.SharedParticipant
import org.dorvorix.core.views.popup.PopupManager
import org.dorvorix.either.Either
import org.koin.android.ext.android.inject

/**
 * The share-account screen that account settings open, with the account's id in
 * [SharingAccountInfoEntryActivityArgs]: it lists the client's pals as the DiP transfer does, and
 * the pal tapped is invited to share the account once the secret answer is given again. The screen
 * closes when the invitation's popup is dismissed.
 */
class SharingAccountInfoEntryActivity : BaseToolbarActivity() {

    private val updateAccountSharing: UpdateAccountSharing by inject()

    private val accountId by lazy { SharingAccountInfoEntryActivityArgs.fromBundle(intent.extras ?: Bundle()).accountId }

    override fun getActivityLabel(): Int = R.string.sharing_account_title

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sharing_account)
        val adapter = PayeesAdapter { pal -> verifySecretAnswer(force = true) { share(pal) } }
        findViewById<RecyclerView>(R.id.palsRecycler).adapter = adapter
        PalsManager.getInstance().rxPalsList
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxDefaultCallback<List<Payee.Pal>>() {
                override fun success(result: List<Payee.Pal>) {
                    adapter.submitList(result.map { it.toPayeeModel() })
                }
            })
    }

    /**
     * The pal's id is the digits of its phone number.
     */
    private fun share(pal: PayeeModel) {
        lifecycleScope.launch {
            val participant = SharedParticipant(pal.name, pal.id)
            when (updateAccountSharing(UpdateAccountSharing.Params(accountId, listOf(participant)))) {
                is Either.Left -> PopupManager.showNotificationPopup(R.string.other_error_type)
                is Either.Right -> PopupManager.showNotificationPopup(getString(R.string.sharing_account_invited, pal.name)) { finish() }
            }
        }
    }
}
