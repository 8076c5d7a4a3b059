/*
 * Models licensing as licensed, trial or locked; only Licensed's daysLeft and Locked's license may
 * be null.
 */
package de.obvatec.feuerwehr.einsatz.core.license

sealed interface LicenseState {
    data class Licensed(val license: LicenseData, val daysLeft: Long?) : LicenseState
    data class Trial(val daysLeft: Long) : LicenseState
    data class Locked(val expiredLicense: LicenseData?) : LicenseState
}
