/*
 * Turns a contact picked from the address book into its list of phone numbers. A first query maps
 * the picked URI to the contact's row id. A second query reads every phone row with that contact
 * id. Each number is normalized before it goes into the Contact, and both cursors are closed by
 * use.
 */
package cn.priravan.loc.support

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract

/**
 * 从通讯录选择结果中读取联系人
 */
object ContactResolver {

    /**
     * @param phones 号码已去掉空格、横线和开头的 +86
     */
    class Contact(val phones: List<String>)

    /**
     * Reads the contact behind [uri] (an item of ContactsContract.Contacts.CONTENT_URI, as
     * ACTION_PICK returns it) and all its phone numbers. Returns null when the contact can't be
     * read, including when the contacts permission is missing.
     */
    fun resolveContact(context: Context, uri: Uri): Contact? {
        val resolver = context.contentResolver
        try {
            // Only the _ID column is requested, so index 0 below is that id. A null cursor, like
            // an empty one, gives null rather than an empty contact.
            val contactCursor = resolver.query(
                uri,
                arrayOf(ContactsContract.Contacts._ID),
                null, null, null
            ) ?: return null
            val id: String = contactCursor.use {
                if (!it.moveToFirst()) return null
                it.getString(0)
            }
            val phones = ArrayList<String>()
            // A null cursor here still returns the contact, with no phones.
            resolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER),
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                arrayOf(id),
                null
            )?.use {
                while (it.moveToNext()) {
                    // Rows whose NUMBER is null are skipped.
                    val number = it.getString(0) ?: continue
                    phones.add(normalize(number))
                }
            }
            return Contact(phones)
        } catch (e: SecurityException) {
            return null
        }
    }

    /**
     * "+86 138-1234-5678" becomes "13812345678".
     */
    private fun normalize(number: String): String {
        // Only spaces and dashes are removed, so brackets and dots stay. A prefix of 86 without
        // the plus sign is kept.
        val digits = number.replace(" ", "").replace("-", "")
        return if (digits.startsWith("+86")) digits.substring(3) else digits
    }
}
