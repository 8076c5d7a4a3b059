/*
 * Computes the foam concentrate needed to reach a target, which is either an area with a foam
 * height or a foam volume, and shows it as a result card, a one-line summary and a calculation
 * trace. Every input is a raw string held in rememberSaveable state. On each recomposition the
 * strings are parsed with parseLocaleDouble and fed to FoamCalculations.validateAndComputeMode2B,
 * whose output is shown only once the required fields are non-blank. Inputs that belong to the
 * target not selected are passed as null, so hidden fields cannot affect the result. The summary,
 * BeschaeumenResultCard and the trace all read the same shownOutput, so they always agree.
 */
package de.obvatec.feuerwehr.schaummittel.ui

import android.content.res.Resources
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import de.obvatec.feuerwehr.schaummittel.R
import de.obvatec.feuerwehr.schaummittel.calc.FoamCalculations
import de.obvatec.feuerwehr.schaummittel.calc.FoamValidation
import de.obvatec.feuerwehr.schaummittel.calc.Mode2BOutput
import de.obvatec.feuerwehr.schaummittel.calc.Schaumart
import de.obvatec.feuerwehr.schaummittel.calc.Zielgroesse2B
import de.obvatec.feuerwehr.schaummittel.ui.components.CalculatorColumn
import de.obvatec.feuerwehr.schaummittel.ui.components.CollapsibleSection
import de.obvatec.feuerwehr.schaummittel.ui.components.FieldWithPresets
import de.obvatec.feuerwehr.schaummittel.ui.components.GroupLabel
import de.obvatec.feuerwehr.schaummittel.ui.components.KeyFigure
import de.obvatec.feuerwehr.schaummittel.ui.components.NumberField
import de.obvatec.feuerwehr.schaummittel.ui.components.RechenwegSection
import de.obvatec.feuerwehr.schaummittel.ui.components.ResultCard

