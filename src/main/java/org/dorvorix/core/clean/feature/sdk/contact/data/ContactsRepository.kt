/*
 * Maps raw contact entities from ContactsApi into domain Contact objects. An API failure becomes a
 * Failure through cacheFailureFactory, so callers get an Either rather than a Result.
 */
package org.dorvorix.core.clean.feature.sdk.contact.data

import android.net.Uri
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.repository.Repository
import org.dorvorix.base.domain.repository.cacheFailureFactory
import org.dorvorix.core.clean.feature.sdk.contact.domain.model.Contact
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.success

interface ContactsRepository {

    suspend fun getContacts(): Either<Failure<*>, List<Contact>>

    class Android(private val contactsApi: ContactsApi) : Repository(), ContactsRepository {

        override suspend fun getContacts() : Either<Failure<*>, List<Contact>> =
            contactsApi
                .getContacts()
                .fold(
                    { entities ->
                        success( entities.map { Contact(it.name, it.phone, if (it.avatarUri.isEmpty()) null else Uri.parse(it.avatarUri) ) } )
                    },
                    { failure(cacheFailureFactory.produce(it!!)) }
                )
    }
}
