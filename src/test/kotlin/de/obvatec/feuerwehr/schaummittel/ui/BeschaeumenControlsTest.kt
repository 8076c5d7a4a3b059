/*
 * Embeds the public Beschäumen input blocks in a bare Compose host, with state held by the test,
 * and checks that typing and preset chips write straight into that state. The rule order matters:
 * order 0 registers the activity with Robolectric's package manager before order 1 launches it for
 * the content.
 */
package de.obvatec.feuerwehr.schaummittel.ui

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Die öffentlichen Beschäumen-Bausteine, von einem Aufrufer mit eigenem State eingebunden. */
@RunWith(RobolectricTestRunner::class)
class BeschaeumenControlsTest {
    /** Die Compose-Regel startet eine leere ComponentActivity, die das Manifest der App nicht nennt. */
    @get:Rule(order = 0)
    val leereActivity = TestRule { base, _ ->
        val app = RuntimeEnvironment.getApplication()
        // Adds the entry only if it is absent, so a second registration in the same process
        // changes nothing.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        base
    }

    @get:Rule(order = 1)
    val rule = createComposeRule()

    @Test
    fun feldUndChipsAendernState() {
        val vz = mutableStateOf("")
        val zr = mutableStateOf("")
        rule.setContent {
            Column {
                BeschaeumenRechnerVzField(vz)
                BeschaeumenRechnerPresetsVz(vz)
                BeschaeumenRechnerZrField(zr, LocalContext.current.resources)
                BeschaeumenRechnerZrPresets(zr)
            }
        }
        // Non-digit input is filtered out, so 12a becomes 12. The Mittelschaum chip sets VZ 75.
        rule.onNodeWithText("Verschäumungszahl (VZ)").performTextReplacement("12a")
        assertEquals("12", vz.value)
        rule.onNodeWithText("Mittelschaum").performClick()
        assertEquals("75", vz.value)
        // The rate keeps the comma as typed, and the 6 % chip stores only the number.
        rule.onNodeWithText("Zumischrate").performTextReplacement("2,5")
        assertEquals("2,5", zr.value)
        rule.onNodeWithText("6 %").performClick()
        assertEquals("6", zr.value)
    }
}
