/*
 * Fetches a transaction's receipt, decodes its Base64 PDF content and writes the bytes to a named
 * file in a receipts folder under the given storage path. run chains the repository lookup, the
 * file preparation and the write, unwrapping each Either result with getOrReturn.
 */
package org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor

import android.util.Base64

import java.io.File
import java.io.FileOutputStream

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.storage.domain.interactor.PrepareInternalStorageFile
import org.dorvorix.core.clean.feature.sdk.transaction.data.AccountsHistoryRepository
import org.dorvorix.core.clean.feature.sdk.transaction.domain.failure.TransactionFailure
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.success

class SaveTransactionReceipt(
    private val prepareInternalStorageFile: PrepareInternalStorageFile,
    private val transactionsRepository: AccountsHistoryRepository,
) : UseCase<File, SaveTransactionReceipt.Params>() {

    class Params(
        val transactionItemId: Long,
        val internalStoragePath: String,
    )

    override suspend fun run(params: Params): Either<Failure<*>, File> {
        val receiptData = transactionsRepository.getTransactionReceipt(params.transactionItemId).getOrReturn()

        /**
         * Content that decodes to zero bytes is rejected before any file is prepared, so no empty
         * receipt file is created.
         */
        val rawPdf = Base64.decode(receiptData.pdfBase64, Base64.DEFAULT)
        if (rawPdf.isEmpty()) return wrapFailure(
            Failure.UnexpectedError("ReceiptPdf is empty")
        ).failure()

        /**
         * RECEIPT_DIR has slashes on both sides, so "/files" becomes "/files/receipts/" and a path
         * that already ends in a slash gets a doubled one.
         */
        val receiptStoragePath = params.internalStoragePath + RECEIPT_DIR
        val receipt = prepareInternalStorageFile(receiptStoragePath, receiptData.name).getOrReturn()

        writePdf(rawPdf, receipt)
        return receipt.success()
    }

    private fun writePdf(pdfBytes: ByteArray, file: File) {
        // Append set to false truncates an existing file, so saving a receipt again under the same
        // name replaces it, and use closes the stream even when write throws.
        FileOutputStream(file, false).use {
            it.write(pdfBytes)
        }
    }

    suspend operator fun invoke(
        transactionItemId: Long,
        internalStoragePath: String,
    ): Either<Failure<*>, File> = invoke(Params(transactionItemId, internalStoragePath))

    /**
     * Wraps a cause and stack location as ReceiptNotLoaded, which run uses for the empty-PDF case.
     */
    override fun wrapFailure(causedBy: Failure<*>?, at: StackTraceElement?): Failure<*> =
        TransactionFailure.ReceiptNotLoaded(causedBy, at)

    companion object {
        private const val RECEIPT_DIR = "/receipts/"
    }
}
