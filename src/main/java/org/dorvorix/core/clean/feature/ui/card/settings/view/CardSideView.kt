/*
 * Draws a card image with two blurred drop shadows beneath it inside a FrameLayout. Whenever the
 * image or the view size changes, the image is rendered into two view-sized bitmaps. These are
 * blurred with a large and a small radius by a RenderScript blur shared by all instances. onDraw
 * paints both shadows shifted down with fixed alphas and then the image on top. A mask drawable
 * can be laid over the image through the view overlay, and touches go to a stored listener.
 */
package org.dorvorix.core.clean.feature.ui.card.settings.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat

import org.dorvorix.core.R

class CardSideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    @AttrRes defStyleAttr: Int = R.attr.cardSideViewStyle,
    @StyleRes defStyleRes: Int = R.style.CardSideView
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Lazily creates one RenderScript context and one blur script, kept in the companion and
     * reused by every instance in createShadow. They are built on the application context so the
     * cache does not keep a view's own context.
     */
    companion object {
        private var renderScript: RenderScript? = null
        private var blur: ScriptIntrinsicBlur? = null

        fun getRenderScript(context: Context): RenderScript {
            if (renderScript == null)
                renderScript = RenderScript.create(context.applicationContext)
            return renderScript!!
        }

        fun getBlur(context: Context): ScriptIntrinsicBlur {
            if (blur == null) {
                val renderScript = getRenderScript(context)
                blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
            }

            return blur!!
        }

        private const val PADDING_SCALE: Float = 2.0f
        private const val SHADOW_SCALE_ALPHA = .6f
        private const val SHADOW_SCALE_RGB = .85f

        /**
         * Paint alphas for the two shadow passes: 255 * 0.8 truncates to 204 and 255 * 0.2 to 51.
         */
        private const val BIG_BLUR_ALPHA = (255 * 0.8f).toInt()
        private const val SMALL_BLUR_ALPHA = (255 * 0.2f).toInt()
        private const val TRANSLATE_SHADOW = 4
    }

    private val imageBounds = Rect()
    private val shadowBounds = RectF()

    private val freezeMaskDrawable = ContextCompat.getDrawable(context, R.drawable.ic_mask_group)

    /**
     * The matrix scales RGB by 0.85 and alpha by 0.6, so an opaque white pixel becomes a
     * translucent light grey before each pass's paint alpha is applied.
     */
    private val shadowPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        colorFilter = ColorMatrixColorFilter(ColorMatrix().apply {
            setScale(
                SHADOW_SCALE_RGB,
                SHADOW_SCALE_RGB,
                SHADOW_SCALE_RGB,
                SHADOW_SCALE_ALPHA
            )
        })
    }

    private var bigBlurRadius = 24f
    private var smallBlurRadius = 8f
    private var placeholder: Drawable? = null
    /**
     * Setting the image points it at imageBounds and regenerates both shadows. When set from init
     * before layout, createShadows returns early because shadowBounds is still empty.
     */
    var image: Drawable? = null
        set(value) {
            field = value
            setImageBounds()
            createShadows()
            postInvalidateOnAnimation()
        }

    /**
     * Sized to the whole view rather than the image, so the blur can spread into the padding
     * around it.
     */
    private var bigBlurShadow: Bitmap? = null
    private var smallBlurShadow: Bitmap? = null

    private var padding = bigBlurRadius.toInt()

    private var onTouchListener: OnTouchListener? = null

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.CardSideView,
            defStyleAttr,
            defStyleRes
        )
        try {
            setBigBlurRadius(
                typedArray.getFloat(R.styleable.CardSideView_bigBlurRadius, bigBlurRadius)
                    .coerceIn(0F, 25F)
            )
            // After this line padding equals the big radius truncated, so the default 24f gives 24
            // px of inset on every side.
            padding = bigBlurRadius.toInt()

            // Both radii are clamped to 0..25, the range ScriptIntrinsicBlur accepts.
            smallBlurRadius = typedArray.getFloat(R.styleable.CardSideView_smallBlurRadius, smallBlurRadius)
                .coerceIn(0F, 25F)

            placeholder = typedArray.getDrawable(R.styleable.CardSideView_placeholder)
            image = placeholder
        } finally {
            typedArray.recycle()
        }

        // FrameLayout skips onDraw by default; clearing the flag lets the shadows and image paint.
        setWillNotDraw(false)
    }

    private fun setBigBlurRadius(value: Float) {
        bigBlurRadius = value
        padding = (bigBlurRadius * PADDING_SCALE).toInt()
    }

    fun getPlaceholder(): Drawable? = placeholder

    /**
     * The mask takes imageBounds at call time so it covers the image, and nothing happens if the
     * drawable failed to load.
     */
    fun showFreezeOverlay() {
        freezeMaskDrawable?.bounds = imageBounds
        overlay.add(freezeMaskDrawable ?: return)
    }

    fun hideFreezeOverlay() {
        overlay.remove(freezeMaskDrawable ?: return)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh:  Int) {
        // The image is inset by padding on each side: a 300x200 view with padding 24 gives (24,
        // 24, 276, 176), while the shadows span the full 300x200.
        imageBounds.set(padding, padding, w - padding + padding - padding, h - padding + padding - padding)
        shadowBounds.set(0f, 0f, w.toFloat(), h.toFloat())
        setImageBounds()
        createShadows()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val save = canvas.save()
        // Shadows are drawn 4 px lower and before the image so they sit beneath it. The restore
        // keeps the image itself unshifted.
        canvas.translate(shadowBounds.left, shadowBounds.top + TRANSLATE_SHADOW)
        shadowPaint.alpha = BIG_BLUR_ALPHA
        bigBlurShadow?.let { canvas.drawBitmap(it, 0f, 0f, shadowPaint) }
        shadowPaint.alpha = SMALL_BLUR_ALPHA
        smallBlurShadow?.let {  canvas.drawBitmap(it, 0f, 0f, shadowPaint) }
        canvas.restoreToCount(save)
        image?.draw(canvas)

        // Restores full alpha so the paint starts from a known state on the next draw.
        shadowPaint.alpha = 0xFF
    }

    /**
     * The listener runs only while enabled, and its return value is ignored, so super still
     * handles the event.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isEnabled) {
            onTouchListener?.onTouch(this, event)
        }

        return super.onTouchEvent(event)
    }

    /**
     * The listener is stored here instead of being handed to View, so it fires only from
     * onTouchEvent.
     */
    override fun setOnTouchListener(listener: OnTouchListener?) {
        this.onTouchListener = listener
    }

    private fun setImageBounds() {
        image?.bounds = imageBounds
    }

    private fun createShadows() {
        if (image == null || shadowBounds.width() == 0f) {
            return
        }

        // Existing bitmaps are cleared and reused when their size matches, otherwise reallocated.
        bigBlurShadow?.takeIf { it.width == shadowBounds.width().toInt() && it.height == shadowBounds.height().toInt() }
            ?.let { it.eraseColor(Color.TRANSPARENT) } ?:
        run {
            bigBlurShadow = Bitmap.createBitmap(
                shadowBounds.width().toInt(), shadowBounds.height().toInt(), Bitmap.Config.ARGB_8888
            )
        }
        smallBlurShadow?.takeIf { it.width == shadowBounds.width().toInt() && it.height == shadowBounds.height().toInt() }
            ?.let { it.eraseColor(Color.TRANSPARENT) } ?:
        run {
            smallBlurShadow = Bitmap.createBitmap(
                shadowBounds.width().toInt(), shadowBounds.height().toInt(), Bitmap.Config.ARGB_8888
            )
        }

        // One Canvas is retargeted to each bitmap in turn.
        val canvas = Canvas()
        createShadow(bigBlurShadow, canvas, bigBlurRadius)
        createShadow(smallBlurShadow, canvas, smallBlurRadius)
    }

    private fun createShadow(shadow: Bitmap?, canvas: Canvas, blurRadius: Float) {
        canvas.setBitmap(shadow)
        // Once onSizeChanged has set imageBounds' left and top to padding, this offset is zero, so
        // the image lands where onDraw draws it.
        canvas.translate(padding - imageBounds.left.toFloat(), padding - imageBounds.top.toFloat())
        image?.draw(canvas)
        val renderScript = getRenderScript(context)
        val blur = getBlur(context)
        // The !! holds because createShadows allocates both bitmaps first. The blur writes to a
        // separate allocation, is copied back into the same bitmap, and both allocations are
        // destroyed on every call.
        val input = Allocation.createFromBitmap(renderScript, shadow!!)
        val output = Allocation.createTyped(renderScript, input.type)
        blur.setRadius(blurRadius.coerceIn(0f, 25f))
        blur.setInput(input)
        blur.forEach(output)
        output.copyTo(shadow)
        input.destroy()
        output.destroy()
    }
}
