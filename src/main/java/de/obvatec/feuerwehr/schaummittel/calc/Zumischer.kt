/*
 * Three proportioner sizes whose throughput doubles per step, 200 to 800.
 */
package de.obvatec.feuerwehr.schaummittel.calc

/**
 * Zumischer-Durchsätze, in L/min.
 */
enum class Zumischer(val literProMin: Int) {
    Z2(200),
    Z4(400),
    Z8(800);
}
