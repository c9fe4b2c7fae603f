/*
 * Pairs a payload string with its panTail; EMPTY builds both from String.empty().
 */
package org.dorvorix.core.clean.feature.sdk.gpay.domain.model

import org.dorvorix.base.extension.empty

data class CardPayload(val value: String, val panTail: String) {

    companion object {

        val EMPTY = CardPayload(
            String.empty(),
            String.empty())
    }
}
