package org.dorvorix.core.managers

import android.net.Uri
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.dorvorix.core.api.Api
import org.dorvorix.core.api.RxDefaultCallback
import org.dorvorix.core.api.entity.CreateDipTransferPaymentRequestEntity
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.Payee
import org.dorvorix.core.model.ContactData
import org.dorvorix.core.model.CurrencyAmount
import org.dorvorix.core.model.DipTransferModel
import org.dorvorix.core.model.PalContactData
import org.dorvorix.core.utils.StringUtils

private const val THUMBNAIL_SIZE = 0

/**
 * Legacy access to the DIP transfers other clients requested from this one.
 */
object DipPaymentsManager {

    /**
     * Loads the transfer requested under the transaction id and gives it to the callback on the
     * main thread as a model to send: to the requester (the pal with that phone, else the bare
     * number), of the amount asked, with the requester's note.
     */
    @JvmStatic
    fun getRequestedDipTransferModel(transactionId: Long, callback: RxDefaultCallback<DipTransferModel>) {
        CurrencyManager.getInstance()
            .updateCurrencies(CurrencyManager.Purpose.DIP)
            .flatMap {
                Single.zip(
                    Api.get().getRequestedDipTransfer(transactionId),
                    PalsManager.getInstance().rxPalsList
                ) { requested, pals -> requested.toDipTransferModel(pals) }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(callback)
    }

    private fun CreateDipTransferPaymentRequestEntity.toDipTransferModel(pals: List<Payee.Pal>) =
        DipTransferModel().also { model ->
            val phone = dstId.orEmpty()
            val digits = StringUtils.removeNonDecimals(phone)
            model.contactData = pals.firstOrNull { StringUtils.removeNonDecimals(it.formattedPhone) == digits }
                ?.let { PalContactData(it, THUMBNAIL_SIZE) }
                ?: ContactData(phone, Uri.EMPTY, phone, THUMBNAIL_SIZE).apply { iconVisibility = false }
            model.destCurrencyAmount = CurrencyAmount(
                dstAmount ?: 0,
                CurrencyManager.getInstance().getCurrencyById(dstCurrencyId ?: 0, CurrencyManager.Purpose.DIP)
            )
            model.paymentNote = note
        }
}
