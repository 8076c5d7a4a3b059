package de.obvatec.feuerwehr.schaummittel.ui.components

/**
 * A single result message: [text] with its [kind] (ERROR, WARNING, or INFO).
 */
data class ResultNote(
    val text: String,
    val kind: NoteKind,
)
