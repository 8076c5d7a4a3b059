package de.obvatec.feuerwehr.schaummittel.calc

/**
 * Ergebnis des Modus 2.A.
 * [loesungProMinLiter]      L/min Lösungsbedarf
 * [loesungGesamtLiter]      L gesamter Lösungsbedarf
 * [schaummittelBedarfLiter] L Schaummittel
 * [wasserLiter]             L Wasser
 * [kanister20]              Anzahl 20-L-Kanister
 * [zumischer]               empfohlener Zumischer (Z2/Z4/Z8)
 */
data class Mode2AOutput(
    val loesungProMinLiter: Double,
    val loesungGesamtLiter: Double,
    val schaummittelBedarfLiter: Double,
    val wasserLiter: Double,
    val kanister20: Int,
    val zumischer: ZumischerEmpfehlung
)
