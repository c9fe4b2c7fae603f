/*
 * Encodes the text with ZXing's MultiFormatWriter into a bit matrix, then builds an ARGB_8888
 * bitmap of that matrix's own width and height from it. Each set bit becomes a black pixel and
 * each clear bit a white one.
 */
package org.dorvorix.core.components.qrcode.qrcodegenerator

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException

/**
 * Draws a barcode of [BarcodeFormat] as a black-on-white bitmap.
 */
object QRCodeGenerator {

    @JvmStatic
    @Throws(WriterException::class)
    fun encodeAsBitmap(contents: String, format: BarcodeFormat, width: Int, height: Int): Bitmap {
        val matrix = MultiFormatWriter().encode(contents, format, width, height)
        // Pixels go row by row. In a matrix 3 wide, index 7 reads x = 7 % 3 = 1 and y = 7 / 3 = 2.
        val pixels = IntArray(matrix.width * matrix.height) { index ->
            if (matrix.get(index % matrix.width, index / matrix.width)) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }
}
