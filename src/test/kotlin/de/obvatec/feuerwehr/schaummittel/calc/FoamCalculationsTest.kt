/*
 * Checks the pure foam calculations directly. Each validateAndCompute function returns validation
 * and output as a pair, and the output is null while errors exist. Error lists are compared whole,
 * which pins both completeness and an order that follows the parameters; warnings come from the
 * same pass. Further tests pin warning bounds, canister and proportioner rounding, each mode's
 * outputs with worked numbers, and the number of step texts.
 */
package de.obvatec.feuerwehr.schaummittel.calc

import de.obvatec.feuerwehr.schaummittel.calc.FoamCalculations.kanister
import de.obvatec.feuerwehr.schaummittel.calc.FoamCalculations.validateAndComputeMode1
import de.obvatec.feuerwehr.schaummittel.calc.FoamCalculations.validateAndComputeMode2A
import de.obvatec.feuerwehr.schaummittel.calc.FoamCalculations.validateAndComputeMode2B
import de.obvatec.feuerwehr.schaummittel.calc.FoamCalculations.zumischerFuer
import de.obvatec.feuerwehr.schaummittel.calc.ValidationCode.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class FoamCalculationsTest {
    private val eps = 1e-6

    @Test
    fun fehlerKommenAlleZugleichUndMitWarnungen() {
        // Arguments are amount, rate, VZ, destruction, height and output rate. The rate of 10 is
        // valid but still adds the typical-range warning next to the errors.
        val (v1, o1) = validateAndComputeMode1(0.0, 10.0, -1.0, 100.0, 0.0, -5.0)
        assertEquals(
            listOf(MODE1_SCHAUMMITTEL_POSITIVE, MODE1_VZ_POSITIVE, MODE1_ZERSTOERUNG_RANGE, MODE1_SCHAUMHOEHE_POSITIVE, MODE1_ABGABE_POSITIVE),
            v1.errors,
        )
        assertEquals(listOf(WARN_ZR_TYPICAL), v1.warnings)
        assertNull(o1)
        // Missing required values are errors, while null height and output rate pass as optional.
        // -0,1 lies outside the destruction range.
        assertEquals(
            listOf(MODE1_SCHAUMMITTEL_POSITIVE, MODE1_ZR_POSITIVE, MODE1_VZ_POSITIVE, MODE1_ZERSTOERUNG_RANGE),
            validateAndComputeMode1(null, null, null, -0.1, null, null).first.errors,
        )
        assertEquals(
            listOf(MODE2A_FLAECH_POSITIVE, MODE2A_APPL_POSITIVE, MODE2A_ZEIT_POSITIVE, MODE2A_ZR_POSITIVE),
            validateAndComputeMode2A(null, 0.0, -1.0, null).first.errors,
        )
        // Arguments are VZ, rate, target area, target volume, height and destruction. In area mode
        // the volume slot of 5,0 is not checked.
        val (v2b, o2b) = validateAndComputeMode2B(Zielgroesse2B.FLAECHE_M2, 0.0, null, -1.0, 5.0, null, 100.0)
        assertEquals(
            listOf(MODE2B_VZ_POSITIVE, MODE2B_ZR_POSITIVE, MODE2B_ZIEL_FLAECH_POSITIVE, MODE2B_SCHAUMHOEHE_POSITIVE, MODE2B_ZERSTOERUNG_RANGE),
            v2b.errors,
        )
        assertNull(o2b)
        // In volume mode only the volume counts. VZ 2000 is valid but lies above the typical
        // range.
        val v2bVolumen = validateAndComputeMode2B(Zielgroesse2B.SCHAUMVOLUMEN_M3, 2000.0, 3.0, null, 0.0, null, null).first
        assertEquals(FoamValidation(listOf(MODE2B_ZIEL_VOLUME_POSITIVE), listOf(WARN_VZ_TYPICAL)), v2bVolumen)
    }

    @Test
    fun warnungenErstJenseitsDerGrenzen() {
        // Bounds are inclusive: rate 0,5 and 6, VZ 4 and 1000, and destruction 70 stay silent,
        // while values just beyond each bound warn.
        fun warn1(zr: Double, vz: Double, zerst: Double?) = validateAndComputeMode1(20.0, zr, vz, zerst, null, null).first.warnings
        assertEquals(emptyList<ValidationCode>(), warn1(0.5, 4.0, 70.0))
        assertEquals(emptyList<ValidationCode>(), warn1(6.0, 1000.0, null))
        assertEquals(listOf(WARN_ZR_TYPICAL, WARN_VZ_TYPICAL, WARN_ZERST_HOCH), warn1(0.49, 3.9, 70.1))
        assertEquals(listOf(WARN_ZR_TYPICAL, WARN_VZ_TYPICAL, WARN_ZERST_HOCH), warn1(6.01, 1000.1, 99.9))
        // 100 % ist ein Fehler, keine Warnung
        assertEquals(emptyList<ValidationCode>(), validateAndComputeMode1(20.0, 3.0, 10.0, 100.0, null, null).first.warnings)
    }

    @Test
    fun kanisterUndZumischer() {
        // Canisters hold 20 L and round up with a small tolerance, so 40 + 1e-12 still gives 2.
        // Zero and negative amounts give 0.
        assertEquals(0, kanister(0.0))
        assertEquals(0, kanister(-3.0))
        assertEquals(2, kanister(40.0))
        assertEquals(2, kanister(40.0 + 1e-12))
        assertEquals(3, kanister(40.01))
        // Z2 covers up to 200 L/min, and Z4 starts just above that. Z8 covers 800 within the
        // tolerance; beyond that, two Z8 are recommended.
        assertEquals(ZumischerEmpfehlung(Zumischer.Z2, 1), zumischerFuer(0.0))
        assertEquals(ZumischerEmpfehlung(Zumischer.Z2, 1), zumischerFuer(200.0))
        assertEquals(ZumischerEmpfehlung(Zumischer.Z4, 1), zumischerFuer(200.5))
        assertEquals(ZumischerEmpfehlung(Zumischer.Z8, 1), zumischerFuer(800.0 + 1e-12))
        assertEquals(ZumischerEmpfehlung(Zumischer.Z8, 2), zumischerFuer(801.0))
        assertEquals(20.0, FoamCalculations.lachenflaecheM2(100.0), eps)
    }

    @Test
    fun vorratMitUndOhneZerstoerung() {
        // 60 L at 3 % give 2.000 L of solution and 1.940 L water. VZ 10 makes 20 m³ of foam, a 0,5
        // m height spreads it over 40 m², and 200 L/min lasts 10 min.
        val ohne = validateAndComputeMode1(60.0, 3.0, 10.0, null, 0.5, 200.0).second!!
        assertEquals(Mode1Output(2000.0, 1940.0, 20.0, null, 40.0, 10.0, false), ohne)
        // A destruction rate of 0 gives the same output as none, with the applied flag false.
        assertEquals(ohne, validateAndComputeMode1(60.0, 3.0, 10.0, 0.0, 0.5, 200.0).second)
        // 50 % destruction halves 20 m³ to 10 m³, so the area at 0,5 m drops to 20 m². Without an
        // output rate there are no minutes.
        val mit = validateAndComputeMode1(60.0, 3.0, 10.0, 50.0, 0.5, null).second!!
        assertEquals(10.0, mit.schaumEffektivM3!!, eps)
        assertEquals(20.0, mit.flaecheM2!!, eps)
        assertNull(mit.minutenBeiAbgabe)
        assertTrue(mit.zerstoerungAngewendet)
        assertNull(validateAndComputeMode1(60.0, 3.0, 10.0, null, null, null).second!!.flaecheM2)
    }

    @Test
    fun loeschangriff() {
        // 100 m² × 6,5 × 10 min = 6.500 L of solution. At 3 % that is 195 L concentrate, 6.305 L
        // water and 10 canisters, and 650 L/min needs one Z8.
        val (v, out) = validateAndComputeMode2A(100.0, 6.5, 10.0, 3.0)
        assertEquals(FoamValidation(emptyList(), emptyList()), v)
        assertEquals(Mode2AOutput(650.0, 6500.0, 195.0, 6305.0, 10, ZumischerEmpfehlung(Zumischer.Z8, 1)), out)
    }

    @Test
    fun beschaeumenFlaecheOderVolumen() {
        // 100 m² at 1 m height is 100 m³. With 20 % destruction, 100 ÷ 0,8 = 125 m³ must be
        // produced, needing 125.000 ÷ 75 ≈ 1.666,7 L of solution, 50 L concentrate and 3
        // canisters.
        val flaeche = validateAndComputeMode2B(Zielgroesse2B.FLAECHE_M2, 75.0, 3.0, 100.0, null, 1.0, 20.0).second!!
        assertEquals(100.0, flaeche.schaumZielM3, eps)
        assertEquals(125.0, flaeche.schaumTheoretischM3, eps)
        assertEquals(1666.667, flaeche.loesungLiter, 1e-3)
        assertEquals(50.0, flaeche.schaummittelLiter, eps)
        assertEquals(3, flaeche.kanister20)
        assertTrue(flaeche.zerstoerungAngewendet)
        // Beim Volumenziel zählen Höhe und Zerstörung nicht, auch ungültige nicht
        val volumen = validateAndComputeMode2B(Zielgroesse2B.SCHAUMVOLUMEN_M3, 15.0, 3.0, 100.0, 30.0, -1.0, 100.0).second!!
        // 30 m³ at VZ 15 need 2.000 L of solution, 60 L concentrate, 1.940 L water and 3
        // canisters.
        assertEquals(Mode2BOutput(2000.0, 60.0, 1940.0, 3, false, 30.0, 30.0), volumen)
    }

    @Test
    fun rechenwegOptionaleZeilen() {
        val ohne = validateAndComputeMode1(60.0, 3.0, 10.0, null, null, null).second!!
        // Without destruction, height and output rate there are three step lines; with all three
        // set there are six.
        assertEquals(3, FoamCalculations.buildStepsMode1(ohne, 60.0, 3.0, 10.0, null, null, null).size)
        val mit = validateAndComputeMode1(60.0, 3.0, 10.0, 50.0, 0.5, 200.0).second!!
        val steps1 = FoamCalculations.buildStepsMode1(mit, 60.0, 3.0, 10.0, 50.0, 0.5, 200.0)
        assertEquals(6, steps1.size)
        assertEquals("Fläche = Schaum ÷ Höhe = 10.0 m³ ÷ 0.5 m = 20.0 m²", steps1[4])

        val a = validateAndComputeMode2A(100.0, 6.5, 10.0, 3.0).second!!
        assertEquals("Kanister = 195.0 L ÷ 20.0 L = 10 (aufgerundet)", FoamCalculations.buildStepsMode2A(a, 100.0, 6.5, 10.0, 3.0).last())

        val b = validateAndComputeMode2B(Zielgroesse2B.FLAECHE_M2, 75.0, 3.0, 100.0, null, 1.0, 20.0).second!!
        val steps2b = FoamCalculations.buildStepsMode2B(Zielgroesse2B.FLAECHE_M2, b, 100.0, 1.0, 3.0, 75.0, 20.0)
        assertEquals(5, steps2b.size)
        assertEquals("Zu erzeugen = 100.0 m³ ÷ (1 − 20.0 %) = 125.0 m³", steps2b[1])
        val v = validateAndComputeMode2B(Zielgroesse2B.SCHAUMVOLUMEN_M3, 15.0, 3.0, null, 30.0, null, null).second!!
        val stepsV = FoamCalculations.buildStepsMode2B(Zielgroesse2B.SCHAUMVOLUMEN_M3, v, null, null, 3.0, 15.0, null)
        assertEquals(listOf("Ziel-Schaum = 30.0 m³ (ohne Zerstörungsrate)"), stepsV.take(1))
        assertEquals(4, stepsV.size)
    }
}
