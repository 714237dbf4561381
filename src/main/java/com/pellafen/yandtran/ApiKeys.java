package com.pellafen.yandtran;

/**
 * Yandex API keys.
 */
public class ApiKeys {

	/**
	 * Yandex API key.
	 */
	public static final String YANDEX_API_KEY = "";

}
