/*
 * Reads a value through reflection by loading a class by name and calling its static no-argument
 * getValue method. Any failure gives null instead of an exception.
 */
package app.web

import androidx.annotation.VisibleForTesting

import java.lang.reflect.Method

class CookieValueReader {
    private val getterName = "getValue"

    private var className = "jp.co.weltalin.android.ads.acookie.YJACookieLibrary"

    fun readValue(): String? {
        return try {
            // invoke(null) only works for a static method; a missing class or method, or an
            // exception inside the call, returns null, as does a null result.
            getGetterMethod(loadClass()).invoke(null)?.toString()
        } catch (e: Exception) {
            null
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun loadClass(): Class<*> {
        return Class.forName(className)
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun getGetterMethod(aCookieClass: Class<*>): Method {
        return aCookieClass.getMethod(getterName)
    }
}
