/*
 * Declares the suspending source of raw contact entities, wrapped in a Result.
 */
package org.dorvorix.core.clean.feature.sdk.contact.data

import org.dorvorix.base.data.datasource.Result
import org.dorvorix.core.clean.feature.sdk.contact.data.entity.ContactEntity

interface ContactsApi {

    suspend fun getContacts(): Result<List<ContactEntity>>
}
