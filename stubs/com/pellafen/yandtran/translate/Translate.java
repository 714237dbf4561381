// Stand-in for the Yandex translate client (com.pellafen.yandtran), which no registry serves.
// The Yandex translation service can't be had here: this plain stand-in keeps the key it is given
// and hands back the text untranslated.
package com.pellafen.yandtran.translate;

import com.pellafen.yandtran.language.Language;

public final class Translate {

	private static String key;

	public static void setKey(String apiKey) {
		key = apiKey;
	}

	public static String execute(String text, Language from, Language to) throws Exception {
		return execute(text, from, to.toString());
	}

	public static String execute(String text, Language from, String to) throws Exception {
		if (key == null)
			throw new IllegalStateException("Translate.setKey non chiamato");
		return text;
	}
}
