/*
 * Clickable span left unstyled whose listener runs only on every tenth click.
 */
package org.dorvorix.ui.span

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class HiddenClickableSpan(private val clickListener: (View) -> Unit) : ClickableSpan() {

  var counter = 0

  override fun onClick(widget: View) {
    // Pre-increment: the tenth click reaches 10, resets and passes.
    if (++counter < 10) return
    counter = 0
    clickListener(widget)
  }

  override fun updateDrawState(paint: TextPaint) = Unit

}
