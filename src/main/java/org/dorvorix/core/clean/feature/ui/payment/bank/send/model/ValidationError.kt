/*
 * Pairs a field-name string resource with an error-message string resource.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.model

import androidx.annotation.StringRes

data class ValidationError(@StringRes val fieldName: Int, @StringRes val errorMessage: Int)
