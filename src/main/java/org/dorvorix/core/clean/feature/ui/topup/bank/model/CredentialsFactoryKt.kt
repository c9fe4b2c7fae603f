package org.dorvorix.core.clean.feature.ui.topup.bank.model

import org.dorvorix.core.clean.feature.ui.topup.bank.factory.CredentialsFactory
import org.dorvorix.core.clean.feature.ui.topup.bank.factory.HufCredentialsFactory
import org.dorvorix.core.clean.feature.ui.topup.bank.factory.PlnCredentialsFactory
import org.dorvorix.core.clean.feature.ui.topup.bank.factory.SwiftCredentialsFactory

private const val PAYMENT_TYPE_HUF = 1
private const val PAYMENT_TYPE_PLN = 2

/**
 * The factory for a payment type: 1 is a HUF account, 2 a PLN account, any other an international
 * (IBAN and SWIFT) account.
 */
fun Int.getCredentialsFactory(): CredentialsFactory =
    when (this) {
        PAYMENT_TYPE_HUF -> HufCredentialsFactory
        PAYMENT_TYPE_PLN -> PlnCredentialsFactory
        else -> SwiftCredentialsFactory
    }

fun Long.getCredentialsFactory(): CredentialsFactory = toInt().getCredentialsFactory()
