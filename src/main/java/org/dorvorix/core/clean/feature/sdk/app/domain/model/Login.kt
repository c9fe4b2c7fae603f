/*
 * Pairs a login suffix with a login type.
 */
package org.dorvorix.core.clean.feature.sdk.app.domain.model

import org.dorvorix.base.extension.empty
import org.dorvorix.core.model.enums.LoginType

data class Login(
        val suffix: String,
        val type: LoginType
) {

    companion object {
        /**
         * The default falls back to password login.
         */
        val EMPTY = Login(String.empty(), LoginType.PASSWORD)
    }
}
