/*
 * Edits the zr text state through NumberField and writes each change back into the shared state.
 */
package de.obvatec.feuerwehr.schaummittel.ui

import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import de.obvatec.feuerwehr.schaummittel.R
import de.obvatec.feuerwehr.schaummittel.ui.components.NumberField

@Composable
fun BeschaeumenRechnerZrField(zr: MutableState<String>, res: Resources) {
    // The unit label is the schaum_unit_pct string, read from the passed Resources each time this
    // recomposes.
    NumberField(value = zr.value, onValueChange = { zr.value = it }, labelRes = R.string.schaum_label_zr, tooltipRes = R.string.schaum_tooltip_zr, unit = res.getString(R.string.schaum_unit_pct))
}
