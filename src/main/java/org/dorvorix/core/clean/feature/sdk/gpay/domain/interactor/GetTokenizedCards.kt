/*
 * Abstract use case from an account id to its TokenizedCard list, implemented by
 * ActualGetTokenizedCards.
 */
package org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor

import org.dorvorix.core.clean.feature.sdk.gpay.domain.model.TokenizedCard
import org.dorvorix.base.domain.interactor.UseCase

abstract class GetTokenizedCards : UseCase<List<TokenizedCard>, Long>()
