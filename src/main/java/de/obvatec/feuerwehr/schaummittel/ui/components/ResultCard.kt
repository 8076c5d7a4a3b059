/*
 * Lays out one calculation result as a full-width card. The caller passes preformatted strings and
 * lists, and the card only decides what to show. With a primary value it shows value, unit,
 * optional subline and key figures; without one it shows only the empty hint. In both cases all
 * notes follow below, in the order given.
 */
package de.obvatec.feuerwehr.schaummittel.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Ergebnis-Karte: Titel, dann Großwert mit Einheit, Unterzeile und Kennzahlen –
 * oder der Leer-Hinweis, solange es keinen Wert gibt. Darunter die Hinweise.
 */
@Composable
fun ResultCard(
    title: String,
    primaryValue: String?,
    primaryUnit: String,
    primarySub: String?,
    figures: List<KeyFigure>,
    notes: List<ResultNote>,
    emptyHint: String,
) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(title, style = MaterialTheme.typography.titleSmall)
            // A null value also hides subline and figures, even when the caller passed them.
            if (primaryValue != null) {
                // Bottom alignment makes the smaller unit text line up with the lower edge of the
                // large value.
                Row(verticalAlignment = Alignment.Bottom, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text(primaryValue, style = MaterialTheme.typography.displaySmall, fontWeight = FontWeight.Bold)
                    Text(primaryUnit, style = MaterialTheme.typography.titleLarge)
                }
                primarySub?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
                figures.forEach { fig ->
                    Row(Modifier.fillMaxWidth()) {
                        // The weighted label takes all free width, which pushes each figure's
                        // value to the right edge.
                        Text(fig.label, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.weight(1f))
                        // trim drops the trailing space when a unit is empty, so value 10 with
                        // unit "" shows as "10".
                        Text("${fig.value} ${fig.unit}".trim(), style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.SemiBold)
                    }
                }
            } else {
                Text(emptyHint, style = MaterialTheme.typography.bodyMedium)
            }
            notes.forEach { note ->
                val color = when (note.kind) {
                    NoteKind.ERROR -> MaterialTheme.colorScheme.error
                    // Warnings use a fixed colour instead of a theme colour, so they look the same
                    // under any theme.
                    NoteKind.WARNING -> Color(0xFF8A5300)
                    NoteKind.INFO -> MaterialTheme.colorScheme.primary
                }
                Text(note.text, color = color, style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}
