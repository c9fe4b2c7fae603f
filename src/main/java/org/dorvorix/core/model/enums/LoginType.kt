/*
 * Login types keyed by alias; byAlias returns PIN for any unmatched alias.
 */
package org.dorvorix.core.model.enums

enum class LoginType(val alias: String) {
    PIN("PIN"),
    PASSWORD("PASS");

    companion object {
        fun byAlias(alias: String): LoginType = values().firstOrNull { it.alias == alias } ?: PIN
    }
}
