package de.obvatec.feuerwehr.schaummittel.ui.components

/** Severity of a [ResultNote]. */
enum class NoteKind { ERROR, WARNING, INFO }
