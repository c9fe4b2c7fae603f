/*
 * Builds the credential rows for a SWIFT transfer from a CredentialsPresentation, under the
 * generic account title. It fills slots 0 to 4 with the account name, beneficiary address, bank,
 * IBAN-formatted account number and BIC/SWIFT code. Rows whose field is null are dropped.
 */
package org.dorvorix.core.clean.feature.ui.topup.bank.factory

import android.content.Context
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.topup.bank.model.CredentialsField
import org.dorvorix.core.clean.feature.ui.topup.bank.model.CredentialsPresentation
import org.dorvorix.core.utils.StringUtils

object SwiftCredentialsFactory : CredentialsFactory() {
    override val title: Int = R.string.your_account

    /**
     * This uses the same slot layout as the HUF factory, minus phone slot 6. The account-number
     * label is the IBAN prefix followed by a space and the model's currency.
     */
    override fun produceFields(context: Context, model: CredentialsPresentation): Map<Int, CredentialsField> =
            mapOf(
                    0 to CredentialsField.credentialsField(
                            context.getString(R.string.credential_label_account_name),
                            model.accountName),
                    1 to CredentialsField.credentialsField(
                            context.getString(R.string.credential_label_bebeficiary_address),
                            model.address),
                    2 to CredentialsField.credentialsField(
                            context.getString(R.string.credential_label_bebeficiary_bank),
                            model.bankName),
                    3 to CredentialsField.credentialsField(
                            context.getString(R.string.credential_label_iban_prefix) + " " + model.currency,
                            StringUtils.formatIbanValue(model.accountNumber)),
                    4 to CredentialsField.credentialsField(
                            context.getString(R.string.credential_label_bic_swift),
                            model.bankId)

            ).filterValues {
                // Drops rows that credentialsField returned as null.
                it != null
            }.mapValues {
                // The assertion cannot fail here, since nulls were removed above. It only narrows
                // the value type.
                it.value!!
            }
}
