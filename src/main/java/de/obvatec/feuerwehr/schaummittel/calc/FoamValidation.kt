package de.obvatec.feuerwehr.schaummittel.calc

/** Ergebnis einer Validierung: eine Liste von Fehlern (keine Ausgabe) und eine Liste von Warnhinweisen. */
data class FoamValidation(
    val errors: List<ValidationCode>,
    val warnings: List<ValidationCode>,
)
