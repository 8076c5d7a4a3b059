/*
 * Shows ZR_PRESETS as chips for the zr text state, and choosing one replaces whatever text zr
 * held.
 */
package de.obvatec.feuerwehr.schaummittel.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import de.obvatec.feuerwehr.schaummittel.ui.components.PresetChips

@Composable
fun BeschaeumenRechnerZrPresets(zr: MutableState<String>) {
    PresetChips(options = ZR_PRESETS, selected = zr.value, onSelect = { zr.value = it })
}
