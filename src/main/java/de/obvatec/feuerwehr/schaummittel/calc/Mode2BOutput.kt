package de.obvatec.feuerwehr.schaummittel.calc

/**
 * Ergebnis des Modus 2.B.
 * [loesungLiter]        L Lösungsbedarf
 * [schaummittelLiter]   L Schaummittel
 * [wasserLiter]         L Wasser
 * [kanister20]          Anzahl 20-L-Kanister
 * [schaumTheoretischM3] theoretisches Schaumvolumen
 * [schaumZielM3]        Ziel-Schaumvolumen
 */
data class Mode2BOutput(
    val loesungLiter: Double,
    val schaummittelLiter: Double,
    val wasserLiter: Double,
    val kanister20: Int,
    val zerstoerungAngewendet: Boolean,
    val schaumTheoretischM3: Double,
    val schaumZielM3: Double
)
