/*
 * Lists languages with an English title and a native title; alias constants such as ENG or DEU
 * point at a primary constant, and real() resolves them so title lookups see the primary. parse
 * uppercases and trims a code, maps it through valueOf and real, and falls back to UNKNOWN on any
 * failure. Comparators offers ascending and descending orders by resolved name, by raw constant
 * name, by native title and by English title.
 */
package com.bralevo.utils.i18n;

import java.util.Comparator;
import java.util.Locale;

public enum Lang {
	UNKNOWN(""),
	EN("English"),
	RU("Russian", "Русский"),
	DE("German", "Deutsch"),
	FR("French", "Le français"),
	IT("Italian", "Italiano"),
	ES("Spanish", "Español"),
	NL("Dutch", "Nederlands"),
	FI("Finnish", "Suomi"),
	EL("Greek", "ελληνικά"),
	AR("Arabic", "العربية"),  
	DA("Danish", "Dansk"),
	SV("Swedish", "Svenska"),
	CN("Chinese", "汉语"),
	ENG(EN),
	RUS(RU),
	GER(DE),
	DEU(DE),
	FRA(FR),
	ITA(IT),
	SPA(ES),
	DUT(NL),
	FIN(FI),
	GRE(EL),
	ARA(AR),;

	private Lang aliasFor;
	private String enTitle;
	private String title;

	Lang(String enTitle, String title) {
		this.enTitle = enTitle;
		this.title = title;
	}

	/**
	 * Single-title constants use the same string for both, e.g. EN has enTitle and title both
	 * "English".
	 */
	Lang( String title ) {
		this(title, title);
	}

	/**
	 * Alias constants leave both titles null and rely on real() for every title lookup.
	 */
	Lang(Lang aliasFor) {
		this.aliasFor = aliasFor;
	}

	public Lang real() {
		return aliasFor == null ? this : aliasFor;
	}

	public String getTitle() {
		return real().title;
    }

	public String getEnTitle() {
    	Lang lang = real();
		return lang.enTitle != null ? lang.enTitle : lang.title;
    }

    public static Lang parse ( String locale ) {
        Lang res = UNKNOWN;
        try {
            // Example: " deu" becomes " DEU", then "DEU" after trim, and real() gives DE; null or
            // an unknown code like "xx" throws inside the try and yields UNKNOWN. Locale.ROOT
            // keeps uppercasing independent of the default locale.
            res = valueOf( locale.toUpperCase(Locale.ROOT).trim() ).real();
        } catch( Exception e ) {}
        return res;
    }

    public static class Comparators {
        public static final Comparator<Lang> NAME = new Comparator<Lang>() {
            public int compare( Lang l1, Lang l2 ) {
                // ENG and EN compare equal here because both resolve to EN.
                return l1.real().name().compareTo( l2.real().name() );
            }
        };
        public static final Comparator<Lang> NAME_DESC = new Comparator<Lang>() {
            public int compare( Lang l1, Lang l2 ) {
                return -l1.real().name().compareTo( l2.real().name() );
            }
        };

        public static final Comparator<Lang> ALIAS = new Comparator<Lang>() {
            public int compare( Lang l1, Lang l2 ) {
                // Uses each constant's own name, so ENG and EN sort apart.
                return l1.name().compareTo( l2.name() );
            }
        };
        public static final Comparator<Lang> ALIAS_DESC = new Comparator<Lang>() {
            public int compare( Lang l1, Lang l2 ) {
                return -l1.name().compareTo( l2.name() );
            }
        };

        public static final Comparator<Lang> TITLE = new Comparator<Lang>() {
            public int compare( Lang l1, Lang l2 ) {
                return l1.getTitle().compareTo( l2.getTitle() );
            }
        };
        public static final Comparator<Lang> TITLE_DESC = new Comparator<Lang>() {
            public int compare( Lang l1, Lang l2 ) {
                return -l1.getTitle().compareTo( l2.getTitle() );
            }
        };

        public static final Comparator<Lang> ENTITLE = new Comparator<Lang>() {
            public int compare( Lang l1, Lang l2 ) {
                return l1.getEnTitle().compareTo( l2.getEnTitle() );
            }
        };
        public static final Comparator<Lang> ENTITLE_DESC = new Comparator<Lang>() {
            public int compare( Lang l1, Lang l2 ) {
                return -l1.getEnTitle().compareTo( l2.getEnTitle() );
            }
        };
    }

}
