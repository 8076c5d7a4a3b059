package de.obvatec.feuerwehr.einsatz.core.license

/** Lizenzdaten aus dem Lizenzmodell der Einsatz-App; hier liest niemand ein Feld davon. */
class LicenseData
