package org.dorvorix.core.model.enums

/**
 * How a profile screen opens; passed in the intent under the enum's simple name.
 */
enum class ProfileMode {
    EDIT
}
