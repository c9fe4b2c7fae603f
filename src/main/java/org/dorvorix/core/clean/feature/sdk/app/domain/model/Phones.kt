/*
 * Holds one phone info line; EMPTY builds it from String.empty().
 */
package org.dorvorix.core.clean.feature.sdk.app.domain.model

import org.dorvorix.base.extension.empty

data class Phones(val infoLine: String) {

    companion object {
        val EMPTY = Phones(String.empty())
    }
}
