/*
 * Splits an arithmetic expression into tokens for Parser. Each nextToken call skips whitespace,
 * then reads either a single-character delimiter or a run of characters starting with a letter
 * (variable) or a digit (number). It records the token's Lexeme and keeps the previous token for
 * error messages.
 */
package com.bralevo.ngm.uicore.project.evaluator;

import com.bralevo.utils.StrUtils;
import com.bralevo.utils.collections.ArrayUtils;

public class Tokenizer {

	private final static char[] DELIMITERS = { ' ', '+', '-', '/', '*', '=', '(', ')' };
	public final static String EOE = null;
	private final String expression;
	private int expressionIndex;
	private String token = "";
	private Lexeme currentLexeme;
	private String prevToken;

	public Tokenizer(String exp) {
		// A leading minus gets "0" in front, so "-5+2" is read as "0-5+2".
		if (exp.startsWith("-")) {
			this.expression = "0" + exp;
		} else {
			expression = exp;
		}
	}

	public String getPrevToken() {
		return prevToken;
	}

	public String nextToken() {
		prevToken = token;
		currentLexeme = Lexeme.NONE;
		token = "";
		// End of input returns EOE, which is null; Parser's operator checks never match null, so
		// the loops stop.
		if (expressionIndex == expression.length()) {
			token = EOE;
			return token;
		}
		while (expressionIndex < expression.length() && isWhitespace()) {
			expressionIndex++;
		}
		if (expressionIndex == expression.length()) {
			token = EOE;
			return token;
		}

		if (isDelimiter(currentSymbol())) {
			token += currentSymbol();
			expressionIndex++;
			currentLexeme = Lexeme.DELIMITER;
		} else if (StrUtils.isLetter(currentSymbol())) {
			buildToken();
			currentLexeme = Lexeme.VARIABLE;
		} else if (StrUtils.isDigit(currentSymbol())) {
			buildToken();
			currentLexeme = Lexeme.NUMBER;
		} else {
			// Any other character also yields EOE with lexeme NONE, so parsing stops there.
			token = EOE;
		}
		return token;
	}


	private void buildToken() {
		StringBuilder sb = new StringBuilder();
		// The run stops at a delimiter or the end of input. '.' is not a delimiter, so "3.5" is
		// one token.
		while (!isDelimiter(currentSymbol())) {
			sb.append(currentSymbol());
			if (++expressionIndex >= expression.length())
				break;
		}
		token += sb.toString();
	}

	private boolean isWhitespace() {
		return StrUtils.isWhitespace(currentSymbol(), true);
	}

	Lexeme getCurrentLexeme() {
		return currentLexeme;
	}

	String getCurrentToken() {
		return token;
	}

	private char currentSymbol() {
		return expression.charAt(expressionIndex);
	}

	private boolean isDelimiter(char symbol) {
		return ArrayUtils.indexOf(symbol, DELIMITERS) != -1;
	}
}
