/*
 * Computes the foam concentrate needed for an attack on a burning area and shows the result, the
 * key figures and the calculation steps. The four inputs (area, application rate, duration, mixing
 * rate) are kept as saveable text and parsed on each recomposition. The parsed values go to
 * FoamCalculations.validateAndComputeMode2A, and a result is only shown once all fields are
 * filled. Preset chips and the pool dialog write preset-formatted text into the same state as
 * manual typing, so every input path passes through the same parsing.
 */
package de.obvatec.feuerwehr.schaummittel.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlin.math.roundToLong

import de.obvatec.feuerwehr.schaummittel.R
import de.obvatec.feuerwehr.schaummittel.calc.FlaechenSzenario
import de.obvatec.feuerwehr.schaummittel.calc.FoamCalculations
import de.obvatec.feuerwehr.schaummittel.ui.components.CalculatorColumn
import de.obvatec.feuerwehr.schaummittel.ui.components.FieldWithPresets
import de.obvatec.feuerwehr.schaummittel.ui.components.KeyFigure
import de.obvatec.feuerwehr.schaummittel.ui.components.NoteKind
import de.obvatec.feuerwehr.schaummittel.ui.components.NumberField
import de.obvatec.feuerwehr.schaummittel.ui.components.PresetChips
import de.obvatec.feuerwehr.schaummittel.ui.components.RechenwegSection
import de.obvatec.feuerwehr.schaummittel.ui.components.ResultCard
import de.obvatec.feuerwehr.schaummittel.ui.components.ResultNote

/** Schaummittelbedarf bei Löschangriff (Mode 2a): Eingabe = Fläche. */
@Composable
fun LoeschangriffRechner() {
    val res = LocalContext.current.resources
    var flaeche by rememberSaveable { mutableStateOf("") }
    // Starts with the area scenario's default rate, formatted with toPresetText in the same way as
    // the first preset chip's value.
    var rate by rememberSaveable { mutableStateOf(FlaechenSzenario.FLAECHE.applikationsrateDefault.toPresetText()) }
    var dauer by rememberSaveable { mutableStateOf("") }
    // The mixing rate starts at "3" and uses the same text form as the ZR_PRESETS chips.
    var zr by rememberSaveable { mutableStateOf("3") }
    var lacheOffen by rememberSaveable { mutableStateOf(false) }

    // Each parsed value is nullable, and the null checks before RechenwegSection rely on that.
    val fDouble = parseLocaleDouble(flaeche); val rDouble = parseLocaleDouble(rate)
    val dDouble = parseLocaleDouble(dauer); val zDouble = parseLocaleDouble(zr)
    // This flag is separate from validation because validation runs on partial input too, and
    // validationNotes receives it alongside the error.
    val allFilled = listOf(flaeche, rate, dauer, zr).all { it.isNotBlank() }
    // The calculation runs again only when a parsed number changes, not when the text changes to
    // another spelling of the same number.
    val (err, output) = remember(fDouble, rDouble, dDouble, zDouble) {
        FoamCalculations.validateAndComputeMode2A(fDouble, rDouble, dDouble, zDouble)
    }
    // While any field is blank this is null, so the summary, figures, subtitle and steps all fall
    // back to their empty forms together.
    val active = if (allFilled) output else null

    val notes = buildList {
        addAll(validationNotes(err, allFilled, res))
        // The fluorine-free note quotes three times the computed demand, so 40 L of concentrate
        // shows as 120 L.
        if (active != null) add(ResultNote(res.getString(R.string.schaum_note_fluorfrei, fmtLiter(active.schaummittelBedarfLiter * 3)), NoteKind.INFO))
    }
    val unitL = res.getString(R.string.schaum_unit_l)
    // Null without a result, so ResultCard gets no subtitle.
    val kanisterSub = active?.let { res.getString(R.string.schaum_sub_kanister, it.kanister20) }
    val summary = active?.let {
        res.getString(R.string.schaum_summary_bedarf, fmtLiter(it.schaummittelBedarfLiter), it.kanister20, "${fmtLiter(it.loesungProMinLiter)} L/min")
    }

    CalculatorColumn(
        description = res.getString(R.string.schaum_tab_loeschangriff_desc),
        summary = summary,
        result = {
            ResultCard(
                title = res.getString(R.string.schaum_head_schaummittel),
                primaryValue = active?.let { fmtLiter(it.schaummittelBedarfLiter) },
                primaryUnit = unitL,
                primarySub = kanisterSub,
                figures = active?.let {
                    // Four figures are shown in fixed order, and the whole list becomes empty when
                    // there is no result.
                    listOf(
                        KeyFigure(res.getString(R.string.schaum_fig_loesung_min), fmtLiter(it.loesungProMinLiter), res.getString(R.string.schaum_unit_l_min)),
                        KeyFigure(res.getString(R.string.schaum_fig_zumischer), res.getString(R.string.schaum_fig_zumischer_wert, it.zumischer.anzahl, it.zumischer.typ.name)),
                        KeyFigure(res.getString(R.string.schaum_fig_loesung), fmtLiter(it.loesungGesamtLiter), unitL),
                        KeyFigure(res.getString(R.string.schaum_fig_wasser), fmtLiter(it.wasserLiter), unitL),
                    )
                } ?: emptyList(),
                notes = notes,
                emptyHint = res.getString(R.string.schaum_result_leer),
            )
        },
        content = {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                NumberField(flaeche, { flaeche = it }, R.string.schaum_label_flaeche, res.getString(R.string.schaum_unit_m2), R.string.schaum_tooltip_flaeche)
                // Opens the pool-volume helper, whose result replaces the area text.
                TextButton(onClick = { lacheOffen = true }) { Text(res.getString(R.string.schaum_lache_link)) }
            }
            FieldWithPresets({
                NumberField(rate, { rate = it }, R.string.schaum_label_appl, res.getString(R.string.schaum_unit_rate), R.string.schaum_tooltip_appl)
            }) {
                PresetChips(
                    listOf(
                        res.getString(R.string.schaum_szenario_flaeche) to FlaechenSzenario.FLAECHE.applikationsrateDefault.toPresetText(),
                        res.getString(R.string.schaum_szenario_gross) to FlaechenSzenario.GROSS_TIEF.applikationsrateDefault.toPresetText(),
                    ),
                    rate,
                ) { rate = it }
            }
            FieldWithPresets({
                NumberField(dauer, { dauer = it }, R.string.schaum_label_dauer, res.getString(R.string.schaum_unit_min), R.string.schaum_tooltip_dauer)
            }) {
                // Duration presets use literal labels, and their values are whole minutes as plain
                // text.
                PresetChips(listOf("10 min" to "10", "15 min" to "15", "30 min" to "30"), dauer) { dauer = it }
            }
            FieldWithPresets({
                NumberField(zr, { zr = it }, R.string.schaum_label_zr, res.getString(R.string.schaum_unit_pct), R.string.schaum_tooltip_zr)
            }) { PresetChips(ZR_PRESETS, zr) { zr = it } }

            if (active != null && fDouble != null && rDouble != null && dDouble != null && zDouble != null) {
                RechenwegSection(
                    steps = FoamCalculations.buildStepsMode2A(active, fDouble, rDouble, dDouble, zDouble) { fmtSmart(it) },
                    sectionKey = "rechenweg_loeschangriff",
                )
            }
        },
    )

    // The dialog stays composed while the flag is set, and applying writes the area as preset text
    // and closes it in one step.
    if (lacheOffen) {
        LacheDialog(
            onDismiss = { lacheOffen = false },
            onApply = { flaeche = it.toPresetText(); lacheOffen = false },
        )
    }
}

