package de.obvatec.feuerwehr.schaummittel.ui.components

/**
 * One number ([value]) with its [label] and optional [unit].
 */
data class KeyFigure(
    val label: String,
    val value: String,
    val unit: String = "",
)
