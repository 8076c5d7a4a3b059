/*
 * Maps each ValidationCode to the string resource id of its user-facing text, so callers can look
 * it up through Resources or stringResource. Codes from different calculator modes that check the
 * same input share one message.
 */
package de.obvatec.feuerwehr.schaummittel.content

import androidx.annotation.StringRes
import de.obvatec.feuerwehr.schaummittel.R
import de.obvatec.feuerwehr.schaummittel.calc.ValidationCode

/** Übersetzt eine [ValidationCode] in die lokalisierte Nutzerausgabe. */
@StringRes
fun ValidationCode.stringRes(): Int = when (this) {
    ValidationCode.MODE1_SCHAUMMITTEL_POSITIVE -> R.string.schaum_val_schaummittel
    // The mode 1, 2A and 2B ZR checks all resolve to one text, so that text must read correctly in
    // every mode.
    ValidationCode.MODE1_ZR_POSITIVE,
    ValidationCode.MODE2A_ZR_POSITIVE,
    ValidationCode.MODE2B_ZR_POSITIVE -> R.string.schaum_val_zr
    ValidationCode.MODE1_VZ_POSITIVE,
    ValidationCode.MODE2B_VZ_POSITIVE -> R.string.schaum_val_vz
    ValidationCode.MODE1_ZERSTOERUNG_RANGE,
    ValidationCode.MODE2B_ZERSTOERUNG_RANGE -> R.string.schaum_val_zerstoerung
    ValidationCode.MODE1_SCHAUMHOEHE_POSITIVE,
    ValidationCode.MODE2B_SCHAUMHOEHE_POSITIVE -> R.string.schaum_val_hoehe
    ValidationCode.MODE1_ABGABE_POSITIVE -> R.string.schaum_val_abgabe
    ValidationCode.WARN_ZR_TYPICAL -> R.string.schaum_val_warn_zr
    ValidationCode.WARN_VZ_TYPICAL -> R.string.schaum_val_warn_vz
    ValidationCode.WARN_ZERST_HOCH -> R.string.schaum_val_warn_zerst
    ValidationCode.MODE2A_FLAECH_POSITIVE,
    ValidationCode.MODE2B_ZIEL_FLAECH_POSITIVE -> R.string.schaum_val_flaeche
    ValidationCode.MODE2A_APPL_POSITIVE -> R.string.schaum_val_appl
    ValidationCode.MODE2A_ZEIT_POSITIVE -> R.string.schaum_val_zeit
    // This when has no else branch, so a new ValidationCode constant fails to compile until it
    // gets a mapping here.
    ValidationCode.MODE2B_ZIEL_VOLUME_POSITIVE -> R.string.schaum_val_volumen
}
