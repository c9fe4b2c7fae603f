/*
 * Converts a domain AccountCredentials into the UI CredentialsPresentation that the credentials
 * factories read.
 */
package org.dorvorix.core.clean.feature.ui.topup.bank.converter

import org.dorvorix.core.clean.feature.sdk.topup.bank.domain.model.AccountCredentials
import org.dorvorix.core.clean.feature.ui.topup.bank.model.CredentialsPresentation

/**
 * Arguments are passed by position, so reordering properties in either class silently shifts
 * values between same-typed fields.
 */
fun AccountCredentials.toCredentialsPresentation(): CredentialsPresentation = CredentialsPresentation(
        accountName,
        address,
        bank,
        accountNumber,
        bankId,
        reference,
        paymentType,
        currency,
        phoneNumber,
        hint)