/**
 * Berechnungsmodus: Beschäumen (2B).
 *
 * Rückwärts-Auslegung: Ziel (Fläche in m² oder Schaumvolumen in m³, je nach
 * Zielgröße-Umschalter) → Schaummittelbedarf in Liter, Anzahl 20-l-Kanister und
 * theoretisches Schaumvolumen.
 *
 * Eingaben: Zielgröße (Fläche/Volumen), Zielfläche und Höhe (bei Flächenziel),
 * Ziel-Schaumvolumen (bei Volumenziel), VZ, zr sowie optional die Zerstörung
 * (nur bei Flächenziel).
 *
 * Die Berechnung selbst liegt in [FoamCalculations].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BeschaeumenRechner() {
    // Every label, unit and format string comes from these resources, and BeschaeumenResultCard
    // receives the same instance as a parameter.
    val r = LocalContext.current.resources

    // Switching the target leaves the other field strings untouched, so values typed earlier come
    // back when the user switches back.
    var ziel by rememberSaveable { mutableStateOf(Zielgroesse2B.FLAECHE_M2) }
    var zielFlaeche by rememberSaveable { mutableStateOf("") }
    // Defaults are stored in the same comma notation as the chip presets, because a chip is marked
    // selected only on exact string equality.
    var hoehe by rememberSaveable { mutableStateOf("0,5") }
    var volumen by rememberSaveable { mutableStateOf("") }

    // Starts from the vzDefault of Schaumart.SCHWER as text, so the user can edit it like any
    // other field.
    var vz by rememberSaveable { mutableStateOf(Schaumart.SCHWER.vzDefault.toString()) }
    var zr by rememberSaveable { mutableStateOf("3") }
    // Annahme mit plausibler Vorbelegung, nicht Pflicht — kann auf 0 überschrieben werden.
    var zerst by rememberSaveable { mutableStateOf("50") }

    val istFlaeche = ziel == Zielgroesse2B.FLAECHE_M2
    // Each parse yields a nullable Double, and these values are the keys of the remember block
    // below.
    val vzD = parseLocaleDouble(vz)
    val zrD = parseLocaleDouble(zr)
    val zielFlaecheD = parseLocaleDouble(zielFlaeche)
    val hoeheD = parseLocaleDouble(hoehe)
    val volumenD = parseLocaleDouble(volumen)
    // Die Zerstörung wird nur beim Flächenziel berücksichtigt.
    val zerstD: Double? = if (istFlaeche) optionalValue(zerst) else null

    // Readiness checks only that the strings are non-blank; whether they parse is left to the
    // validation result.
    val baseInputsProvided = listOf(vz, zr).all { it.isNotBlank() }
    // The area target needs both area and height, while the volume target needs only the volume.
    val zielDefined = if (istFlaeche) zielFlaeche.isNotBlank() && hoehe.isNotBlank() else volumen.isNotBlank()
    val inputsReady = baseInputsProvided && zielDefined

    // Keyed on the target and every parsed value, so the calculation reruns only when one of them
    // changes, not on unrelated recompositions. The result is destructured into the validation and
    // the nullable output.
    val (validation, output) = remember(ziel, vzD, zrD, zielFlaecheD, hoeheD, volumenD, zerstD) {
        // Argument order is target, vz, zr, area, volume, height, destruction. Area and height are
        // non-null only for the area target, and volume only for the volume target.
        FoamCalculations.validateAndComputeMode2B(
            ziel,
            vzD,
            zrD,
            if (istFlaeche) zielFlaecheD else null,
            if (istFlaeche) null else volumenD,
            if (istFlaeche) hoeheD else null,
            zerstD,
        )
    }

    // Ergebnis nur anzeigen, wenn alle nötigen Eingaben gefüllt sind.
    val shownOutput = if (!inputsReady) null else output

    // The unit strings are looked up once and shared by the summary and the result card.
    val literUnit = r.getString(R.string.schaum_unit_l)
    val volumenUnit = r.getString(R.string.schaum_unit_m3)

    // Stays null while the output is hidden, and CalculatorColumn then receives no summary. The
    // third format argument is built here with a fixed "m³ Schaum" suffix.
    val summary = shownOutput?.let {
        r.getString(
            R.string.schaum_summary_bedarf,
            fmtLiter(it.schaummittelLiter),
            it.kanister20,
            "${fmtDec1(it.schaumTheoretischM3)} m³ Schaum"
        )
    }

    // The result slot and the input content share the state above, so each edit recomputes the
    // card in the same composition.
    CalculatorColumn(
        description = r.getString(R.string.schaum_tab_beschaeumen_desc),
        summary = summary,
        result = {
            BeschaeumenResultCard(r, shownOutput, literUnit, validation, inputsReady, volumenUnit)
        },
        content = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                GroupLabel(r.getString(R.string.schaum_label_ziel))
                val zielOptionen = listOf(
                    Zielgroesse2B.FLAECHE_M2 to R.string.schaum_ziel_option_flaeche,
                    Zielgroesse2B.SCHAUMVOLUMEN_M3 to R.string.schaum_ziel_option_volumen,
                )
                // itemShape(index, size) gives the outer buttons their rounded ends. A click sets
                // ziel, which flips istFlaeche and changes both the visible fields and the
                // arguments passed to the calculation.
                SingleChoiceSegmentedButtonRow(modifier = Modifier.fillMaxWidth()) {
                    zielOptionen.forEachIndexed { index, (option, labelRes) ->
                        SegmentedButton(
                            selected = ziel == option,
                            onClick = { ziel = option },
                            shape = SegmentedButtonDefaults.itemShape(index, zielOptionen.size),
                        ) {
                            Text(r.getString(labelRes))
                        }
                    }
                }
            }
            if (istFlaeche) {
                NumberField(
                    value = zielFlaeche,
                    onValueChange = { zielFlaeche = it },
                    labelRes = R.string.schaum_label_ziel_flaeche,
                    unit = r.getString(R.string.schaum_unit_m2)
                )
                FieldWithPresets(
                    {
                        OutlinedTextField(
                            value = hoehe,
                            onValueChange = { hoehe = it },
                            label = { Text(r.getString(R.string.schaum_label_schaumhoehe)) },
                            suffix = { Text(r.getString(R.string.schaum_unit_m)) },
                            singleLine = true,
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal)
                        )
                    }
                ) {
                    // The height presets only overwrite the text, so a chip stays highlighted only
                    // while the field holds exactly "0,15" or "0,6".
                    listOf("0,15", "0,6").forEach { preset ->
                        FilterChip(
                            selected = hoehe == preset,
                            onClick = { hoehe = preset },
                            label = { Text(preset) }
                        )
                    }
                }
            } else {
                // The supporting text is shown only in volume mode, where the destruction field is
                // hidden and zerstD is null.
                NumberField(
                    value = volumen,
                    onValueChange = { volumen = it },
                    labelRes = R.string.schaum_label_ziel_volumen,
                    unit = volumenUnit,
                    supportingText = r.getString(R.string.schaum_hint_volumen_zerst)
                )
            }

            FieldWithPresets(
                {
                    // The positional arguments are value, change handler, label and unit. The unit
                    // is empty because vz carries none.
                    NumberField(vz, { vz = it }, R.string.schaum_label_vz, "")
                }
            ) {
                // Typing "50.0" instead of "50" parses the same but leaves every chip unselected.
                listOf("50", "150", "500").forEach { preset ->
                    FilterChip(
                        selected = vz == preset,
                        onClick = { vz = preset },
                        label = { Text(preset) }
                    )
                }
            }

            FieldWithPresets(
                {
                    // A plain OutlinedTextField is used here instead of NumberField, so zr has no
                    // unit suffix.
                    OutlinedTextField(
                        value = zr,
                        onValueChange = { zr = it },
                        label = { Text(r.getString(R.string.schaum_label_zr)) },
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal)
                    )
                }
            ) {
                listOf("3", "10", "15").forEach { preset ->
                    FilterChip(
                        selected = zr == preset,
                        onClick = { zr = preset },
                        label = { Text(preset) }
                    )
                }
            }

            if (istFlaeche) {
                // Shown only for the area target, which matches zerstD being computed only then.
                // The sectionKey is distinct from the trace section's key.
                CollapsibleSection(
                    title = r.getString(R.string.schaum_annahmen),
                    sectionKey = "annahmen_beschaeumen",
                ) {
                    // Uses the Number keyboard, while the other fields use Decimal.
                    OutlinedTextField(
                        value = zerst,
                        onValueChange = { zerst = it },
                        label = { Text(r.getString(R.string.schaum_label_zerstoerung)) },
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                    )
                }
            }

            if (shownOutput != null && vzD != null && zrD != null) {
                // Area and height are passed in both modes, and ziel tells the step builder which
                // path to describe. Every number in the steps is formatted by fmtSmart.
                val steps = FoamCalculations.buildStepsMode2B(
                    ziel,
                    shownOutput,
                    zielFlaecheD,
                    hoeheD,
                    zrD,
                    vzD,
                    zerstD,
                ) { fmtSmart(it) }
                // Shown only when the output is visible and vz and zr both parsed, because the
                // step builder takes them as non-null.
                RechenwegSection(steps, sectionKey = "rechenweg_beschaeumen")
            }
        }
    )
}

/** Ergebnis-Karte des Modus 2B: Schaummittel in Litern, Kanister, Schaum- und Flüssigkeitsmengen. */
@Composable
private fun BeschaeumenResultCard(
    r: Resources,
    out: Mode2BOutput?,
    literUnit: String,
    validation: FoamValidation,
    inputsReady: Boolean,
    volumenUnit: String,
) {
    // With a null output the primary value, sub-line and figures are empty, leaving only the
    // validation notes and the empty hint. validationNotes also receives inputsReady, so it knows
    // whether the required fields are filled.
    ResultCard(
        title = r.getString(R.string.schaum_head_schaummittel),
        primaryValue = out?.let { fmtLiter(it.schaummittelLiter) },
        primaryUnit = literUnit,
        primarySub = out?.let { r.getString(R.string.schaum_sub_kanister, it.kanister20) },
        figures = out?.let {
            // Volumes are rounded with fmtDec1 in m³, while solution and water use fmtLiter with
            // the liter unit.
            listOf(
                KeyFigure(r.getString(R.string.schaum_fig_schaum_erzeugen), fmtDec1(it.schaumTheoretischM3), volumenUnit),
                KeyFigure(r.getString(R.string.schaum_fig_schaum_ziel), fmtDec1(it.schaumZielM3), volumenUnit),
                KeyFigure(r.getString(R.string.schaum_fig_loesung), fmtLiter(it.loesungLiter), literUnit),
                KeyFigure(r.getString(R.string.schaum_fig_wasser), fmtLiter(it.wasserLiter), literUnit),
            )
        } ?: emptyList(),
        notes = validationNotes(validation, inputsReady, r),
        emptyHint = r.getString(R.string.schaum_result_leer),
    )
}
