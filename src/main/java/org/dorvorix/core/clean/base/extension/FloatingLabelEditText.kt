/*
 * Sets value only when it differs from the current text, treating null as empty.
 */
package org.dorvorix.core.clean.base.extension

import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText

fun FloatingLabelEditText.setValueIfChanged(value: String) {

    if (value != (this.value?.toString() ?: "")) {
        this.value = value
    }

}
