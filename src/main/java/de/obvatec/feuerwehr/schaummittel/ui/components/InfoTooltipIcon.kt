/*
 * Shows an info icon button that opens a dialog with explanatory text. A remembered boolean tracks
 * whether the dialog is open: the button flips it, and dismissing the dialog clears it. The second
 * overload looks up a string resource and passes the text to the first, so both behave the same.
 */
package de.obvatec.feuerwehr.schaummittel.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import de.obvatec.feuerwehr.schaummittel.R

/**
 * A helper component that displays an info icon. Clicking it displays a dialog containing the
 * provided tooltip text.
 */
@Composable
fun InfoTooltipIcon(
    tooltipText: String,
    modifier: Modifier = Modifier
) {
    // remember keeps the flag across recompositions. It starts false, so the dialog is closed when
    // the icon first appears.
    var showDialog by remember { mutableStateOf(false) }

    // The click inverts the flag, so a tap opens a closed dialog.
    IconButton(
        onClick = { showDialog = !showDialog },
        modifier = modifier
    ) {
        // contentDescription gives screen readers a spoken label, since the icon has no visible
        // text.
        Icon(
            imageVector = Icons.Outlined.Info,
            contentDescription = stringResource(id = R.string.schaum_tooltip_content_description),
            tint = MaterialTheme.colorScheme.primary
        )
    }

    if (showDialog) {
        // Dismissing only clears the flag. The dialog disappears because the if above stops
        // composing it.
        Dialog(onDismissRequest = { showDialog = false }) {
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.surfaceVariant
                ),
                elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
            ) {
                Text(
                    text = tooltipText,
                    modifier = Modifier.padding(16.dp),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

/**
 * Convenience overload that accepts a string resource id instead of a plain string. Inside a
 * @Composable it resolves the resource using [stringResource].
 */
@Composable
fun InfoTooltipIcon(
    stringId: Int,
    modifier: Modifier = Modifier
) {
    // stringResource reads the resource during composition, so stringId must name an existing
    // string resource.
    InfoTooltipIcon(tooltipText = stringResource(stringId), modifier = modifier)
}
