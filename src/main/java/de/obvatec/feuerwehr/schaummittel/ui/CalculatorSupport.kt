package de.obvatec.feuerwehr.schaummittel.ui

import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.obvatec.feuerwehr.schaummittel.R
import de.obvatec.feuerwehr.schaummittel.calc.FoamValidation
import de.obvatec.feuerwehr.schaummittel.calc.Schaumart
import de.obvatec.feuerwehr.schaummittel.calc.Zumischer
import de.obvatec.feuerwehr.schaummittel.content.stringRes
import de.obvatec.feuerwehr.schaummittel.ui.components.NoteKind
import de.obvatec.feuerwehr.schaummittel.ui.components.ResultNote

// ---- Gemeinsame Hilfslogik der Rechner ----

/** Freitext-Eingabe → Double; leer → null, Tippfehler → 0.0. */
internal fun optionalValue(text: String): Double? =
    if (text.isBlank()) null else parseLocaleDouble(text) ?: 0.0

/** Fehler (vor dem ersten Rechnen still am Ergebnis) + Hinweise am Ergebnis. */
internal fun validationNotes(
    v: FoamValidation,
    pflichtfelderGefuellt: Boolean,
    res: Resources,
): List<ResultNote> {
    // Errors stay hidden until all required fields hold a value, so a half-filled form shows none.
    // Warnings appear regardless.
    val errors = if (pflichtfelderGefuellt) {
        // distinct drops repeated codes only. Different codes that share one text, such as
        // MODE1_ZR_POSITIVE and MODE2A_ZR_POSITIVE, still give one note each.
        v.errors.distinct().map { ResultNote(res.getString(it.stringRes()), NoteKind.ERROR) }
    } else {
        emptyList()
    }
    val warnings = v.warnings.distinct()
        .map { ResultNote(res.getString(it.stringRes()), NoteKind.WARNING) }
    // Errors always come before warnings.
    return errors + warnings
}

/** Anwendungsbeispiel-Chips: Name zur Anzeige, typische ZR für den Tipptext. */
internal val ZR_PRESETS = listOf("1 %" to "1", "3 %" to "3", "6 %" to "6")

/** Anwendungsbeispiel-Chips (Schaumart): typischer VZ als Preset. */
@Composable
internal fun schaumartPresets(): List<Pair<String, String>> = listOf(
    stringResource(R.string.schaum_schaumart_schwer) to Schaumart.SCHWER.vzDefault.toString(),
    stringResource(R.string.schaum_schaumart_mittel) to Schaumart.MITTEL.vzDefault.toString(),
    stringResource(R.string.schaum_schaumart_leicht) to Schaumart.LEICHT.vzDefault.toString(),
)

/** Anwendungsbeispiel-Chips (Abgabe): Zumischer als Preset, „ohne" als Reset. */
@Composable
internal fun abgabePresets(): List<Pair<String, String>> =
    listOf(stringResource(R.string.schaum_ohne) to "") +
        Zumischer.entries.map { "${it.name} · ${it.literProMin}" to it.literProMin.toString() }
