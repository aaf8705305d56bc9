package com.dorromex.juhuishop.util

import android.content.Context
import android.location.LocationManager
import android.net.Uri
import android.provider.ContactsContract
import java.security.MessageDigest

/**
 * Emptiness checks for texts and lists, and small text and device helpers.
 */
object StringUtils {
    @JvmStatic
    fun isEmpty(s: CharSequence?): Boolean = s == null || s.isEmpty()

    @JvmStatic
    fun isEmpty(c: Collection<*>?): Boolean = c == null || c.isEmpty()

    /** MD5 of the UTF-8 bytes as 32 lower-case hex digits. */
    fun md5Decode32(s: String): String =
        MessageDigest.getInstance("MD5").digest(s.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }

    /** True when the GPS or the network location provider is switched on. */
    fun isLocationEnabled(context: Context): Boolean {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /** Name and first phone number of the contact that the picker returned: [name, number]. */
    fun getPhoneContacts(uri: Uri?, context: Context): Array<String> {
        val contact = arrayOf("", "")
        if (uri == null) return contact
        val resolver = context.contentResolver
        var id: String? = null
        resolver.query(uri, arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) {
                id = it.getString(0)
                contact[0] = it.getString(1) ?: ""
            }
        }
        if (id == null) return contact
        resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER),
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", arrayOf(id), null)?.use {
            if (it.moveToFirst()) contact[1] = it.getString(0) ?: ""
        }
        return contact
    }

    /** How often [part] occurs in [s]: a spec of n parts joined by "-" holds n - 1. */
    @JvmStatic
    fun num(s: String, part: String): Int = s.split(part).size - 1
}
