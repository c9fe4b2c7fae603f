/*
 * Builds one payee list from two sources: pals from the transfer repository and device contacts
 * turned into Payee.Contact entries. Both fetches start concurrently in a scope made from the use
 * case's coroutine context.
 */
package org.dorvorix.core.clean.feature.sdk.payment.dip.domain.interactor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.contact.data.ContactsRepository
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.DipTransferRepository
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.Payee
import org.dorvorix.either.Either
import org.dorvorix.either.success

class GetPayees(
    private val dipTransferRepository: DipTransferRepository,
    private val contactsRepository : ContactsRepository
) : UseCase<List<Payee>, UseCase.None>() {

    /**
     * Created once per instance, so both async calls in run share this scope.
     */
    val scope = CoroutineScope(coroutineContext)

    override suspend fun run(params: None): Either<Failure<*>, List<Payee>> {

        val contactsDeferred = scope.async {
            contactsRepository.getContacts()
                .getOrReturn()
                .map {
                // Only name, phone and avatarUri carry into each contact payee.
                Payee.Contact(
                    name = it.name,
                    phone = it.phone,
                    avatarUri = it.avatarUri
                )
            }
        }

        val palsDeferred = scope.async {
            dipTransferRepository.getPals()
                .getOrReturn()
        }

        // Both fetches are already running, so waiting here takes about as long as the slower one.
        val pals = palsDeferred.await()

        // Pals come first; two pals and three contacts give five payees, pals at indices 0 and 1.
        return (pals + contactsDeferred.await()).success()
    }
}
