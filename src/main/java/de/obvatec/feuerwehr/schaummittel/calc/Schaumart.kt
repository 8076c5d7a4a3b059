/*
 * Three foam types, each bound to one fixed integer default VZ.
 */
package de.obvatec.feuerwehr.schaummittel.calc

/**
 * Schaumart mit typischem Default-VZ.
 */
enum class Schaumart(val vzDefault: Int) {
    SCHWER(vzDefault = 15),
    MITTEL(vzDefault = 75),
    LEICHT(vzDefault = 500);
}
