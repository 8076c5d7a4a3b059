package de.obvatec.feuerwehr.schaummittel.calc

/**
 * Zumischer-Empfehlung.
 * [typ] Zumischer-Typ
 * [anzahl] Anzahl der Zumischer
 */
data class ZumischerEmpfehlung(
    val typ: Zumischer,
    val anzahl: Int,
)
