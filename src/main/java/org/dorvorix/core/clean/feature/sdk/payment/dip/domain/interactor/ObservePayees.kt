package org.dorvorix.core.clean.feature.sdk.payment.dip.domain.interactor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.contact.data.ContactsRepository
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.DipTransferRepository
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.failure.DipTransferFailure
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.Payee
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.mapList
import org.dorvorix.either.success

/**
 * Observes the payees list: an optional loading marker, followed by pals and then phone contacts.
 *
 * Contacts are only loaded when the permission requester passed to [run] grants access.
 */

class ObservePayees(
    private val dipTransferRepository: DipTransferRepository,
    private val contactsRepository: ContactsRepository,
) : UseCase<Flow<Either<Failure<*>, List<Payee>>>, suspend () -> Boolean>() {

    private val scope = CoroutineScope(coroutineContext)
    private val isLoading = MutableStateFlow(value = false)
    /**
     * Starts as an empty success, so the combined flow can emit before any load finishes and a
     * denied permission looks the same as having no contacts.
     */
    private val contacts = MutableStateFlow<Either<Failure<*>, List<Payee>>>(success(emptyList()))
    private val pals = MutableStateFlow<Either<Failure<*>, List<Payee>>>(success(emptyList()))

    // A failure of either source fails the whole list
    private val payees: Flow<Either<Failure<*>, List<Payee>>> = combine(isLoading, contacts, pals) { loading, contacts, pals ->
        val contactList = when (contacts) {
            is Either.Left -> return@combine failure(wrapFailure(contacts.a))
            is Either.Right -> contacts.b
        }
        // Contacts are checked first, so if both sources fail, the contacts failure is the one
        // wrapped and returned.
        val palList = when (pals) {
            is Either.Left -> return@combine failure(wrapFailure(pals.a))
            is Either.Right -> pals.b
        }
        // The loading marker comes first, then pals, then contacts; for example, loading with 2
        // pals and 3 contacts gives 6 items.
        success((if (loading) listOf(Payee.Loading) else emptyList()) + palList + contactList)
    }

    /**
     * Loading runs in a launched job, and the flow is returned without waiting for it, so
     * collectors see every state change as it happens.
     */
    override suspend fun run(params: suspend () -> Boolean) = scope.launch {
        isLoading.value = true
        // Both sources load at the same time, and the loading flag is cleared only after both have
        // finished.
        awaitAll(async { getContacts(params) }, async { getPals() })
        isLoading.value = false
    }.let { success(payees) }

    private suspend fun getPals() {
        pals.value = dipTransferRepository.getPals()
    }

    private suspend fun getContacts(permissionRequester: suspend () -> Boolean) {
        with(contactsRepository) {
            // If permission is denied, contacts become an empty success rather than a failure, so
            // pals still show.
            contacts.value = if (!permissionRequester()) success(emptyList())
            else getContacts() mapList { contact ->
                with(contact) {
                    Payee.Contact(
                        name = name,
                        phone = phone,
                        avatarUri = avatarUri
                    )
                }
            }
        }
    }

    /**
     * Failures from either source are wrapped as CantLoadPayees, which keeps the original as the
     * cause.
     */
    override fun wrapFailure(causedBy: Failure<*>?, at: StackTraceElement?): Failure<*> =
        DipTransferFailure.CantLoadPayees(causedBy, at)
}
