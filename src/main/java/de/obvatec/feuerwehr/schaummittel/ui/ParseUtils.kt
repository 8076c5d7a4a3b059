package de.obvatec.feuerwehr.schaummittel.ui

// ---- Eingabe parsen ----

/** Dezimal-Parsing für deutsche Eingabe: akzeptiert Komma und Punkt, trimmt Whitespace. */
internal fun parseLocaleDouble(raw: String): Double? {
    // Only commas are replaced, so "1.735" reads as 1.735, not 1735, and "8,4" gives 8.4.
    val normalized = raw.trim().replace(',', '.')
    return if (normalized.isEmpty()) null else normalized.toDoubleOrNull()
}
