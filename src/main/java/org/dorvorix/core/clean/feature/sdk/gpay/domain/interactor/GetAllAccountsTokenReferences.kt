/*
 * Abstract no-input use case giving a list of AccountTokenReferences; subclasses implement run and
 * fill it.
 */
package org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor

import org.dorvorix.core.clean.feature.sdk.gpay.domain.model.AccountTokenReferences
import org.dorvorix.base.domain.interactor.UseCase

abstract class GetAllAccountsTokenReferences : UseCase<List<AccountTokenReferences>, UseCase.None>()
