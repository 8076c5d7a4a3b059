package de.obvatec.feuerwehr.schaummittel.calc

/**
 * Zielgröße für Modus 2.B.
 *  - FLAECHE_M2: Löschfläche mit Schaumhöhe
 *  - SCHAUMVOLUMEN_M3: Direktmenge an Schaum.
 */
enum class Zielgroesse2B {
    /**
     * Needs a foam height besides the area, unlike SCHAUMVOLUMEN_M3.
     */
    FLAECHE_M2,
    SCHAUMVOLUMEN_M3;
}
