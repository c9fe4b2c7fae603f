/*
 * Abstract no-input use case returning a list of Account; subclasses implement run.
 */
package org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor

import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.base.domain.interactor.UseCase

abstract class GetEligibleForGPayAccounts : UseCase<List<Account>, UseCase.None>()
