/*
 * Compose building blocks for calculator screens: a scrolling column that holds a result card, a
 * number field that accepts only decimal characters, preset chips, and collapsible sections.
 * Callers own every input value as a String and receive edits through callbacks. The components
 * keep only UI state: the scroll position, the measured bottom of the result card, and the
 * expanded flags. CalculatorColumn measures its result slot while laying out and uses that height
 * to decide when to overlay the summary bar, so the bar reacts to scrolling without the caller
 * tracking anything.
 */
package de.obvatec.feuerwehr.schaummittel.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.obvatec.feuerwehr.schaummittel.R
import de.obvatec.feuerwehr.schaummittel.ui.parseLocaleDouble

/**
 * Scrollbare Modul-Spalte mit Ergebnis oben und optionaler Kurzfassung,
 * die erscheint, sobald die Ergebnis-Karte aus dem sichtbaren Bereich gescrollt ist.
 */
@Composable
fun CalculatorColumn(
    description: String,
    summary: String?,
    result: @Composable () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    val scrollState = rememberScrollState()
    // Starts at Int.MAX_VALUE so no scroll offset can exceed it before the first layout pass,
    // which keeps the summary hidden until the result box has been measured.
    var resultHeight by remember { mutableIntStateOf(Int.MAX_VALUE) }
    // Keyed on summary so the derived state is rebuilt when the caller switches between null and
    // text. derivedStateOf makes readers recompose only when the Boolean flips, not on every
    // scrolled pixel. Example: a result box at y=60 with height 200 gives resultHeight 276, and
    // the bar shows once scrollState.value exceeds 276.
    val showSummary by remember(summary) {
        derivedStateOf { summary != null && scrollState.value > resultHeight }
    }
    // The outer Box lets the summary bar float over the scrolling content instead of pushing it
    // down.
    Box(Modifier.fillMaxSize()) {
        // imePadding comes before verticalScroll so the scrollable viewport shrinks above the
        // on-screen keyboard and focused fields can still be scrolled into view.
        Box(
            Modifier
                .fillMaxSize()
                .imePadding()
                .verticalScroll(scrollState),
            contentAlignment = Alignment.TopCenter,
        ) {
            // widthIn(max) followed by fillMaxWidth fills narrow screens and caps the width at
            // 640dp on wide ones, where TopCenter centres the column.
            Column(
                Modifier
                    .widthIn(max = 640.dp)
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                Text(
                    description,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                Box(
                    Modifier.onGloballyPositioned { coords ->
                        val pos = coords.positionInParent()
                        // The bottom edge of the result box plus 16 raw pixels, not dp. This is
                        // recomputed on every placement, so a result card that grows or shrinks
                        // moves the threshold.
                        resultHeight = (pos.y + coords.size.height).toInt() + 16
                    }
                ) { result() }
                content()
                Text(
                    stringResource(R.string.schaum_planungshinweis),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    modifier = Modifier.padding(top = 8.dp),
                )
            }
        }

        // Each slide is offset by the bar's own full height (-it), so it enters from and leaves
        // towards the top edge.
        AnimatedVisibility(
            visible = showSummary,
            enter = slideInVertically { -it } + fadeIn(),
            exit = slideOutVertically { -it } + fadeOut(),
            modifier = Modifier.align(Alignment.TopCenter),
        ) {
            Surface(
                color = MaterialTheme.colorScheme.primaryContainer,
                contentColor = MaterialTheme.colorScheme.onPrimaryContainer,
                shadowElevation = 4.dp,
                modifier = Modifier.fillMaxWidth(),
            ) {
                // While the exit animation runs, summary can already be null, so orEmpty shows
                // empty text instead of failing.
                Text(
                    summary.orEmpty(),
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 10.dp)
                        .fillMaxWidth(),
                )
            }
        }
    }
}

/**
 * Zahlenfeld mit optionalem Info-Tooltip, Einheit, Supporting-Text und KeyboardType.Decimal.
 * Eingaben werden auf Ziffern, Komma und Punkt gefiltert.
 */
