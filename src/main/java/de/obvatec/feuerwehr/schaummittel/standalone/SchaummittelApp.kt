/*
 * Two entry composables for the standalone app: SchaummittelTheme hands its content to
 * MaterialTheme with default settings, and SchaummittelApp shows SchaummittelFeatureRoot without
 * arguments.
 */
package de.obvatec.feuerwehr.schaummittel.standalone

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import de.obvatec.feuerwehr.schaummittel.SchaummittelFeatureRoot

/** Material-3-Theme der eigenständigen App. */
@Composable
fun SchaummittelTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}

/** Inhalt der eigenständigen App: das Schaummittel-Modul. */
@Composable
fun SchaummittelApp() {
    SchaummittelFeatureRoot()
}
