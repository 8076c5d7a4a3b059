package de.obvatec.feuerwehr.schaummittel.ui

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

// ---- Reine Zahlenformatierung (deutsche Konvention: Komma, Punkt-Tausender) ----

private val symbols = DecimalFormatSymbols(Locale.GERMAN)

/**
 * HALF_UP replaces DecimalFormat's default HALF_EVEN, so 2.25 becomes "2,3", not "2,2". The German
 * symbols apply whatever the device locale is.
 */
private fun pattern(p: String): DecimalFormat =
    DecimalFormat(p, symbols).apply { roundingMode = RoundingMode.HALF_UP }

/** Liter: große Werte ohne Nachkommastellen, kleine mit einer → „1.735", „8,4". */
internal fun fmtLiter(value: Double): String =
    pattern(if (value >= 10) "#,##0" else "#,##0.#").format(value)

/** Eine Dezimale: ab 100 ohne, darunter höchstens eine → „23,5", „6". */
internal fun fmtDec1(value: Double): String =
    pattern(if (value >= 100) "#,##0" else "#,##0.#").format(value)

/** Maximal zwei Nachkommastellen, Tausenderpunkte → „1.735", „2,4". */
internal fun fmtSmart(value: Double): String = pattern("#,##0.##").format(value)
