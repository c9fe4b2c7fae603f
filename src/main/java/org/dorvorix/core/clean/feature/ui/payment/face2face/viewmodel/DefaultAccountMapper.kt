/*
 * Singleton (Account) -> SourceAccount mapper whose invoke is delegated to the toSourceAccount
 * extension, usable wherever such a function is expected.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.viewmodel

import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.SourceAccount
import org.dorvorix.core.clean.feature.ui.payment.dip.converter.toSourceAccount

internal object DefaultAccountMapper : (Account) -> SourceAccount by (Account::toSourceAccount)