@Composable
fun NumberField(
    value: String,
    onValueChange: (String) -> Unit,
    labelRes: Int,
    unit: String,
    tooltipRes: Int? = null,
    supportingText: String? = null,
    placeholder: String? = null,
    isError: Boolean = false,
    modifier: Modifier = Modifier,
) {
    OutlinedTextField(
        value = value,
        onValueChange = { v -> onValueChange(v.filter { it.isDigit() || it == ',' || it == '.' }) },
        label = { Text(stringResource(labelRes)) },
        placeholder = placeholder?.let { { Text(it) } },
        trailingIcon = tooltipRes?.let { { InfoTooltipIcon(it) } },
        suffix = if (unit.isNotEmpty()) ({ Text(unit) }) else null,
        supportingText = supportingText?.let { ({ Text(it) }) },
        isError = isError,
        singleLine = true,
        textStyle = MaterialTheme.typography.titleMedium,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Decimal,
            imeAction = ImeAction.Next,
        ),
        modifier = modifier.fillMaxWidth(),
    )
}

/**
 * Auswahl-Chips – Chip-Wahl übergibt den zugehörigen Wert an onSelect.
 * Markiert ist der Chip, dessen Wert numerisch dem aktuellen Wert entspricht;
 * Chips ohne Zahlenwert gelten bei leerem Feld als gewählt.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun PresetChips(
    options: List<Pair<String, String>>,
    selected: String,
    onSelect: (String) -> Unit,
) {
    // Parsed once, outside the loop, and compared against each chip. A non-blank value that does
    // not parse gives null, so no numeric chip matches it.
    val currentNum = parseLocaleDouble(selected)
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        options.forEach { (label, value) ->
            val chipSelected = parseLocaleDouble(value)?.let { it == currentNum } ?: selected.isBlank()
            FilterChip(
                selected = chipSelected,
                onClick = { onSelect(value) },
                label = { Text(label) },
            )
        }
    }
}

/** Feld + Chip-Vorschlagsreihe darunter. */
@Composable
fun FieldWithPresets(
    field: @Composable () -> Unit,
    presets: @Composable () -> Unit,
) {
    // The 4dp gap is tighter than CalculatorColumn's 14dp spacing, so the chips read as belonging
    // to the field above them.
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        field()
        presets()
    }
}

/**
 * Einklappbare Sektion – standardmäßig zugeklappt.
 * Ein-/Ausklappzustand bleibt pro `key` über Config-Change erhalten (rememberSaveable).
 */
@Composable
fun CollapsibleSection(
    title: String,
    sectionKey: String,
    initiallyExpanded: Boolean = false,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The saved state is keyed on sectionKey, so a different key starts fresh. initiallyExpanded
    // is only read when no saved value exists for that key.
    var expanded by rememberSaveable(sectionKey) { mutableStateOf(initiallyExpanded) }
    OutlinedCard(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp)) {
        // The full-width title button toggles the flag. Its content is composed only while the
        // section is expanded.
        TextButton(onClick = { expanded = !expanded }, modifier = Modifier.fillMaxWidth()) {
            Text(title)
        }
        // AnimatedVisibility stacks its children on top of each other, so they get a Column of
        // their own.
        AnimatedVisibility(visible = expanded) { Column(content = content) }
    }
}

/**
 * Nachvollziehbarer Rechenweg als einklappbare Sektion – nummerierte,
 * durch Trennlinien getrennte Schritte. Bei leerer Liste wird nichts angezeigt.
 */
@Composable
fun RechenwegSection(
    steps: List<String>,
    sectionKey: String,
) {
    // Returns early so an empty list leaves no empty card or header behind.
    if (steps.isEmpty()) return
    CollapsibleSection(
        title = stringResource(R.string.schaum_result_rechenweg),
        sectionKey = sectionKey,
    ) {
        steps.forEachIndexed { index, step ->
            if (index > 0) HorizontalDivider()
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // index is zero-based, so one is added to number the steps from 1.
                Text(
                    "${index + 1}.",
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.Bold,
                )
                Text(step, style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}

/**
 * A semi-bold titleSmall heading with no padding of its own, so the spacing around it comes from
 * the enclosing column's arrangement.
 */
@Composable
fun GroupLabel(text: String) {
    Text(text, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
}