/** "10" statt "10,0", aber "0,5" statt "0". */
fun Double.toPresetText(): String {
    // Rounds to two decimals before formatting: 12.345 becomes 1234.5, rounds to 1235, and gives
    // 12.35.
    val rounded = (this * 100).roundToLong() / 100.0
    // Whole values print without a fraction, so 10.0 gives "10", while 0.5 gives "0,5" with a
    // decimal comma.
    return if (rounded % 1.0 == 0.0) rounded.toLong().toString() else rounded.toString().replace('.', ',')
}

/** Hilfsrechner: Lachenvolumen → Fläche, direkt in m² übernehmbar. */
@Composable
private fun LacheDialog(onDismiss: () -> Unit, onApply: (Double) -> Unit) {
    val res = LocalContext.current.resources
    var volumen by rememberSaveable { mutableStateOf("") }
    val v = parseLocaleDouble(volumen)
    // Only a positive volume yields an area, so zero, negative or unparseable input leaves m2
    // null.
    val m2 = if (v != null && v > 0) FoamCalculations.lachenflaecheM2(v) else null
    // Confirm is disabled while m2 is null, and onApply receives the unrounded area that the
    // caller formats itself.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { m2?.let(onApply) }, enabled = m2 != null) {
                Text(res.getString(R.string.schaum_lache_uebernehmen))
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(res.getString(R.string.schaum_abbrechen)) } },
        title = { Text(res.getString(R.string.schaum_lache_title)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(res.getString(R.string.schaum_lache_text), style = MaterialTheme.typography.bodyMedium)
                NumberField(volumen, { volumen = it }, R.string.schaum_lache_volumen, res.getString(R.string.schaum_unit_l))
                // The preview shows one decimal through fmtDec1, while the applied value keeps up
                // to two decimals through toPresetText.
                if (m2 != null) Text(
                    res.getString(R.string.schaum_lache_ergebnis, fmtDec1(m2)),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.primary,
                )
            }
        },
    )
}
