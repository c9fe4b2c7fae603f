/*
 * Reads the device's phone-number rows from the contacts provider and turns each row into a
 * ContactEntity. The query asks only for name, thumbnail URI and number, sorted by the primary
 * sort key, so a contact with several numbers appears once per number.
 */
package org.dorvorix.core.clean.feature.sdk.contact.data

import android.content.Context
import android.provider.ContactsContract
import org.dorvorix.base.data.datasource.Result
import org.dorvorix.core.clean.feature.sdk.contact.data.entity.ContactEntity

class ContactsService(private val appContext: Context) : ContactsApi {

    companion object {
        private val CONTENT_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
        private const val DISPLAY_NAME = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
        private const val AVATAR_URI = ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI
        private const val PHONE_NUMBER = ContactsContract.CommonDataKinds.Phone.NUMBER
        private const val ORDER_BY_NAME = ContactsContract.Contacts.SORT_KEY_PRIMARY
        private val PROJECTION = arrayOf(
            DISPLAY_NAME,
            AVATAR_URI,
            PHONE_NUMBER
        )
    }

    override suspend fun getContacts(): Result<List<ContactEntity>> {
        val cursor = appContext.contentResolver.query(CONTENT_URI, PROJECTION, null, null, ORDER_BY_NAME)

        // A null cursor and a cursor with no rows both give a successful empty list, and any
        // cursor is closed first.
        if (cursor == null || cursor.count == 0) {
            cursor?.close()

            return Result.success(emptyList())
        }

        val contacts = arrayListOf<ContactEntity>()

        while (cursor.moveToNext()) {
            contacts.add(ContactEntity(
                cursor.getString(cursor.getColumnIndex(DISPLAY_NAME)) ?: "",
                cursor.getString(cursor.getColumnIndex(PHONE_NUMBER)) ?: "",
                cursor.getString(cursor.getColumnIndex(AVATAR_URI)) ?: ""
            ))
        }

        cursor.close()

        return Result.success(contacts)
    }
}
