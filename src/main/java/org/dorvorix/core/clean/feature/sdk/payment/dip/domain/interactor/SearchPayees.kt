/*
 * Turns the payee stream from ObservePayees into a searchable stream. It refilters the latest
 * payee list against the latest query whenever either one emits. When no payee matches, the query
 * is read as an international phone number and offered as a single new contact. Failures from this
 * use case are reported as payee-not-found.
 */
package org.dorvorix.core.clean.feature.sdk.payment.dip.domain.interactor

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.failure.DipTransferFailure
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.Payee
import org.dorvorix.either.Either
import org.dorvorix.either.map
import org.dorvorix.either.success

typealias PermissionRequester = suspend () -> Boolean

class SearchPayees(private val observePayees: ObservePayees) :
    UseCase<Flow<Either<Failure<*>, List<Payee>>>, SearchPayees.Params>() {

    class Params(
        val permissionRequester: PermissionRequester,
        val searchFlow: Flow<String>
    )

    override suspend fun run(params: Params): Either<Failure<*>, Flow<Either<Failure<*>, List<Payee>>>> {
        val result = observePayees(params.permissionRequester)
        return success(
            result.getOrReturn().combine(params.searchFlow) { items, query ->
                items.map { search(it, query) }
            }
        )
    }

    suspend operator fun invoke(
        permissionRequester: PermissionRequester,
        searchFlow: Flow<String>
    ): Either<Failure<*>, Flow<Either<Failure<*>, List<Payee>>>> =
        invoke(Params(permissionRequester, searchFlow))

    /**
     * Filter payees based on search query,
     * Suggest dialing as a new contact in case no regular contact has been found.
     */
    private fun search(items: List<Payee>, searchQuery: String): List<Payee> {
        val filteredResults = items.filter { it.matches(searchQuery) }
        return filteredResults.ifEmpty {
            // Keeps only digits and plus signs, then forces a leading plus, e.g. " (20) 7946-0000"
            // becomes "2079460000" and then "+2079460000".
            val cleanQuery =
                searchQuery.trim().replace(NOT_PHONE_CHARS, String.empty())
                    .let { if (it.startsWith(PLUS)) it else PLUS + it } // always parsed in the international '+' form
            try {
                // With the unknown region "ZZ", the parser takes the country from the number's
                // leading plus code.
                val phoneNumber = phoneUtil.parse(cleanQuery, INTERNATIONAL)
                // The suggestion is returned even for an invalid number; its validity is passed
                // along as a flag instead.
                listOf(
                    Payee.NewContact(
                        // normalized phone number
                        phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL),
                        phoneUtil.isValidNumber(phoneNumber)
                    )
                )
            } catch (pe: NumberParseException) {
                // A query that cannot be parsed, such as plain letters reduced to "+", yields no
                // suggestions at all.
                emptyList()
            }
        }
    }

    private val phoneUtil = PhoneNumberUtil.getInstance()

    companion object {
        private const val INTERNATIONAL = "ZZ"
        private const val PLUS = '+'

        /**
         * Character filter for phone patterns.
         */
        private val NOT_PHONE_CHARS = "[^\\d+]".toRegex()
    }

    override fun wrapFailure(causedBy: Failure<*>?, at: StackTraceElement?): Failure<*> =
        DipTransferFailure.PayeeNotFound(causedBy, at)
}
