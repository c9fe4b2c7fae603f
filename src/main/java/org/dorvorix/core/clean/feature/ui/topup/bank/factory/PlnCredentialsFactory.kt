/*
 * Builds the credential rows for a PLN account from a CredentialsPresentation, keeping only the
 * account name and an NRB-formatted account number. Like the other factories, it drops rows whose
 * field is null.
 */
package org.dorvorix.core.clean.feature.ui.topup.bank.factory

import android.content.Context
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.topup.bank.model.CredentialsField
import org.dorvorix.core.clean.feature.ui.topup.bank.model.CredentialsPresentation
import org.dorvorix.core.utils.StringUtils

object PlnCredentialsFactory : CredentialsFactory() {
    override val title: Int = R.string.pln_account_header

    /**
     * Only slots 0 and 3 are used, so a PLN account shows no address, bank, BIC or phone rows even
     * when the model has them.
     */
    override fun produceFields(context: Context, model: CredentialsPresentation): Map<Int, CredentialsField> =
            mapOf(
                    0 to CredentialsField.credentialsField(
                            context.getString(R.string.credential_label_account_name),
                            model.accountName),
                    3 to CredentialsField.credentialsField(
                            context.getString(R.string.credential_label_nrb),
                            StringUtils.formatNrbValue(model.accountNumber))
            ).filterValues {
                // A null field removes its slot entirely, so the result can hold one entry or
                // none.
                it != null
            }.mapValues {
                it.value!!
            }
}
