/*
 * Converts between foam concentrate, premix solution, water, foam volume, covered area and run
 * time for three calculation modes. Each validateAndCompute function checks its nullable inputs
 * and collects error and warning codes. It returns a null output whenever any error is present,
 * while warnings never block the result. The buildSteps functions take an already computed output
 * and turn it into readable formula lines, formatting numbers through the caller's f. The object
 * keeps no mutable state, so calls can happen in any order.
 */
package de.obvatec.feuerwehr.schaummittel.calc

import kotlin.math.ceil
import kotlin.math.max

/**
 * The helpers kanister, wasser and zumischerFuer are shared by the modes below, and every constant
 * is fixed at compile time.
 */
object FoamCalculations {

    // -------------------------------------------------------------------------
    // Konstanten
    // -------------------------------------------------------------------------

    /** Schichtdicke in Metern für die Berechnung der Lachenfläche. */
    const val LACHE_SCHICHT_M = 0.005

    /** Standard-Kanistergröße für Schaummittel in Litern. */
    const val KANISTER_LITER = 20.0

    // Typische Wertebereiche (für Warnhinweise)
    private const val ZR_MIN_TYPISCH = 0.5
    /**
     * These typical bounds only produce warnings, and a value outside them is still used in the
     * calculation.
     */
    private const val ZR_MAX_TYPISCH = 6.0
    private const val VZ_MIN_TYPISCH = 4.0
    private const val VZ_MAX_TYPISCH = 1000.0
    /**
     * Destruction above this percentage only warns; 100 or more is rejected as an error by the
     * callers.
     */
    private const val ZERST_HOCH = 70.0

    // -------------------------------------------------------------------------
    // Hilfsfunktionen
    // -------------------------------------------------------------------------

    /** Anzahl der Kanister bei [kanisterLiter] pro Kanister, aufgerundet. */
    fun kanister(liter: Double, kanisterLiter: Double = KANISTER_LITER): Int =
        if (liter <= 0.0) 0 else ceil(liter / kanisterLiter - 1e-9).toInt()

    /**
     * Wasser-Anteil in Litern: Loesung * (1 - ZR).
     * ZR wird in Prozent angegeben (z. B. 3.0 fuer 3%).
     */
    fun wasser(loesungLiter: Double, zumischratePct: Double): Double =
        loesungLiter * (1.0 - zumischratePct / 100.0)

    /**
     * Empfohlener Zumischer-Typ + Anzahl fuer den erforderlichen Loesungsstrom.
     *
     * Algorithmus: pro Typ die Anzahl ceil(loesung / literProMin), mindestens 1.
     * Waehlt die Kombination mit der kleinsten Anzahl; bei Gleichstand die mit dem
     * kleinsten Gesamtdurchfluss.
     */
    fun zumischerFuer(literProMin: Double): ZumischerEmpfehlung =
        Zumischer.entries
            .map { typ ->
                val anzahl = max(1, ceil(literProMin / typ.literProMin - 1e-9).toInt())
                // Each injector type gets ceil(flow / rating − 1e-9) units, but at least 1, where
                // the epsilon stops float noise from adding a unit. minWith then prefers the
                // fewest units and, on a tie, the smallest total rated flow. With hypothetical
                // ratings of 200 and 400 L/min, a demand of 300 L/min gives 2 and 1 units, so the
                // 400 type wins.
                ZumischerEmpfehlung(typ, anzahl)
            }
            .minWith(compareBy({ it.anzahl }, { it.anzahl * it.typ.literProMin }))

    /**
     * Lachenflaeche in m² aus einem Volumen in Litern bei der Schichtdicke [schichtM]
     * (Standard: LACHE_SCHICHT_M).
     */
    fun lachenflaecheM2(volumenLiter: Double, schichtM: Double = LACHE_SCHICHT_M): Double =
        (volumenLiter / 1000.0) / schichtM

    // -------------------------------------------------------------------------
    // Interne Validierungs- und Berechnungslogik
    // -------------------------------------------------------------------------

    private fun warnZr(warnings: MutableList<ValidationCode>, zr: Double?) {
        // Null and non-positive values are skipped because the callers already report them as
        // errors. For example, 0.3 % warns and 3 % does not.
        if (zr != null && zr > 0.0 && (zr < ZR_MIN_TYPISCH || zr > ZR_MAX_TYPISCH))
            warnings.add(ValidationCode.WARN_ZR_TYPICAL)
    }

