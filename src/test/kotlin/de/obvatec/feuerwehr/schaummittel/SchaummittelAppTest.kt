/*
 * Drives the whole app through the launched main activity under Robolectric with native graphics,
 * so real layout bounds and a drawable bitmap are available. Each test types into fields found by
 * label, taps chips or tabs and then looks for the formatted German result strings. The expected
 * numbers therefore check calculation and formatting together. The helpers scroll a node into view
 * before acting, because most fields lie below the first screen.
 */
package de.obvatec.feuerwehr.schaummittel

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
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
    /**
     * The rule launches SchaummittelMainActivity anew for every test, so no input carries over
     * from one test to the next.
     */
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
        // The decor view is drawn into a bitmap on the UI thread. The size check only proves that
        // a non-trivial PNG reached target/screenshots.
        val view = rule.activity.window.decorView
        val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        rule.runOnUiThread { view.draw(Canvas(bmp)) }
        val out = File("target/screenshots/start.png").apply { parentFile!!.mkdirs() }
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertTrue(out.length() > 1000)
    }

    /**
     * Replacement rather than input, so a prefilled value is overwritten instead of extended.
     */
    private fun tippe(label: String, text: String) = rule.onNodeWithText(label).performScrollTo().performTextReplacement(text)
    private fun klicke(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()
    /**
     * Tabs are clicked without scrolling, so they must already be on screen.
     */
    private fun tab(text: String) = rule.onNodeWithText(text).performClick()
    private fun sieht(text: String) = rule.onNodeWithText(text).performScrollTo().assertIsDisplayed()

    @Test
    fun tabsBehaltenEingaben() {
        tippe("Brandfläche", "100")
        tab("Vorrat")
        sieht("Schaummittelvorrat")
        tab("Löschangriff")
        rule.onNodeWithText("Brandfläche").assertTextContains("100")
    }

    @Test
    fun grundlagenUndZurueck() {
        tippe("Brandfläche", "100")
        rule.onNodeWithContentDescription("Grundlagen öffnen").performClick()
        rule.onNodeWithText("Grundlagen").assertIsDisplayed()
        rule.onNodeWithText("Formeln").assertIsDisplayed()
        rule.onNodeWithContentDescription("Zurück").performClick()
        rule.onNodeWithText("Grundlagen").assertDoesNotExist()

        rule.onNodeWithContentDescription("Grundlagen öffnen").performClick()
        rule.onNodeWithText("Grundlagen").assertIsDisplayed()
        // The second round leaves through the system back dispatcher instead of the icon. Both
        // ways must lead back to the calculator, with the earlier input still there.
        rule.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        rule.onNodeWithText("Schaummittel-Rechner").assertIsDisplayed()
        rule.onNodeWithText("Brandfläche").assertTextContains("100")
    }

    @Test
    fun loeschangriffRechnet() {
        // 100 m² × 6,5 = 650 L/min, and over 10 min that makes 6.500 L of solution. The expected
        // 195 L concentrate is 3 % of that, leaving 6.305 L water. 195 ÷ 20 = 9,75 rounds up to 10
        // canisters, and the fluorine-free note triples 195 to 585.
        tippe("Brandfläche", "100")
        tippe("Aufbringrate", "6,5")
        klicke("10 min")
        sieht("195")
        sieht("10 Kanister à 20 L")
        sieht("650 L/min")
        sieht("1 × Z8")
        sieht("6.500 L")
        sieht("6.305 L")
        sieht("Fluorfreies Schaummittel: etwa die dreifache Menge einplanen (585 L).")
        klicke("Rechenweg")
        sieht("Lösung gesamt = 650 L/min × 10 min = 6.500 L")
        rule.onNodeWithText("195 L Schaummittel · 10 Kanister · 650 L/min").assertIsDisplayed()

        // An area of 0 must replace the result with the area error.
        tippe("Brandfläche", "0")
        sieht("Die Fläche muss größer als 0 sein.")
    }

    @Test
    fun lachenflaecheWirdUebernommen() {
        klicke("Fläche aus Lachenvolumen")
        // Übernehmen stays disabled until a volume is entered. A volume of 100 gives 20 m², and
        // that value is copied into Brandfläche.
        rule.onNodeWithText("Übernehmen").assertIsNotEnabled()
        rule.onNodeWithText("Ausgelaufenes Volumen").performTextInput("100")
        rule.onNodeWithText("Fläche: 20 m²").assertIsDisplayed()
        rule.onNodeWithText("Übernehmen").assertIsEnabled().performClick()
        rule.onNodeWithText("Brandfläche").assertTextContains("20")
    }

    @Test
    fun vorratRechnet() {
        tab("Vorrat")
        tippe("Schaummittelvorrat", "60")
        klicke("Mittelschaum")
        klicke("Z2 · 200")
        sieht("Schaumvolumen (effektiv)")
        // 60 L concentrate make 2.000 L of solution, which implies 3 %, and 1.940 L water.
        // Mittelschaum yields 150 m³ in theory. The 150 m² at 0,5 m imply 75 m³ effective foam,
        // and Z2 at 200 L/min empties 2.000 L in 10 min.
        sieht("theoretisch 150 m³")
        sieht("Fläche bei 0,5 m Schaumhöhe")
        sieht("150 m²")
        sieht("10 min")
        sieht("2.000 L")
        sieht("1.940 L")

        klicke("Annahmen")
        // die Felder der Annahmen stehen untereinander, nicht übereinander
        val zerst = rule.onNodeWithText("Zerstörungsrate").getUnclippedBoundsInRoot()
        assertTrue(rule.onNodeWithText("Schaumhöhe").getUnclippedBoundsInRoot().top >= zerst.bottom)
        // Clearing the destruction rate switches to the theoretical volume and doubles the area to
        // 300 m² (150 m³ ÷ 0,5 m).
        tippe("Zerstörungsrate", "")
        sieht("Schaumvolumen (theoretisch)")
        sieht("300 m²")
    }

    @Test
    fun beschaeumenRechnet() {
        tab("Beschäumen")
        tippe("Zielfläche", "100")
        sieht("200")
        sieht("10 Kanister à 20 L")
        sieht("100 m³")
        sieht("50 m³")

        // In volume mode 30 m³ need 2.000 L of solution and 60 L of concentrate, which is 3
        // canisters of 20 L.
        klicke("Volumen")
        tippe("Ziel-Schaumvolumen", "30")
        sieht("60")
        sieht("3 Kanister à 20 L")
        sieht("2.000 L")
    }

    @Test
    fun tooltipZeigtText() {
        // The first Info icon is expected to belong to the area field, whose help text must appear
        // after a click.
        rule.onAllNodesWithContentDescription("Info")[0].performClick()
        rule.onNodeWithText("Zu löschende Fläche in m². Für eine Lache hilft der Lachenrechner darunter.").assertIsDisplayed()
    }
}
