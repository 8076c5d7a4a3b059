package de.obvatec.feuerwehr.schaummittel;

/**
 * Ressourcen-Ids der Schaummittel-Library.
 */
public final class R {
  private R() {}

  public static final class string {
    private string() {}

    public static int schaum_back = 0x7f09004f;
    public static int schaum_head_schaum_theo = 0x7f090069;
    public static int schaum_head_schaummittel = 0x7f09006a;
    public static int schaum_head_schaum_eff = 0x7f090068;
    public static int schaum_abbrechen = 0x7f09004d;
    public static int schaum_annahmen = 0x7f09004e;
    public static int schaum_feature_title = 0x7f090050;
    public static int schaum_fig_wasser = 0x7f090057;
    public static int schaum_fig_schaum_ziel = 0x7f090056;
    public static int schaum_fig_schaum_erzeugen = 0x7f090055;
    public static int schaum_fig_zumischer = 0x7f090058;
    public static int schaum_fig_loesung = 0x7f090053;
    public static int schaum_fig_flaeche = 0x7f090052;
    public static int schaum_fig_dauer = 0x7f090051;
    public static int schaum_fig_loesung_min = 0x7f090054;
    public static int schaum_fig_zumischer_wert = 0x7f090059;
    public static int schaum_gl_fluorfrei_text = 0x7f09005a;
    public static int schaum_gl_fluorfrei_title = 0x7f09005b;
    public static int schaum_gl_logistik_text = 0x7f09005e;
    public static int schaum_gl_logistik_title = 0x7f09005f;
    public static int schaum_gl_rechner_text = 0x7f090062;
    public static int schaum_gl_rechner_title = 0x7f090063;
    public static int schaum_gl_formeln_text = 0x7f09005c;
    public static int schaum_gl_formeln_title = 0x7f09005d;
    public static int schaum_gl_richtwerte_text = 0x7f090064;
    public static int schaum_gl_richtwerte_title = 0x7f090065;
    public static int schaum_gl_quellen_text = 0x7f090060;
    public static int schaum_gl_quellen_title = 0x7f090061;
    public static int schaum_grundlagen_open = 0x7f090066;
    public static int schaum_grundlagen_title = 0x7f090067;
    public static int schaum_lache_title = 0x7f09007d;
    public static int schaum_lache_link = 0x7f09007b;
    public static int schaum_lache_text = 0x7f09007c;
    public static int schaum_lache_volumen = 0x7f09007f;
    public static int schaum_lache_uebernehmen = 0x7f09007e;
    public static int schaum_lache_ergebnis = 0x7f09007a;
    public static int schaum_note_fluorfrei = 0x7f090080;
    public static int schaum_tab_loeschangriff = 0x7f090090;
    public static int schaum_tab_beschaeumen = 0x7f09008e;
    public static int schaum_tab_vorrat = 0x7f090092;
    public static int schaum_tab_loeschangriff_desc = 0x7f090091;
    public static int schaum_tab_beschaeumen_desc = 0x7f09008f;
    public static int schaum_tab_vorrat_desc = 0x7f090093;
    public static int schaum_planungshinweis = 0x7f090082;
    public static int schaum_result_rechenweg = 0x7f090084;
    public static int schaum_result_leer = 0x7f090083;
    public static int schaum_szenario_gross = 0x7f09008d;
    public static int schaum_szenario_flaeche = 0x7f09008c;
    public static int schaum_sub_kanister = 0x7f090088;
    public static int schaum_sub_theo = 0x7f090089;
    public static int schaum_label_ziel = 0x7f090076;
    public static int schaum_label_ziel_volumen = 0x7f090078;
    public static int schaum_label_ziel_flaeche = 0x7f090077;
    public static int schaum_summary_bedarf = 0x7f09008a;
    public static int schaum_summary_vorrat = 0x7f09008b;
    public static int schaum_label_vorrat = 0x7f090073;
    public static int schaum_label_flaeche = 0x7f090071;
    public static int schaum_label_abgabe = 0x7f09006e;
    public static int schaum_label_dauer = 0x7f090070;
    public static int schaum_label_zr = 0x7f090079;
    public static int schaum_label_schaumhoehe = 0x7f090072;
    public static int schaum_label_appl = 0x7f09006f;
    public static int schaum_label_zerstoerung = 0x7f090075;
    public static int schaum_label_vz = 0x7f090074;
    public static int schaum_ziel_option_volumen = 0x7f0900b4;
    public static int schaum_ziel_option_flaeche = 0x7f0900b3;
    public static int schaum_tooltip_zr = 0x7f09009d;
    public static int schaum_tooltip_schaumhoehe = 0x7f090099;
    public static int schaum_tooltip_appl = 0x7f090095;
    public static int schaum_tooltip_zerstoerung = 0x7f09009c;
    public static int schaum_tooltip_vz = 0x7f09009b;
    public static int schaum_tooltip_vorrat = 0x7f09009a;
    public static int schaum_tooltip_flaeche = 0x7f090098;
    public static int schaum_tooltip_abgabe = 0x7f090094;
    public static int schaum_tooltip_dauer = 0x7f090097;
    public static int schaum_tooltip_content_description = 0x7f090096;
    public static int schaum_hint_volumen_zerst = 0x7f09006c;
    public static int schaum_hint_optional_leer = 0x7f09006b;
    public static int schaum_hint_zerst_leer = 0x7f09006d;
    public static int schaum_ohne = 0x7f090081;
    public static int schaum_schaumart_leicht = 0x7f090085;
    public static int schaum_schaumart_mittel = 0x7f090086;
    public static int schaum_schaumart_schwer = 0x7f090087;
    public static int schaum_val_hoehe = 0x7f0900a9;
    public static int schaum_val_volumen = 0x7f0900ab;
    public static int schaum_val_flaeche = 0x7f0900a8;
    public static int schaum_val_zerstoerung = 0x7f0900b1;
    public static int schaum_val_vz = 0x7f0900ac;
    public static int schaum_val_zr = 0x7f0900b2;
    public static int schaum_val_appl = 0x7f0900a7;
    public static int schaum_val_abgabe = 0x7f0900a6;
    public static int schaum_val_zeit = 0x7f0900b0;
    public static int schaum_val_schaummittel = 0x7f0900aa;
    public static int schaum_val_warn_zr = 0x7f0900af;
    public static int schaum_val_warn_zerst = 0x7f0900ae;
    public static int schaum_val_warn_vz = 0x7f0900ad;
    public static int schaum_unit_rate = 0x7f0900a5;
    public static int schaum_unit_m3 = 0x7f0900a2;
    public static int schaum_unit_l = 0x7f09009e;
    public static int schaum_unit_m2 = 0x7f0900a1;
    public static int schaum_unit_m = 0x7f0900a0;
    public static int schaum_unit_min = 0x7f0900a3;
    public static int schaum_unit_l_min = 0x7f09009f;
    public static int schaum_unit_pct = 0x7f0900a4;
  }
}
