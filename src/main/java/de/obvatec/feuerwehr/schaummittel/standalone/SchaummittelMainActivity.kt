/*
 * Starts the standalone app, showing SchaummittelApp within SchaummittelTheme in an edge-to-edge
 * window.
 */
package de.obvatec.feuerwehr.schaummittel.standalone

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge

/** Einstiegspunkt der eigenständigen Schaummittel-App. */
class SchaummittelMainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and setContent, so the window layout is set first.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent { SchaummittelTheme { SchaummittelApp() } }
    }
}
