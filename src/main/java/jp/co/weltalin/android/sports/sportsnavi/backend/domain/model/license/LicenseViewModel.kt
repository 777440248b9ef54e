/*
 * Exposes the repository's license text; the liveData builder runs its block and forwards that
 * LiveData through emitSource once it becomes active.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.license

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

class LicenseViewModel(
    private val licenseRepository: LicenseRepository
) : ViewModel() {

    val licenseText: LiveData<String> = liveData {
        emitSource(licenseRepository.getLicenseText())
    }
}
