/*
 * Pairs a Lang with a Currency in two package-private fields.
 */
package com.bralevo.utils.i18n;

public class Locale {
	Lang lang;
	Currency cur;
}
