package de.obvatec.feuerwehr.schaummittel
