/*
 * Computes how much foam a given stock of concentrate yields and renders the result as a Compose
 * screen. Six text fields are held as saveable strings and parsed into nullable numbers on every
 * recomposition. Those numbers feed one remembered call to
 * FoamCalculations.validateAndComputeMode1, which returns validation issues together with a
 * result. The result is withheld until the three core fields are filled in. It then drives the
 * summary line, the result card with its key figures, and a step-by-step section that appears only
 * when the result and all three core numbers exist.
 */
package de.obvatec.feuerwehr.schaummittel.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext

import de.obvatec.feuerwehr.schaummittel.R
import de.obvatec.feuerwehr.schaummittel.calc.FoamCalculations
import de.obvatec.feuerwehr.schaummittel.calc.Schaumart
import de.obvatec.feuerwehr.schaummittel.ui.components.CalculatorColumn
import de.obvatec.feuerwehr.schaummittel.ui.components.CollapsibleSection
import de.obvatec.feuerwehr.schaummittel.ui.components.FieldWithPresets
import de.obvatec.feuerwehr.schaummittel.ui.components.KeyFigure
import de.obvatec.feuerwehr.schaummittel.ui.components.NumberField
import de.obvatec.feuerwehr.schaummittel.ui.components.PresetChips
import de.obvatec.feuerwehr.schaummittel.ui.components.RechenwegSection
import de.obvatec.feuerwehr.schaummittel.ui.components.ResultCard

// Modus 1 – Aufschäumen aus Vorrat.

