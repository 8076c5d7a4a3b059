package de.obvatec.feuerwehr.schaummittel.calc

/**
 * Ergebnis des Modus 1.
 * [loesungLiter] Volumen der Schaummittel-Lösung.
 * [wasserLiter]  Wasseranteil der Lösung.
 */
data class Mode1Output(
    val loesungLiter: Double,
    val wasserLiter: Double,
    val schaumTheoretischM3: Double,
    val schaumEffektivM3: Double?,
    val flaecheM2: Double?,
    val minutenBeiAbgabe: Double?,
    val zerstoerungAngewendet: Boolean
)
