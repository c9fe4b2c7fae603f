/*
 * Extension that turns a floating-label edit text into a masked numeric PIN field, with its length
 * cap read from an integer resource.
 */
package org.dorvorix.core.views.utils

import android.text.InputType
import org.dorvorix.core.R
import org.dorvorix.core.utils.AndroidUtils
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText

fun FloatingLabelEditText.configurePinView() {
    maxLength = resources.getInteger(R.integer.max_length_user_pin)
    addInputFilters(AndroidUtils.DigitInputFilter())
    inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
}
