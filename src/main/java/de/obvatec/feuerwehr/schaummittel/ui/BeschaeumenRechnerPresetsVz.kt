/*
 * Shows the schaumartPresets() options as chips for the shared vz text state, and picking a chip
 * overwrites vz.
 */
package de.obvatec.feuerwehr.schaummittel.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import de.obvatec.feuerwehr.schaummittel.ui.components.PresetChips

@Composable
fun BeschaeumenRechnerPresetsVz(vz: MutableState<String>) {
    PresetChips(options = schaumartPresets(), selected = vz.value, onSelect = { vz.value = it })
}