@Composable
fun VorratRechner() {
    // The resources are fetched once per composition, and every label, unit and formatted string
    // below is resolved through them.
    val res = LocalContext.current.resources
    // Inputs stay as raw strings rather than numbers, so whatever the user types is kept verbatim,
    // and rememberSaveable keeps them across configuration changes.
    var vorratLiter by rememberSaveable { mutableStateOf("") }   // leeres Feld als Vorgabe
    var zrProzent by rememberSaveable { mutableStateOf("3") }
    // The start value is the default of Schaumart.SCHWER turned into a string. A preset chip is
    // marked selected only when its value string equals vzStr.
    var vzStr by rememberSaveable { mutableStateOf(Schaumart.SCHWER.vzDefault.toString()) }
    var abgabeStr by rememberSaveable { mutableStateOf("") }
    // These optional assumptions are pre-filled, and "0,5" uses a decimal comma, so it depends on
    // the locale-aware parsing below.
    var zerstoerungStr by rememberSaveable { mutableStateOf("50") }
    var schaumhoeheStr by rememberSaveable { mutableStateOf("0,5") }

    // The core inputs go through parseLocaleDouble and the optional ones through optionalValue.
    // Both give nullable values, as the null checks further down require.
    val vorrat = parseLocaleDouble(vorratLiter)
    val zr = parseLocaleDouble(zrProzent)
    val vz = parseLocaleDouble(vzStr)
    val abgabe = optionalValue(abgabeStr)
    val zerstoerung = optionalValue(zerstoerungStr)
    val schaumhoeheM = optionalValue(schaumhoeheStr)

    // This check looks at the raw strings, not the parsed values. For example, with the stock
    // field left empty, output becomes null, so the summary is null, the result card shows its
    // empty hint and the step section is hidden, while issues are still computed and passed on.
    val kernPflichtBesetzt = listOf(vorratLiter, zrProzent, vzStr).all { it.isNotBlank() }
    // The calculation is keyed on the six parsed values, so it reruns only when one of them
    // changes. Note that the call passes zerstoerung and schaumhoeheM before abgabe, an order that
    // differs from the key list.
    val (issues, result) = remember(vorrat, zr, vz, abgabe, zerstoerung, schaumhoeheM) {
        FoamCalculations.validateAndComputeMode1(vorrat, zr, vz, zerstoerung, schaumhoeheM, abgabe)
    }
    val output = result.takeIf { kernPflichtBesetzt }

    CalculatorColumn(
        description = res.getString(R.string.schaum_tab_vorrat_desc),
        summary = output?.let {
            // The summary uses the effective foam volume when it exists and falls back to the
            // theoretical one. Next to it comes the solution volume in litres.
            res.getString(
                R.string.schaum_summary_vorrat,
                fmtDec1(it.schaumEffektivM3 ?: it.schaumTheoretischM3),
                fmtLiter(it.loesungLiter),
            )
        },
        result = {
            val m = output
            ResultCard(
                title = res.getString(
                    if (m?.schaumEffektivM3 != null) R.string.schaum_head_schaum_eff else R.string.schaum_head_schaum_theo,
                ),
                // Großanzeige: effektiver Wert, falls vorhanden, sonst theoretischer
                primaryValue = m?.let { fmtDec1(it.schaumEffektivM3 ?: it.schaumTheoretischM3) },
                primaryUnit = res.getString(R.string.schaum_unit_m3),
                primarySub = if (m?.schaumEffektivM3 != null)
                    res.getString(R.string.schaum_sub_theo, fmtDec1(m.schaumTheoretischM3))
                else null,
                figures = buildList {
                    // When there is no result the list stays empty, and ResultCard receives its
                    // emptyHint instead.
                    if (m != null) {
                        // The area figure needs both the computed area and the entered height,
                        // because the height is formatted into the label.
                        if (m.flaecheM2 != null && schaumhoeheM != null) {
                            add(
                                KeyFigure(
                                    label = res.getString(R.string.schaum_fig_flaeche, fmtSmart(schaumhoeheM)),
                                    value = fmtDec1(m.flaecheM2),
                                    unit = res.getString(R.string.schaum_unit_m2),
                                ),
                            )
                        }
                        // The duration figure is shown only when a flow rate was entered, and that
                        // rate appears in its label.
                        if (m.minutenBeiAbgabe != null && abgabe != null) {
                            add(
                                KeyFigure(
                                    label = res.getString(R.string.schaum_fig_dauer, fmtLiter(abgabe)),
                                    value = fmtDec1(m.minutenBeiAbgabe),
                                    unit = res.getString(R.string.schaum_unit_min),
                                ),
                            )
                        }
                        // Solution and water are listed whenever a result exists, after any
                        // optional figures.
                        add(KeyFigure(res.getString(R.string.schaum_fig_loesung), fmtLiter(m.loesungLiter), res.getString(R.string.schaum_unit_l)))
                        add(KeyFigure(res.getString(R.string.schaum_fig_wasser),  fmtLiter(m.wasserLiter),  res.getString(R.string.schaum_unit_l)))
                    }
                },
                notes = validationNotes(issues, kernPflichtBesetzt, res),
                emptyHint = res.getString(R.string.schaum_result_leer),
            )
        },
        content = {
            FieldWithPresets(
                field = {
                    // Leeres Feld als Vorgabe: das Fehlen wird vom Rechner ausgewiesen
                    // statt einer Annahme.
                    NumberField(
                        value = vorratLiter, onValueChange = { vorratLiter = it },
                        labelRes = R.string.schaum_label_vorrat, unit = res.getString(R.string.schaum_unit_l),
                        tooltipRes = R.string.schaum_tooltip_vorrat,
                    )
                },
                presets = {
                    PresetChips(
                        options = listOf("20 L" to "20", "40 L" to "40", "60 L" to "60", "120 L" to "120"),
                        selected = vorratLiter, onSelect = { vorratLiter = it },
                    )
                },
            )
            FieldWithPresets(
                field = {
                    NumberField(
                        value = zrProzent, onValueChange = { zrProzent = it },
                        labelRes = R.string.schaum_label_zr, unit = res.getString(R.string.schaum_unit_pct),
                        tooltipRes = R.string.schaum_tooltip_zr,
                    )
                },
                presets = { PresetChips(options = ZR_PRESETS, selected = zrProzent, onSelect = { zrProzent = it }) },
            )
            FieldWithPresets(
                field = {
                    NumberField(
                        value = vzStr, onValueChange = { vzStr = it },
                        labelRes = R.string.schaum_label_vz, unit = "",
                        tooltipRes = R.string.schaum_tooltip_vz,
                    )
                },
                presets = { PresetChips(options = schaumartPresets(), selected = vzStr, onSelect = { vzStr = it }) },
            )
            FieldWithPresets(
                field = {
                    NumberField(
                        value = abgabeStr, onValueChange = { abgabeStr = it },
                        labelRes = R.string.schaum_label_abgabe, unit = res.getString(R.string.schaum_unit_l_min),
                        tooltipRes = R.string.schaum_tooltip_abgabe,
                    )
                },
                presets = {
                    PresetChips(options = abgabePresets(), selected = abgabeStr, onSelect = { abgabeStr = it })
                },
            )
            CollapsibleSection(
                title = res.getString(R.string.schaum_annahmen),
                sectionKey = "annahmen_vorrat",
            ) {
                // Leeres Schaumhöhenfeld = keine Flächenangabe.
                NumberField(
                    value = zerstoerungStr, onValueChange = { zerstoerungStr = it },
                    labelRes = R.string.schaum_label_zerstoerung, unit = res.getString(R.string.schaum_unit_pct),
                    tooltipRes = R.string.schaum_tooltip_zerstoerung,
                    placeholder = res.getString(R.string.schaum_hint_zerst_leer),
                )
                NumberField(
                    value = schaumhoeheStr, onValueChange = { schaumhoeheStr = it },
                    labelRes = R.string.schaum_label_schaumhoehe, unit = res.getString(R.string.schaum_unit_m),
                    tooltipRes = R.string.schaum_tooltip_schaumhoehe,
                    placeholder = res.getString(R.string.schaum_hint_optional_leer),
                )
            }
            if (output != null && vorrat != null && zr != null && vz != null) {
                // The lambda passes fmtSmart to buildStepsMode1 as the formatter for numbers in
                // the steps, and sectionKey names this section separately from the assumptions
                // section.
                RechenwegSection(
                    FoamCalculations.buildStepsMode1(output, vorrat, zr, vz, zerstoerung, schaumhoeheM, abgabe) { v ->
                        fmtSmart(v)
                    },
                    sectionKey = "rechenweg_vorrat",
                )
            }
        },
    )
}
