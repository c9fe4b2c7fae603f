/*
 * Saves a transaction receipt as a file through SaveTransactionReceipt, then renders its first PDF
 * page into a bitmap with a drop shadow for display and sharing. loadTransactionReceipt must
 * finish before prepareReceiptBitmap does anything, since rendering returns early while the file
 * state is null. The file and bitmap live in state flows, canShareReceipt follows the bitmap, and
 * onCleared deletes the saved file.
 */
package org.dorvorix.core.clean.feature.ui.transaction.receipt.viewmodel

import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor

import androidx.annotation.WorkerThread
import androidx.lifecycle.viewModelScope

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor.SaveTransactionReceipt

class TransactionReceiptViewModel(
    private val transactionItemId: Long,
    private val saveTransactionReceipt: SaveTransactionReceipt
) : BaseViewModel() {
    private val _receiptBitmap = MutableStateFlow<Bitmap?>(null)

    /**
     * Collectors receive only non-null bitmaps, so nothing is emitted until a render has finished.
     */
    val receiptBitmap: Flow<Bitmap> = _receiptBitmap.filterNotNull()
    /**
     * Derived from the bitmap state, so it reads true once a rendered bitmap exists.
     */
    val canShareReceipt: StateFlow<Boolean> = _receiptBitmap.map { it != null }.stateInViewModel(false)

    private val _receiptFile = MutableStateFlow<File?>(null)
    val receiptFile: StateFlow<File?> = _receiptFile

    override fun onCleared() {
        // The saved receipt is removed when the view model is cleared, and the reference is
        // dropped so nothing reads a deleted file.
        _receiptFile.value?.delete()
        _receiptFile.value = null
        super.onCleared()
    }

    fun loadTransactionReceipt(internalStoragePath: String) {
        viewModelScope.launchWithLoading {
            // getOrNull is given postFailure as its failure handler; on failure the file state
            // becomes null.
            _receiptFile.value = saveTransactionReceipt(transactionItemId, internalStoragePath).getOrNull(::postFailure)
        }
    }

    fun prepareReceiptBitmap(width: Int, displayDensity: Float) {
        viewModelScope.launchWithLoading {
            // Without a loaded file nothing is rendered and the bitmap state keeps its previous
            // value.
            val file = _receiptFile.value ?: return@launchWithLoading
            // Render the PDF and add shadow effect
            val rendered = addShadow(renderSinglePage(file, width, ZOOM_SCALE), SHADOW_SIZE, displayDensity)
            _receiptBitmap.value = rendered
        }
    }

    private suspend fun renderSinglePage(file: File, width: Int, scale: Float): Bitmap {
        return withContext(Dispatchers.IO) {
            // Only page 0 is rendered; the page closes first, then use closes the renderer.
            PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)).use { renderer ->
                renderer.openPage(0).renderAndClose(width, scale)
            }
        }
    }

    /**
     * close page after it gets rendered
     */
    @WorkerThread
    private fun PdfRenderer.Page.renderAndClose(width: Int, scale: Float): Bitmap {
        return use {
            createBitmap(
                this,
                width,
                scale
            ).apply { render(this, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY) }
        }
    }

    @WorkerThread
    private fun createBitmap(page: PdfRenderer.Page, bitmapWidth: Int, scale: Float = 1f): Bitmap {
        // Bitmap size is relative to the page size
        val width = bitmapWidth * scale
        // Height keeps the page aspect ratio: a 612 by 792 page at width 1080 gives (1080 / 612) *
        // 792 ≈ 1397.6, truncated to 1397.
        val height = ((width / page.width) * page.height).toInt()

        val bitmap: Bitmap = Bitmap.createBitmap(width.toInt(), height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            // Fills white so areas the PDF leaves blank are opaque rather than transparent.
            drawColor(Color.WHITE)
            drawBitmap(bitmap, 0f, 0f, null)
        }

        return bitmap
    }

    @WorkerThread
    private fun addShadow(bitmap: Bitmap, blurRadius: Float, displayDensity: Float): Bitmap {
        // extractAlpha writes the shadow's offset from the source here, negative when the blur
        // grows it past the source edges.
        val offsetXY = IntArray(2)
        val shadowPaint = Paint().apply {
            maskFilter = BlurMaskFilter(blurRadius * displayDensity, BlurMaskFilter.Blur.NORMAL)
        }
        val shadow = bitmap.extractAlpha(shadowPaint, offsetXY)
        val output = Bitmap.createBitmap(shadow.width, shadow.height, Bitmap.Config.ARGB_8888)
        val paint = Paint().apply { color = Color.BLACK }

        Canvas(output).apply {
            drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            drawBitmap(shadow, 0f, 0f, paint)
            // Subtracting the offset moves the page into place over its shadow; an offset of -8
            // draws it at 8, 8.
            drawBitmap(bitmap, 0f - offsetXY[0], 0f - offsetXY[1], null)
        }

        // Only the intermediate shadow is recycled; the source bitmap is left as it is.
        shadow.recycle()
        return output
    }

    companion object {
        /**
         * Blur radius in dp, multiplied by displayDensity to get pixels.
         */
        private const val SHADOW_SIZE = 4f
        private const val ZOOM_SCALE = 2f
    }
}
