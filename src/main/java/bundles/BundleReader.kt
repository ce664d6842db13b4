/*
 * Reads a typed Parcelable through the class-checked Bundle getter, which gives null when the key
 * is absent or holds another type.
 */
package bundles

import android.os.Bundle

object BundleReader {

    fun <T> getParcelable(bundle: Bundle, key: String, clazz: Class<T>): T? = bundle.getParcelable(key, clazz)
}