    private fun warnVz(warnings: MutableList<ValidationCode>, vz: Double?) {
        // Same rule as warnZr, but for the expansion ratio range 4..1000.
        if (vz != null && vz > 0.0 && (vz < VZ_MIN_TYPISCH || vz > VZ_MAX_TYPISCH))
            warnings.add(ValidationCode.WARN_VZ_TYPICAL)
    }

    private fun warnZerst(warnings: MutableList<ValidationCode>, zerst: Double?) {
        // Bounds are exclusive: 70 % gives no warning, 85 % warns, and 100 % is left to the range
        // error.
        if (zerst != null && zerst > ZERST_HOCH && zerst < 100.0)
            warnings.add(ValidationCode.WARN_ZERST_HOCH)
    }

    // --- Mode 1 ---------------------------------------------------------------

    fun validateAndComputeMode1(
        schaummittelLiter: Double?,
        zumischratePct: Double?,
        vz: Double?,
        zerstoerungPct: Double?,
        schaumhoeheM: Double?,
        abgabeLoesungLiterProMin: Double?,
    ): Pair<FoamValidation, Mode1Output?> {
        val errors = mutableListOf<ValidationCode>()
        val warnings = mutableListOf<ValidationCode>()

        // Concentrate, ZR and VZ are required, while destruction, foam height and delivery rate
        // are optional and checked only when given.
        if (schaummittelLiter == null || schaummittelLiter <= 0.0)
            errors.add(ValidationCode.MODE1_SCHAUMMITTEL_POSITIVE)
        if (zumischratePct == null || zumischratePct <= 0.0)
            errors.add(ValidationCode.MODE1_ZR_POSITIVE)
        if (vz == null || vz <= 0.0)
            errors.add(ValidationCode.MODE1_VZ_POSITIVE)
        // 100 % is rejected because the effective foam would be zero and any area derived from it
        // would be meaningless.
        if (zerstoerungPct != null && (zerstoerungPct < 0.0 || zerstoerungPct >= 100.0))
            errors.add(ValidationCode.MODE1_ZERSTOERUNG_RANGE)
        if (schaumhoeheM != null && schaumhoeheM <= 0.0)
            errors.add(ValidationCode.MODE1_SCHAUMHOEHE_POSITIVE)
        if (abgabeLoesungLiterProMin != null && abgabeLoesungLiterProMin <= 0.0)
            errors.add(ValidationCode.MODE1_ABGABE_POSITIVE)

        // Warnings are collected before the early return, so an invalid input set still reports
        // both kinds of code.
        warnZr(warnings, zumischratePct)
        warnVz(warnings, vz)
        warnZerst(warnings, zerstoerungPct)

        // A null output is the signal that nothing may be displayed.
        if (errors.isNotEmpty()) return FoamValidation(errors, warnings) to null

        // These !! operators cannot throw here, because a null value would already have added an
        // error above.
        val zr = zumischratePct!!
        val vzVal = vz!!

        // Loesung = Schaummittel / (ZR/100)
        val loesungLiter = schaummittelLiter!! / (zr / 100.0)

        // Solution in m³ times VZ. For example, 30 L at 3 % gives 1000 L of solution, and 1 m³ ×
        // 75 = 75 m³ of foam.
        val schaumTheoretisch = (loesungLiter / 1000.0) * vzVal

        // A rate of 0 % counts as not applied, so schaumEffektiv stays null and the effective-foam
        // step line is omitted.
        val zerstAngewendet = zerstoerungPct != null && zerstoerungPct > 0.0
        // Continuing the example, 20 % destruction gives 0.8 × 75 = 60 m³.
        val schaumEffektiv = if (zerstAngewendet) (1.0 - zerstoerungPct!! / 100.0) * schaumTheoretisch else null

        // Fuer Flaeche nutzt man den effektiven Schaum (real abgegebenes Volumen)
        val schaumFuerHoehe = schaumEffektiv ?: schaumTheoretisch

        // Area is 60 / 0.5 m = 120 m², duration is 1000 L / 200 L/min = 5 min, and water is 1000 ×
        // 0.97 = 970 L.
        val output = Mode1Output(
            loesungLiter = loesungLiter,
            wasserLiter = wasser(loesungLiter, zr),
            schaumTheoretischM3 = schaumTheoretisch,
            schaumEffektivM3 = schaumEffektiv,
            flaecheM2 = if (schaumhoeheM != null) schaumFuerHoehe / schaumhoeheM else null,
            minutenBeiAbgabe = if (abgabeLoesungLiterProMin != null) loesungLiter / abgabeLoesungLiterProMin else null,
            zerstoerungAngewendet = zerstAngewendet,
        )
        return FoamValidation(emptyList(), warnings) to output
    }

