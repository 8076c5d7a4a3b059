/*
 * Builds the feature's root screen: a red top app bar over either a basics screen or one of the
 * SchaumRechner calculators, chosen through a segmented button row. Two saveable states drive it.
 * One is the selected calculator. The other is a flag for the basics screen, which the app-bar
 * action sets and which both the back arrow and the system back gesture clear. Each calculator's
 * content sits in a saveable state holder keyed by its enum name, so switching calculators keeps
 * what was entered in each one.
 */
package de.obvatec.feuerwehr.schaummittel

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import de.obvatec.feuerwehr.schaummittel.ui.BeschaeumenRechner
import de.obvatec.feuerwehr.schaummittel.ui.LoeschangriffRechner
import de.obvatec.feuerwehr.schaummittel.ui.SchaummittelGrundlagenScreen
import de.obvatec.feuerwehr.schaummittel.ui.VorratRechner

/**
 * Opaque ARGB red used as the app bar background; the title and icons are drawn white on it.
 */
private val EinsatzModuleAppBarContainer = Color(0xFFCC0000)

@Composable
fun SchaummittelFeatureRoot() {
    // Starts on LOESCHANGRIFF and, through rememberSaveable, survives configuration changes.
    var rechner by rememberSaveable { mutableStateOf(SchaumRechner.LOESCHANGRIFF) }
    // Held as a MutableState rather than delegated, so every read and write goes through value.
    val zeigeGrundlagen = rememberSaveable { mutableStateOf(false) }
    // Keeps the saved state of content that leaves composition, keyed by whatever key the provider
    // below is given.
    val stateHolder = rememberSaveableStateHolder()

    // Enabled only while the basics screen shows, so otherwise the back press reaches whatever
    // handler lies further out.
    BackHandler(enabled = zeigeGrundlagen.value) {
        zeigeGrundlagen.value = false
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = stringResource(
                            if (zeigeGrundlagen.value) R.string.schaum_grundlagen_title else R.string.schaum_feature_title,
                        ),
                        style = MaterialTheme.typography.titleLarge,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                },
                navigationIcon = {
                    if (zeigeGrundlagen.value) {
                        // Shown only on the basics screen, while the action below is shown only in
                        // the calculator view, so exactly one of the two icons is ever visible.
                        IconButton(onClick = { zeigeGrundlagen.value = false }) {
                            schaummittelBackIcon()
                        }
                    }
                },
                actions = {
                    if (!zeigeGrundlagen.value) {
                        IconButton(onClick = { zeigeGrundlagen.value = true }) {
                            schaummittelGrundlagenIcon()
                        }
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = EinsatzModuleAppBarContainer,
                    navigationIconContentColor = Color.White,
                    titleContentColor = Color.White,
                    actionIconContentColor = Color.White,
                ),
            )
        },
    ) { inner ->
        val screenMod = Modifier
            .padding(inner)
            .fillMaxSize()
        // While the basics screen shows, the calculator leaves composition, and its saveable state
        // is kept in stateHolder until it returns.
        if (zeigeGrundlagen.value) {
            SchaummittelGrundlagenScreen(modifier = screenMod)
        } else {
            Column(modifier = screenMod) {
                // The row is capped at 640 dp and centered, so on wide screens it does not stretch
                // across the full width.
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    SingleChoiceSegmentedButtonRow(
                        modifier = Modifier
                            .widthIn(max = 640.dp)
                            .fillMaxWidth()
                            .padding(start = 16.dp, top = 12.dp, end = 16.dp),
                    ) {
                        // Enum order fixes button order; itemShape gets the index and count so
                        // that only the first and last buttons get rounded outer corners.
                        SchaumRechner.entries.forEachIndexed { index, item ->
                            SegmentedButton(
                                selected = rechner == item,
                                onClick = { rechner = item },
                                shape = SegmentedButtonDefaults.itemShape(index, SchaumRechner.entries.size),
                            ) {
                                Text(
                                    stringResource(item.titleRes),
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                )
                            }
                        }
                    }
                }
                // Switching from VORRAT to BESCHAEUMEN, for example, saves VORRAT's state under
                // "VORRAT" and restores any state stored earlier under "BESCHAEUMEN".
                stateHolder.SaveableStateProvider(key = rechner.name) {
                    // Every SchaumRechner entry needs a branch here and a titleRes for its button.
                    when (rechner) {
                        SchaumRechner.LOESCHANGRIFF -> LoeschangriffRechner()
                        SchaumRechner.VORRAT -> VorratRechner()
                        SchaumRechner.BESCHAEUMEN -> BeschaeumenRechner()
                    }
                }
            }
        }
    }
}
