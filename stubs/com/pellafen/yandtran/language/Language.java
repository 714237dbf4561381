// Stand-in for the Yandex translate client's Language (com.pellafen.yandtran), which no registry serves:
// the languages the app names, each giving its ISO code as toString().
package com.pellafen.yandtran.language;

public enum Language {
	ITALIAN("it"), ENGLISH("en"), FRENCH("fr"), GERMAN("de"), SPANISH("es");

	private final String codice;

	Language(String codice) {
		this.codice = codice;
	}

	@Override
	public String toString() {
		return codice;
	}
}