    // --- Mode 2A --------------------------------------------------------------

    fun validateAndComputeMode2A(
        flaecheM2: Double?,
        applRate: Double?,
        zeitMin: Double?,
        zumischratePct: Double?,
    ): Pair<FoamValidation, Mode2AOutput?> {
        val errors = mutableListOf<ValidationCode>()
        val warnings = mutableListOf<ValidationCode>()

        // All four inputs are required in this mode, and no optional field exists.
        if (flaecheM2 == null || flaecheM2 <= 0.0) errors.add(ValidationCode.MODE2A_FLAECH_POSITIVE)
        if (applRate == null || applRate <= 0.0) errors.add(ValidationCode.MODE2A_APPL_POSITIVE)
        if (zeitMin == null || zeitMin <= 0.0) errors.add(ValidationCode.MODE2A_ZEIT_POSITIVE)
        if (zumischratePct == null || zumischratePct <= 0.0) errors.add(ValidationCode.MODE2A_ZR_POSITIVE)

        // Only the ZR warning applies, because this mode has no expansion ratio or destruction
        // input.
        warnZr(warnings, zumischratePct)

        if (errors.isNotEmpty()) return FoamValidation(errors, warnings) to null

        // Example: 100 m² × 6.5 = 650 L/min, × 10 min = 6500 L, at 3 % = 195 L concentrate and
        // 6305 L water.
        val loesungProMin = flaecheM2!! * applRate!!
        val loesungGesamt = loesungProMin * zeitMin!!
        val schaummittel  = loesungGesamt * (zumischratePct!! / 100.0)

        // Canisters come to ceil(195 / 20 − 1e-9) = 10, and the injector is sized on the
        // per-minute flow, not the total.
        return FoamValidation(emptyList(), warnings) to Mode2AOutput(
            loesungProMinLiter   = loesungProMin,
            loesungGesamtLiter   = loesungGesamt,
            schaummittelBedarfLiter = schaummittel,
            wasserLiter          = loesungGesamt - schaummittel,
            kanister20           = kanister(schaummittel),
            zumischer            = zumischerFuer(loesungProMin),
        )
    }

    // --- Mode 2B --------------------------------------------------------------

