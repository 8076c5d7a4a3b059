/*
 * Shows the foam basics as one scrolling column of headings and body texts, all read from string
 * resources. The section list alone fixes content and order, and the screen walks it once per
 * composition without adding text of its own. A new section therefore needs only a new title/text
 * pair in the list.
 */
package de.obvatec.feuerwehr.schaummittel.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.obvatec.feuerwehr.schaummittel.R

/** Titel und Text der Grundlagen-Abschnitte, in Anzeigereihenfolge. */
private val grundlagenAbschnitte = listOf(
    R.string.schaum_gl_rechner_title to R.string.schaum_gl_rechner_text,
    R.string.schaum_gl_formeln_title to R.string.schaum_gl_formeln_text,
    R.string.schaum_gl_richtwerte_title to R.string.schaum_gl_richtwerte_text,
    R.string.schaum_gl_logistik_title to R.string.schaum_gl_logistik_text,
    R.string.schaum_gl_fluorfrei_title to R.string.schaum_gl_fluorfrei_text,
    R.string.schaum_gl_quellen_title to R.string.schaum_gl_quellen_text,
)

/** Scrollbare Grundlagenseite: Rechner, Formeln, Richtwerte, Logistik, Fluorfrei, Quellen. */
@Composable
fun SchaummittelGrundlagenScreen(modifier: Modifier = Modifier) {
    // Scroll comes before padding, so the 16 dp inset belongs to the scrolled content and moves
    // with it instead of framing a fixed viewport.
    Column(
        modifier
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The 8 dp spacing falls between every single text, so a heading sits as far from its own
        // body as from the previous section's body.
        grundlagenAbschnitte.forEach { (title, text) ->
            Text(stringResource(title), style = MaterialTheme.typography.titleMedium)
            Text(stringResource(text), style = MaterialTheme.typography.bodyMedium)
        }
    }
}
