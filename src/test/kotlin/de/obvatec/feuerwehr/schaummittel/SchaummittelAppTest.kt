package de.obvatec.feuerwehr.schaummittel

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import de.obvatec.feuerwehr.schaummittel.standalone.SchaummittelMainActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Die App, wie sie startet: jede Aufgabe über die laufende Activity. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SchaummittelAppTest {
    @get:Rule
    val rule = createAndroidComposeRule<SchaummittelMainActivity>()

    /** Start: Titel, Buch-Icon, drei Tabs, Löschangriff; schreibt target/screenshots/start.png. */
    @Test
    fun startet() {
        rule.onNodeWithText("Schaummittel-Rechner").assertIsDisplayed()
        rule.onNodeWithContentDescription("Grundlagen öffnen").assertIsDisplayed()
        listOf("Löschangriff", "Vorrat", "Beschäumen").forEach { rule.onNodeWithText(it).assertIsDisplayed() }
        rule.onNodeWithText("Brandfläche").assertIsDisplayed()
        rule.waitForIdle()
        val view = rule.activity.window.decorView
        val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        rule.runOnUiThread { view.draw(Canvas(bmp)) }
        val out = File("target/screenshots/start.png").apply { parentFile!!.mkdirs() }
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertTrue(out.length() > 1000)
    }
}