    fun validateAndComputeMode2B(
        zielgroesse: Zielgroesse2B,
        vz: Double?,
        zumischratePct: Double?,
        zielFlaecheM2: Double?,
        zielSchaumM3: Double?,
        schaumhoeheM: Double?,
        zerstoerungPct: Double?,
    ): Pair<FoamValidation, Mode2BOutput?> {
        val errors = mutableListOf<ValidationCode>()
        val warnings = mutableListOf<ValidationCode>()

        // VZ and ZR are required for both target types, and their errors also affect the
        // errors.isEmpty checks inside the when.
        if (vz == null || vz <= 0.0) errors.add(ValidationCode.MODE2B_VZ_POSITIVE)
        if (zumischratePct == null || zumischratePct <= 0.0) errors.add(ValidationCode.MODE2B_ZR_POSITIVE)

        warnZr(warnings, zumischratePct)
        warnVz(warnings, vz)

        // These vals are assigned exactly once in every when branch, including the error paths, so
        // the compiler accepts them as definitely initialised.
        val schaumZiel: Double
        val zerstAngewendet: Boolean
        val schaumTheoretisch: Double

        when (zielgroesse) {
            Zielgroesse2B.FLAECHE_M2 -> {
                if (zielFlaecheM2 == null || zielFlaecheM2 <= 0.0)
                    errors.add(ValidationCode.MODE2B_ZIEL_FLAECH_POSITIVE)
                if (schaumhoeheM == null || schaumhoeheM <= 0.0)
                    errors.add(ValidationCode.MODE2B_SCHAUMHOEHE_POSITIVE)
                if (zerstoerungPct != null && (zerstoerungPct < 0.0 || zerstoerungPct >= 100.0))
                    errors.add(ValidationCode.MODE2B_ZERSTOERUNG_RANGE)

                warnZerst(warnings, zerstoerungPct)

                // The placeholders of 0.0 in the else branch are never used, because the function
                // returns at the error check below.
                if (errors.isEmpty()) {
                    schaumZiel = zielFlaecheM2!! * schaumhoeheM!!
                    zerstAngewendet = zerstoerungPct != null && zerstoerungPct > 0.0
                    // Theoretischer Schaum: mehr erzeugen wegen Zerstoerung
                    schaumTheoretisch = if (zerstAngewendet)
                        // This inverts the Mode 1 reduction. For example, 200 m² × 1 m = 200 m³ of
                        // target foam, and with 20 % destruction 200 / 0.8 = 250 m³ must be
                        // produced.
                        schaumZiel / (1.0 - zerstoerungPct!! / 100.0)
                    else
                        schaumZiel
                } else {
                    schaumZiel = 0.0
                    zerstAngewendet = false
                    schaumTheoretisch = 0.0
                }
            }
            // For a volume target, area, height and destruction are ignored, so target and
            // theoretical foam are the same.
            Zielgroesse2B.SCHAUMVOLUMEN_M3 -> {
                if (zielSchaumM3 == null || zielSchaumM3 <= 0.0)
                    errors.add(ValidationCode.MODE2B_ZIEL_VOLUME_POSITIVE)
                schaumZiel = if (errors.isEmpty()) zielSchaumM3!! else 0.0
                zerstAngewendet = false
                schaumTheoretisch = schaumZiel
            }
        }

        if (errors.isNotEmpty()) return FoamValidation(errors, warnings) to null

        // Converts m³ of foam to litres of solution. Example: 250 m³ / VZ 100 = 2.5 m³ = 2500 L,
        // and at 3 % this gives 75 L concentrate and 4 canisters.
        val loesungLiter = schaumTheoretisch / vz!! * 1000.0
        val schaummittel = loesungLiter * (zumischratePct!! / 100.0)

        return FoamValidation(emptyList(), warnings) to Mode2BOutput(
            loesungLiter           = loesungLiter,
            schaummittelLiter      = schaummittel,
            wasserLiter            = loesungLiter - schaummittel,
            kanister20             = kanister(schaummittel),
            zerstoerungAngewendet  = zerstAngewendet,
            schaumTheoretischM3    = schaumTheoretisch,
            schaumZielM3           = schaumZiel,
        )
    }

    // -------------------------------------------------------------------------
    // Rechenweg-Zeilen
    // -------------------------------------------------------------------------

    fun buildStepsMode1(
        out: Mode1Output,
        schaummittelL: Double,
        zr: Double,
        vz: Double,
        zerstoerungPct: Double?,
        schaumhoeheM: Double?,
        abgabe: Double?,
        f: (Double) -> String = { it.toString() },
    ): List<String> = buildList {
        // Results come from out, but the inputs are passed again because Mode1Output has no
        // concentrate field. The caller must pass the same values used in the calculation, or the
        // text will not match.
        add("L\u00f6sung = Schaummittel \u00f7 ZR = ${f(schaummittelL)} L \u00f7 ${f(zr)} % = ${f(out.loesungLiter)} L")
        add("Wasser = L\u00f6sung \u2212 Schaummittel = ${f(out.loesungLiter)} L \u2212 ${f(schaummittelL)} L = ${f(out.wasserLiter)} L")
        // Solution is shown in m³ here, because VZ multiplies a volume in cubic metres.
        add("Schaum (theoretisch) = L\u00f6sung \u00d7 VZ = ${f(out.loesungLiter / 1000.0)} m\u00b3 \u00d7 ${f(vz)} = ${f(out.schaumTheoretischM3)} m\u00b3")
        // This line appears only when destruction was applied in the calculation and an effective
        // value exists.
        if (out.zerstoerungAngewendet && zerstoerungPct != null && out.schaumEffektivM3 != null)
            add("Schaum (effektiv) = ${f(out.schaumTheoretischM3)} m\u00b3 \u00d7 (1 \u2212 ${f(zerstoerungPct)} %) = ${f(out.schaumEffektivM3)} m\u00b3")
        if (schaumhoeheM != null && out.flaecheM2 != null)
            // This uses the same effective-or-theoretical fallback as the area calculation in Mode
            // 1.
            add("Fl\u00e4che = Schaum \u00f7 H\u00f6he = ${f(out.schaumEffektivM3 ?: out.schaumTheoretischM3)} m\u00b3 \u00f7 ${f(schaumhoeheM)} m = ${f(out.flaecheM2)} m\u00b2")
        if (abgabe != null && out.minutenBeiAbgabe != null)
            add("Dauer = L\u00f6sung \u00f7 Abgabe = ${f(out.loesungLiter)} L \u00f7 ${f(abgabe)} L/min = ${f(out.minutenBeiAbgabe)} min")
    }

