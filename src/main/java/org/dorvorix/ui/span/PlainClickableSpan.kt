/*
 * Clickable span that forwards every click straight to its listener.
 */
package org.dorvorix.ui.span

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class PlainClickableSpan(private val clickListener: (View) -> Unit) : ClickableSpan() {

  override fun onClick(widget: View) = clickListener(widget)

  /**
   * Skipping super drops the default underline and keeps only the link color.
   */
  override fun updateDrawState(paint: TextPaint) {
    paint.color = paint.linkColor
  }

}
