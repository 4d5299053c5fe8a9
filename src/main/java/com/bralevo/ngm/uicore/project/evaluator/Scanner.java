/*
 * Splits a string on a literal delimiter of one or more characters, giving one piece per nextToken
 * call and null after the last piece.
 */
package com.bralevo.ngm.uicore.project.evaluator;

public class Scanner {

	private final String source;
	private final String delimiter;
	private int cursor = 0;
	private boolean lastTokenReturned = false;

	public Scanner(String source, String delimiter) {
		if (source == null || delimiter == null) {
			throw new NullPointerException();
		} else if (delimiter.isEmpty()) {
			// An empty delimiter would match at the cursor on every call and never advance.
			throw new IllegalArgumentException();
		}
		this.source = source;
		this.delimiter = delimiter;
	}

	public String nextToken() {
		if (lastTokenReturned) {
			return null;
		}

		// Empty pieces are kept: "a,,b" split on "," gives "a", "", "b", then null.
		int delimPosition = source.indexOf(delimiter, cursor);
		if (delimPosition == -1) {
			lastTokenReturned = true;
			delimPosition = source.length();
		}
		String token = source.substring(cursor, delimPosition);
		cursor = delimPosition + delimiter.length();

		return token;
	}
}