    /**
     * Always produces five lines, and the injector recommendation is not part of the text.
     * KANISTER_LITER matches the default used by kanister for kanister20.
     */
    fun buildStepsMode2A(
        out: Mode2AOutput,
        flaeche: Double,
        appl: Double,
        zeit: Double,
        zr: Double,
        f: (Double) -> String = { it.toString() },
    ): List<String> = listOf(
        "L\u00f6sung pro Minute = Fl\u00e4che \u00d7 Aufbringrate = ${f(flaeche)} m\u00b2 \u00d7 ${f(appl)} l/(min\u00b7m\u00b2) = ${f(out.loesungProMinLiter)} L/min",
        "L\u00f6sung gesamt = ${f(out.loesungProMinLiter)} L/min \u00d7 ${f(zeit)} min = ${f(out.loesungGesamtLiter)} L",
        "Schaummittel = L\u00f6sung \u00d7 ZR = ${f(out.loesungGesamtLiter)} L \u00d7 ${f(zr)} % = ${f(out.schaummittelBedarfLiter)} L",
        "Wasser = ${f(out.loesungGesamtLiter)} L \u2212 ${f(out.schaummittelBedarfLiter)} L = ${f(out.wasserLiter)} L",
        "Kanister = ${f(out.schaummittelBedarfLiter)} L \u00f7 ${f(KANISTER_LITER)} L = ${out.kanister20} (aufgerundet)",
    )

    fun buildStepsMode2B(
        ziel: Zielgroesse2B,
        out: Mode2BOutput,
        zielFlaeche: Double?,
        hoehe: Double?,
        zr: Double,
        vz: Double,
        zerst: Double?,
        f: (Double) -> String = { it.toString() },
    ): List<String> = buildList {
        // The area wording needs both values as well as the area target, otherwise the volume
        // wording below is used.
        if (ziel == Zielgroesse2B.FLAECHE_M2 && zielFlaeche != null && hoehe != null) {
            add("Ziel-Schaum = Fl\u00e4che \u00d7 H\u00f6he = ${f(zielFlaeche)} m\u00b2 \u00d7 ${f(hoehe)} m = ${f(out.schaumZielM3)} m\u00b3")
            if (out.zerstoerungAngewendet && zerst != null)
                add("Zu erzeugen = ${f(out.schaumZielM3)} m\u00b3 \u00f7 (1 \u2212 ${f(zerst)} %) = ${f(out.schaumTheoretischM3)} m\u00b3")
        } else {
            add("Ziel-Schaum = ${f(out.schaumZielM3)} m\u00b3 (ohne Zerst\u00f6rungsrate)")
        }
        // The solution is derived from the theoretical foam, which already includes the
        // destruction surcharge, not from the target foam.
        add("L\u00f6sung = Schaum \u00f7 VZ = ${f(out.schaumTheoretischM3)} m\u00b3 \u00f7 ${f(vz)} = ${f(out.loesungLiter)} L")
        add("Schaummittel = L\u00f6sung \u00d7 ZR = ${f(out.loesungLiter)} L \u00d7 ${f(zr)} % = ${f(out.schaummittelLiter)} L")
        add("Wasser = ${f(out.loesungLiter)} L \u2212 ${f(out.schaummittelLiter)} L = ${f(out.wasserLiter)} L")
    }
}
