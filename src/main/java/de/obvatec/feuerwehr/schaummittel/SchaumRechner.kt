/*
 * Lists the three calculator modes, each holding the string resource used as its tab title.
 */
package de.obvatec.feuerwehr.schaummittel

import androidx.annotation.StringRes

internal enum class SchaumRechner(@StringRes val titleRes: Int) {
    LOESCHANGRIFF(R.string.schaum_tab_loeschangriff),
    VORRAT(R.string.schaum_tab_vorrat),
    BESCHAEUMEN(R.string.schaum_tab_beschaeumen),
}
