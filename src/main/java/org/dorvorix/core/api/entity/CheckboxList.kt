package org.dorvorix.core.api.entity

/**
 * One consent as the registration sends it: its type and whether the client agreed.
 */
class CheckboxList {
    var typeId: String? = null
    var selected: Boolean = false
}
