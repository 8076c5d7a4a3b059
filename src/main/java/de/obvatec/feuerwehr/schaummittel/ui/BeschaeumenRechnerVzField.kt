/*
 * Edits the vz text state through NumberField, writing every change straight back into the shared
 * state.
 */
package de.obvatec.feuerwehr.schaummittel.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import de.obvatec.feuerwehr.schaummittel.R
import de.obvatec.feuerwehr.schaummittel.ui.components.NumberField

@Composable
fun BeschaeumenRechnerVzField(vz: MutableState<String>) {
    // The empty unit shows no unit next to this value.
    NumberField(value = vz.value, onValueChange = { vz.value = it }, labelRes = R.string.schaum_label_vz, unit = "", tooltipRes = R.string.schaum_tooltip_vz)
}
