/*
 * Builds the labelled credential rows shown for an HUF account, keyed by display slot, from a
 * CredentialsPresentation. It takes the account-name, beneficiary address, bank, account-number,
 * BIC/SWIFT and phone values, formats the account number as an IBAN and suffixes its label with
 * the currency. Rows whose field comes back null are dropped. The resulting map keeps declaration
 * order.
 */
package org.dorvorix.core.clean.feature.ui.topup.bank.factory

import android.content.Context
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.topup.bank.model.CredentialsField
import org.dorvorix.core.clean.feature.ui.topup.bank.model.CredentialsPresentation
import org.dorvorix.core.utils.StringUtils

object HufCredentialsFactory : CredentialsFactory() {
    override val title: Int = R.string.huf_account_header

    /**
     * Keys are slot numbers and skip 5. With currency "HUF", row 3's label reads "<number label>
     * HUF".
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
                            context.getString(R.string.credential_label_number) + " " + model.currency,
                            StringUtils.formatIbanValue(model.accountNumber)),
                    4 to CredentialsField.credentialsField(
                            context.getString(R.string.credential_label_bic_swift),
                            model.bankId),
                    6 to CredentialsField.credentialsField(
                            context.getString(R.string.phone_number),
                            model.phoneNumber)
            ).filterValues {
                // Removes rows that credentialsField returned as null, leaving a gap in the keys
                // rather than a null entry.
                it != null
            }.mapValues {
                // The assertion cannot fail after the filter above. It only narrows the map's
                // value type to non-null.
                it.value!!
            }
}
