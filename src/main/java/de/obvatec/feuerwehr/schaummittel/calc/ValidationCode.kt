/*
 * Enumerates validation codes for modes 1, 2.A and 2.B, flagging non-positive or out-of-range
 * inputs, plus WARN_ codes for atypical or high values. Entries hold no data beyond their name.
 */
package de.obvatec.feuerwehr.schaummittel.calc

enum class ValidationCode {
    // Mode 1
    MODE1_SCHAUMMITTEL_POSITIVE,
    MODE1_ZR_POSITIVE,
    MODE1_VZ_POSITIVE,
    /**
     * A range check, unlike the positivity checks around it.
     */
    MODE1_ZERSTOERUNG_RANGE,
    MODE1_SCHAUMHOEHE_POSITIVE,
    MODE1_ABGABE_POSITIVE,
    // Warnungen
    WARN_ZR_TYPICAL,
    WARN_VZ_TYPICAL,
    WARN_ZERST_HOCH,
    // Mode 2.A
    MODE2A_FLAECH_POSITIVE,
    MODE2A_ZEIT_POSITIVE,
    MODE2A_APPL_POSITIVE,
    MODE2A_ZR_POSITIVE,
    // Mode 2.B
    MODE2B_VZ_POSITIVE,
    MODE2B_ZR_POSITIVE,
    MODE2B_ZIEL_FLAECH_POSITIVE,
    MODE2B_ZIEL_VOLUME_POSITIVE,
    MODE2B_SCHAUMHOEHE_POSITIVE,
    MODE2B_ZERSTOERUNG_RANGE,
}
