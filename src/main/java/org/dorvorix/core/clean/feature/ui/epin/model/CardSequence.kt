package org.dorvorix.core.clean.feature.ui.epin.model

/**
 * Where the client is in setting the ePINs of the cards that lack one.
 */
enum class CardSequence {
    FIRST,
    MEDIATE,
    LAST,
    NONE
}
