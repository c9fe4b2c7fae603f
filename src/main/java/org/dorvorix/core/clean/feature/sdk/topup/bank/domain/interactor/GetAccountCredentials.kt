/*
 * Loads account credentials from the repository and returns them sorted, passing any failure
 * through unchanged. The comparator sorts on a key taken from paymentType. Type 4 moves forward
 * only when the client profile's legal-contract country code equals GB, ignoring case.
 */
package org.dorvorix.core.clean.feature.sdk.topup.bank.domain.interactor

import kotlin.coroutines.CoroutineContext
import kotlin.math.sign
import kotlinx.coroutines.Dispatchers
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.topup.bank.data.TopupBankRepository
import org.dorvorix.core.clean.feature.sdk.topup.bank.domain.model.AccountCredentials
import org.dorvorix.core.model.ProfileInfoModel
import org.dorvorix.either.Either

class GetAccountCredentials(
    private val topupBankRepository: TopupBankRepository,
    private val getClientProfile: () -> ProfileInfoModel,
    context: CoroutineContext = Dispatchers.IO
) : UseCase<List<AccountCredentials>, UseCase.None>(context) {

    /**
     * Left is returned as it is. For Right, sortedWith builds a new list, and because that sort is
     * stable, entries with equal keys keep the repository's order.
     */
    override suspend fun run(params: UseCase.None): Either<Failure<*>, List<AccountCredentials>> =
        when (val result = topupBankRepository.getAccountCredentials()) {
            is Either.Left -> result
            is Either.Right -> Either.Right(result.b.sortedWith(comparator))
        }

    // Payment type 3 goes first, then type 4 for UK legal contracts, the rest by type.
    private val comparator = Comparator<AccountCredentials> { l, r ->
        val left =
            when {
                // For example, with types 1, 4 and 3 and a GB contract, the keys are 1, -5 and
                // -10, giving the order 3, 4, 1. Without a GB contract the keys are 1, 4 and -10,
                // giving 3, 1, 4.
                l.paymentType == 3L -> -10L
                l.paymentType == 4L && isUKLegalContract -> -5L
                else -> l.paymentType
            }
        val right =
            when {
                r.paymentType == 3L -> -10L
                r.paymentType == 4L && isUKLegalContract -> -5L
                else -> r.paymentType
            }
        // sign of the Float difference gives -1, 0 or 1. For example, keys -5 and 1 give sign(-6f)
        // = -1, so the left entry sorts first.
        sign(left.toFloat() - right.toFloat()).toInt()
    }

    /**
     * As a getter it fetches the profile again on each read. The && above reads it only for type-4
     * entries.
     */
    private val isUKLegalContract: Boolean
        get() = "GB".equals(getClientProfile().countryOfLegalContract.code, ignoreCase = true)
}
