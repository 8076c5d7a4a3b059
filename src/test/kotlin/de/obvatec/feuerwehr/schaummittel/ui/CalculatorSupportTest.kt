/*
 * Tests the helpers between raw text fields and the calculator: decimal parsing, rounding and
 * formatting, mapping each validation code to a string resource, and turning a validation result
 * into result notes. ParseFormatTest runs as a plain JUnit test, while ValidationNotesTest needs
 * Robolectric because it reads real resources.
 */
package de.obvatec.feuerwehr.schaummittel.ui

import de.obvatec.feuerwehr.schaummittel.R
import de.obvatec.feuerwehr.schaummittel.calc.FoamValidation
import de.obvatec.feuerwehr.schaummittel.calc.ValidationCode
import de.obvatec.feuerwehr.schaummittel.calc.ValidationCode.*
import de.obvatec.feuerwehr.schaummittel.content.stringRes
import de.obvatec.feuerwehr.schaummittel.ui.components.NoteKind
import de.obvatec.feuerwehr.schaummittel.ui.components.ResultNote
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Eingabe lesen, Zahlen formatieren, Codes auf Texte abbilden. */
class ParseFormatTest {
    @Test
    fun parsenUndOptionaleWerte() {
        // Comma and point both act as decimal separators, so 1.735 is read as 1,735 and not as
        // thousands. Blank input and several separators give null.
        assertEquals(8.4, parseLocaleDouble(" 8,4 ")!!, 0.0)
        assertEquals(1.735, parseLocaleDouble("1.735")!!, 0.0)
        assertNull(parseLocaleDouble("  "))
        assertNull(parseLocaleDouble("1,2,3"))
        // optionalValue treats blank input as absent, but unreadable text as 0.
        assertNull(optionalValue(" "))
        assertEquals(0.0, optionalValue("abc")!!, 0.0)
        assertEquals(2.5, optionalValue("2,5")!!, 0.0)
        // Preset texts drop a zero fraction and round half up to two places, written with a comma.
        assertEquals("10", 10.0.toPresetText())
        assertEquals("6,5", 6.5.toPresetText())
        assertEquals("0,13", 0.125.toPresetText())
    }

    @Test
    fun formatierenRundetHalfUpMitTausenderpunkt() {
        // Rounding is half up. fmtLiter shows whole litres for 1.735,4 and 12,5 but one decimal
        // for 8,44. fmtDec1 turns 2,25 into 2,3 but 123,5 into 124. fmtSmart groups thousands with
        // a point.
        assertEquals("1.735", fmtLiter(1735.4))
        assertEquals("13", fmtLiter(12.5))
        assertEquals("8,4", fmtLiter(8.44))
        assertEquals("2,3", fmtDec1(2.25))
        assertEquals("6", fmtDec1(6.0))
        assertEquals("124", fmtDec1(123.5))
        assertEquals("0,13", fmtSmart(0.125))
        assertEquals("12.345,5", fmtSmart(12345.5))
    }

    @Test
    fun jederCodeHatSeinenText() {
        val erwartet = mapOf(
            R.string.schaum_val_schaummittel to listOf(MODE1_SCHAUMMITTEL_POSITIVE),
            R.string.schaum_val_zr to listOf(MODE1_ZR_POSITIVE, MODE2A_ZR_POSITIVE, MODE2B_ZR_POSITIVE),
            R.string.schaum_val_vz to listOf(MODE1_VZ_POSITIVE, MODE2B_VZ_POSITIVE),
            R.string.schaum_val_zerstoerung to listOf(MODE1_ZERSTOERUNG_RANGE, MODE2B_ZERSTOERUNG_RANGE),
            R.string.schaum_val_hoehe to listOf(MODE1_SCHAUMHOEHE_POSITIVE, MODE2B_SCHAUMHOEHE_POSITIVE),
            R.string.schaum_val_abgabe to listOf(MODE1_ABGABE_POSITIVE),
            R.string.schaum_val_warn_zr to listOf(WARN_ZR_TYPICAL),
            R.string.schaum_val_warn_vz to listOf(WARN_VZ_TYPICAL),
            R.string.schaum_val_warn_zerst to listOf(WARN_ZERST_HOCH),
            R.string.schaum_val_flaeche to listOf(MODE2A_FLAECH_POSITIVE, MODE2B_ZIEL_FLAECH_POSITIVE),
            R.string.schaum_val_appl to listOf(MODE2A_APPL_POSITIVE),
            R.string.schaum_val_zeit to listOf(MODE2A_ZEIT_POSITIVE),
            R.string.schaum_val_volumen to listOf(MODE2B_ZIEL_VOLUME_POSITIVE),
        )
        // Grouping all codes by their resource must match the map exactly, so a new code fails
        // here until it is listed. Codes from different modes share one text.
        assertEquals(erwartet, ValidationCode.entries.groupBy { it.stringRes() })
    }
}

/** Hinweise am Ergebnis: Fehler erst bei gefüllten Pflichtfeldern, Warnungen immer, Fehler zuerst. */
@RunWith(RobolectricTestRunner::class)
class ValidationNotesTest {
    @Test
    fun fehlerErstWennPflichtfelderGefuellt() {
        val res = RuntimeEnvironment.getApplication().resources
        // The duplicated area error must end up as a single note.
        val v = FoamValidation(listOf(MODE2A_FLAECH_POSITIVE, MODE2A_FLAECH_POSITIVE, MODE2A_ZR_POSITIVE), listOf(WARN_ZR_TYPICAL))
        val warnung = ResultNote("Zumischrate außerhalb des üblichen Bereichs von 0,5 bis 6 Prozent.", NoteKind.WARNING)
        // The boolean is the filled-fields flag. With it set, the area error comes before the rate
        // error, as in the input, and the warning comes last.
        assertEquals(listOf(warnung), validationNotes(v, false, res))
        assertEquals(
            listOf(
                ResultNote("Die Fläche muss größer als 0 sein.", NoteKind.ERROR),
                ResultNote("Die Zumischrate muss größer als 0 sein.", NoteKind.ERROR),
                warnung,
            ),
            validationNotes(v, true, res),
        )
    }
}
