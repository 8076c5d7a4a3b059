/*
 * Area scenarios, each carrying its default application rate as a Double.
 */
package de.obvatec.feuerwehr.schaummittel.calc

enum class FlaechenSzenario(val applikationsrateDefault: Double) {
    FLAECHE(4.0),
    GROSS_TIEF(6.0),
}
