package de.obvatec.feuerwehr.schaummittel

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.outlined.MenuBook
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** Zurück-Pfeil-Icon für die Navigation. */
internal val schaummittelBackIcon: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.schaum_back))
}

/** Buch-Icon zum Öffnen der Grundlagenseite. */
internal val schaummittelGrundlagenIcon: @Composable () -> Unit = {
    Icon(
        Icons.AutoMirrored.Outlined.MenuBook,
        contentDescription = stringResource(R.string.schaum_grundlagen_open)
    )
}
