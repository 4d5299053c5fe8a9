/*
 * Splits an expression into tokens one at a time, on each nextToken call. Each of !, |, &, ( and )
 * forms a one-character DELIMITER token, a run of other characters forms a VARIABLE token, and a
 * space also ends a name. Leading whitespace is skipped, and the previous token is kept for error
 * messages.
 */
package com.bralevo.ngm.games.common4.core.project.evaluator;

import com.bralevo.ngm.uicore.project.evaluator.Lexeme;
import com.bralevo.utils.StrUtils;
import com.bralevo.utils.collections.ArrayUtils;

public class LogicalTokenizer {

	private static final char[] DELIMITERS = {' ', '!', '|', '&', '(', ')'};

	private final String expression;
	private String token;
	private String prevToken;
	private Lexeme currentLexeme;

	/**
	 * Standard constructor
	 * @param expression input expression
	 */
	public LogicalTokenizer(final String expression) {
		this.expression = expression;
	}

	/**
	 * Returns the previous token
	 * @return the previous token
	 */
	public String getPrevToken() {
		return prevToken;
	}

	/**
	 * Returns the current lexeme
	 * @return the current lexeme
	 */
	public Lexeme getCurrentLexeme() {
		return currentLexeme;
	}

	/**
	 * Returns the current token
	 * @return the current token
	 */
	public String getCurrentToken() {
		return token;
	}

	/**
	 * Seek expression index
	 */
	private int expressionIndex;

	/**
	 * Move to next token
	 */
	public String nextToken() {
		prevToken = token;
		// The lexeme is reset before any early return, so a null expression or the end of input
		// reports Lexeme.NONE.
		currentLexeme = Lexeme.NONE;
		if (expression == null) {
			return null;
		}
		// The bounds check comes first so that currentSymbol never reads past the end.
		while (expressionIndex < expression.length() && isWhitespace()) {
			expressionIndex++;
		}
		if (expressionIndex == expression.length()) {
			token = null;
		} else {
			char curChar = currentSymbol();
			if (isDelimiter(curChar)) {
				token = String.valueOf(curChar);
				expressionIndex++;
				currentLexeme = Lexeme.DELIMITER;
			} else {
				token = buildToken();
				currentLexeme = Lexeme.VARIABLE;
			}
		}
		return token;
	}

	private String buildToken() {
		tokenBuilder.setLength(0);
		do {
			tokenBuilder.append(currentSymbol());
		} while (incAndCheckEOL() && !isDelimiter(currentSymbol()));
		return tokenBuilder.toString();
	}

	private boolean isWhitespace() {
		return StrUtils.isWhitespace(currentSymbol(), true);
	}

	private boolean incAndCheckEOL() {
		return ++expressionIndex < expression.length();
	}

	private char currentSymbol() {
		return expression.charAt(expressionIndex);
	}

	private boolean isDelimiter(char ch) {
		return ArrayUtils.indexOf(ch, DELIMITERS) != -1;
	}

	private StringBuilder tokenBuilder = new StringBuilder();

}
