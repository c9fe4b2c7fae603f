/*
 * An image view that clips what it draws to the shape of a mask drawable. The mask is turned into
 * a bitmap once, when the view is built. Each draw renders the normal image into an offscreen
 * layer, then draws the mask stretched over the whole view with DST_IN, so only pixels under the
 * mask's opaque areas remain.
 */
package org.dorvorix.ui.view.imageview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import org.dorvorix.ui.R

class MaskedImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    private val maskBitmap = getBitmapFromVectorDrawable(R.drawable.ic_mask_dip)

    override fun draw(canvas: Canvas?) {
        // Draw into an offscreen layer, then keep only the pixels covered by the mask (DST_IN)
        val saveCount = canvas?.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        super.draw(canvas)
        // The paint and the xfermode sit in the companion, so all instances share them. The
        // xfermode is cleared at the end, so the shared paint does not carry DST_IN outside this
        // method.
        paint.xfermode = xfermode
        canvas?.drawBitmap(
            maskBitmap,
            Rect(0, 0, maskBitmap.width, maskBitmap.height),
            Rect(0, 0, width, height),
            paint)
        // Restoring merges the masked layer back onto the parent canvas. This must follow the mask
        // draw, or the image would appear unclipped.
        canvas?.restoreToCount(saveCount ?: 0)
        paint.xfermode = null
    }

    private fun getBitmapFromVectorDrawable(drawableId: Int): Bitmap {
        val drawable = ContextCompat.getDrawable(context, drawableId)!!

        // The bitmap takes the drawable's intrinsic size, and the bounds below cover all of it, so
        // the vector fills it exactly.
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        return bitmap
    }


    companion object {

        val xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    }
}
