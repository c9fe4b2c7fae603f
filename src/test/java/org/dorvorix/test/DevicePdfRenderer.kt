/*
 * Replaces the platform PDF renderer under Robolectric by reading the whole file once in the
 * constructor and keeping only a page count and one page size. openPage builds a real
 * PdfRenderer.Page, whose constructor the nested Page shadow intercepts to keep this renderer's
 * shadow. Every page then reports that shared size, and rendering leaves the bitmap as it was.
 */
package org.dorvorix.test

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.FileInputStream
import java.io.IOException

/**
 * Stand-in for the platform's PDF renderer (PDFium), which only runs on a device: it opens a PDF,
 * counts its pages and takes their size from the first MediaBox, and renders no content.
 */
@Implements(PdfRenderer::class)
class DevicePdfRenderer {

    @RealObject
    private lateinit var real: PdfRenderer

    internal var pageWidth = 0
    internal var pageHeight = 0
    private var pages = 0

    @Implementation
    fun __constructor__(input: ParcelFileDescriptor) {
        // ISO-8859-1 maps each byte to one char, so binary streams decode without error.
        val text = String(FileInputStream(input.fileDescriptor).readBytes(), Charsets.ISO_8859_1)
        if (!text.startsWith("%PDF")) throw IOException("not a PDF")
        // Only a box with origin 0 0 and whole numbers matches: "/MediaBox [0 0 595 842]" gives
        // 595 by 842, while "[0 0 595.3 842]" fails with "no page size".
        val box = Regex("""/MediaBox\s*\[\s*0\s+0\s+(\d+)\s+(\d+)\s*]""").find(text)
            ?: throw IOException("no page size")
        pageWidth = box.groupValues[1].toInt()
        pageHeight = box.groupValues[2].toInt()
        // The \b skips "/Pages" tree nodes, so "/Type /Pages" plus two "/Type /Page" gives 2.
        pages = Regex("""/Type\s*/Page\b""").findAll(text).count()
    }

    @Implementation
    fun getPageCount(): Int = pages

    @Implementation
    fun openPage(index: Int): PdfRenderer.Page {
        // With zero pages, every index throws.
        if (index !in 0 until pages) throw IllegalArgumentException("Invalid page index")
        return ReflectionHelpers.callConstructor(
            PdfRenderer.Page::class.java,
            ClassParameter.from(PdfRenderer::class.java, real),
            ClassParameter.from(Int::class.javaPrimitiveType, index)
        )
    }

    @Implementation
    fun close() = Unit

    @Implements(PdfRenderer.Page::class)
    class Page {

        private var renderer: DevicePdfRenderer? = null

        @Implementation
        fun __constructor__(owner: PdfRenderer, index: Int) {
            // The page reads its size through the owner's shadow, so getWidth and getHeight need
            // this constructor to have run.
            renderer = Shadow.extract(owner)
        }

        @Implementation
        fun getWidth(): Int = renderer!!.pageWidth

        @Implementation
        fun getHeight(): Int = renderer!!.pageHeight

        @Implementation
        fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) = Unit

        @Implementation
        fun close() = Unit
    }
}
