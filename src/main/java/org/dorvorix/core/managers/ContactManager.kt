package org.dorvorix.core.managers

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.util.LruCache
import org.dorvorix.core.components.list.CursorList
import org.dorvorix.core.model.ContactData
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Legacy access to the phone's contacts, read from the contacts provider. Reading needs the
 * contacts permission; callers ask for it first.
 */
class ContactManager private constructor() : KoinComponent {

    /**
     * Every phone number of every contact, sorted by name, with the columns the default factory
     * reads. A new query on each access; null when the provider gives none.
     */
    val allContactsCursor: Cursor?
        get() = get<Context>().contentResolver.query(
            Phone.CONTENT_URI,
            arrayOf(Phone.DISPLAY_NAME, Phone.PHOTO_THUMBNAIL_URI, Phone.NUMBER),
            null,
            null,
            Phone.SORT_KEY_PRIMARY
        )

    /**
     * Builds a ContactData from the row the cursor stands on. The last cacheSize contacts built
     * are kept by row position, so scrolling back over a row does not read it again.
     */
    fun getDefaultContactFactory(cacheSize: Int): CursorList.ItemFactory<ContactData> {
        val cache = LruCache<Int, ContactData>(cacheSize)
        return CursorList.ItemFactory { cursor, thumbnailSize ->
            cache.get(cursor.position) ?: ContactData(
                cursor.getString(cursor.getColumnIndexOrThrow(Phone.DISPLAY_NAME)),
                cursor.getString(cursor.getColumnIndexOrThrow(Phone.PHOTO_THUMBNAIL_URI))
                    ?.let(Uri::parse) ?: Uri.EMPTY,
                cursor.getString(cursor.getColumnIndexOrThrow(Phone.NUMBER)),
                thumbnailSize
            ).also { cache.put(cursor.position, it) }
        }
    }

    companion object {
        private val instance = ContactManager()

        @JvmStatic
        fun getInstance(): ContactManager = instance
    }
}
