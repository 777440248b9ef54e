/*
 * Reads the license asset through AssetTextReader on each call and wraps the text in a LiveData
 * that already holds its value, so an observer gets it at once.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.license

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class LicenseRepository(
    private val textReader: AssetTextReader
) {
    fun getLicenseText(): LiveData<String> {
        val licenseText = textReader.readAssetText(LICENSE_FILE_NAME)
        return MutableLiveData<String>().apply { value = licenseText }
    }

    companion object {
        private const val LICENSE_FILE_NAME = "license.txt"
    }
}
