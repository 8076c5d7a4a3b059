/*
 * Enumerates the licensable apps, each pairing a numeric id with a user-facing display name.
 */
package de.obvatec.feuerwehr.einsatz.core.license

enum class LicenseApp(val id: Int, val displayName: String) {
    ADR(1, "ADR-Gefahrenklassen"),
    HYDRANTEN(2, "HydrantenKompass"),
    SCHAUMMITTEL(3, "Schaummittel"),
    UTM(4, "UTM & Karte"),
    ATEMSCHUTZ(5, "Atemschutz"),
    EINSATZ(6, "Feuerwehr Einsatz"),
    BLAULICHTIQ(7, "BlaulichtIQ"),
}
