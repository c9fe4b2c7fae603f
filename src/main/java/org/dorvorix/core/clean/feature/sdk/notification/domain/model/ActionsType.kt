/*
 * Ties each notification kind to a string of action codes separated by semicolons.
 */
package org.dorvorix.core.clean.feature.sdk.notification.domain.model

import org.dorvorix.base.extension.empty

enum class ActionsType(val value: String) {
    TRANSFER_NEW_PAL("R;A;"),
    TRANSFER_UNKNOWN_CURRENCY("R;CA;AWC;"),
    TRANSFER_CREATE_ACCOUNT_OR_CONVERSION("CA;AWC"),
    TRANSFER_CONVERSION("R;AWC;"),
    TRANSFER_REQUEST("R;AR;"),
    SHARING("A;D;"),
    /**
     * Several entries share a value, with three using "R" and three using "R;A;", so a value alone
     * cannot identify one entry.
     */
    REPEAT_DIP_TRANSFER("R"),
    REPEAT_REQUEST_DIP_TRANSFER("R"),
    REPEAT_TOPUP("R"),
    PAYMENT_AUTHORIZATION("R;A;"),
    PAYMENT_AUTHORIZATION_EXPIRED("R;"),
    ASPSP_AUTHENTICATION("R;A;"),
    NONE(String.empty())
}
