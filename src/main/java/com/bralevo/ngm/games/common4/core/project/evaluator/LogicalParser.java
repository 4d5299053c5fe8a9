/*
 * Evaluates boolean expressions made of names, true, false, !, &, | and brackets by recursive
 * descent over one shared LogicalTokenizer. Precedence follows the call chain evaluateOr,
 * evaluateAnd, evaluateNot, evaluateBrackets, evaluateVar, so ! binds tightest and | loosest. Each
 * level starts on the tokenizer's current token and leaves it on the first token it did not
 * consume. Names other than true and false are resolved through the Converter given at
 * construction, and every error throws a ParseException.
 */
package com.bralevo.ngm.games.common4.core.project.evaluator;

import com.bralevo.exceptions.ParseException;
import com.bralevo.ngm.uicore.project.evaluator.Lexeme;
import com.bralevo.utils.Converter;

public class LogicalParser {

	enum ExceptionType {
		INCORRECT_SYNTAX("Syntax of expression is incorrect"),
		UNCLOSED_BRACKET("Bracket should be closed"),
		NO_EXPRESSION("No expression present"),
		VAR_NOT_FOUND("Variable is not found");

		private String description;

		public String getDescription() {
			return description;
		}

		ExceptionType(String description) {
			this.description = description;
		}
	}

	private Converter<String, Boolean> variablesEvaluator;

	/**
	 * Standard constructor
	 * @param variablesEvaluator the variables evaluator
	 */
	public LogicalParser(final Converter<String, Boolean> variablesEvaluator) {
		this.variablesEvaluator = variablesEvaluator;
	}

	/**
	 * Executes boolean logic on expression
	 * @param expression input expression
	 * @return the boolean result of the expression
	 */
	public boolean evaluateBoolean(final String expression) {
		final LogicalTokenizer oTokenizer = new LogicalTokenizer(expression);
		// This reads the first token; null means the expression is null, empty or only whitespace.
		if (oTokenizer.nextToken() == null) {
			handleError(oTokenizer, ExceptionType.NO_EXPRESSION);
		}
		return evaluateOr(oTokenizer);
	}

	private Boolean evaluateOr(final LogicalTokenizer tokenizer) {
		Boolean fResult = evaluateAnd(tokenizer);
		while (isOr(tokenizer.getCurrentToken())) {
			tokenizer.nextToken();
			Boolean fValue = evaluateAnd(tokenizer);
			// Both operands are evaluated before they are combined, because evaluating the right
			// side is what moves the tokenizer past it; for example, a & !(b | c) with a true and
			// b, c false gives true & !false = true.
			fResult = fResult || fValue;
		}
		return fResult;
	}

	private Boolean evaluateAnd(final LogicalTokenizer tokenizer) {
		Boolean fResult = evaluateNot(tokenizer);
		while (isAnd(tokenizer.getCurrentToken())) {
			tokenizer.nextToken();
			Boolean fValue = evaluateNot(tokenizer);
			fResult = fResult && fValue;
		}
		return fResult;
	}

	private Boolean evaluateNot(final LogicalTokenizer tokenizer) {
		// A ! applies to a single bracket group or name, so in !!a the second ! reaches
		// evaluateVar as a delimiter and fails with INCORRECT_SYNTAX.
		if (tokenizer.getCurrentLexeme() == Lexeme.DELIMITER && isNot(tokenizer.getCurrentToken())) {
			tokenizer.nextToken();
			boolean fBrackets = evaluateBrackets(tokenizer);
			return !fBrackets;
		}
		else {
			return evaluateBrackets(tokenizer);
		}
	}

	private Boolean evaluateBrackets(final LogicalTokenizer tokenizer) {
		Boolean fResult;
		if ("(".equals(tokenizer.getCurrentToken())) {
			tokenizer.nextToken();
			fResult = evaluateOr(tokenizer);
			if (!")".equals(tokenizer.getCurrentToken())) {
				handleError(tokenizer, ExceptionType.UNCLOSED_BRACKET);
			}
			tokenizer.nextToken();
		}
		else {
			fResult = evaluateVar(tokenizer);
		}
		return fResult;
	}

	private Boolean evaluateVar(final LogicalTokenizer tokenizer) {
		Boolean fResult = null;
		if (tokenizer.getCurrentLexeme() == Lexeme.VARIABLE) {
			final String strToken = tokenizer.getCurrentToken();
			if (strToken.equals("true")) {
				fResult = true;
			}
			else if (strToken.equals("false")) {
				fResult = false;
			}
			else {
				if (variablesEvaluator != null) {
					// With no converter set, every name other than true and false ends in
					// VAR_NOT_FOUND.
					fResult = variablesEvaluator.convert(strToken);
				}
			}
			if (fResult != null) {
				tokenizer.nextToken();
			}
			else {
				handleError(tokenizer, ExceptionType.VAR_NOT_FOUND);
			}
		}
		else {
			handleError(tokenizer, ExceptionType.INCORRECT_SYNTAX);
		}
		return fResult;
	}

	private boolean isOr(final String token) {
		return "|".equals(token);
	}

	private boolean isAnd(final String token) {
		return "&".equals(token);
	}

	private boolean isNot(final String token) {
		return "!".equals(token);
	}

	private void handleError(final LogicalTokenizer tokenizer, final ExceptionType type) {
		// This always throws, so no caller goes on past a reported error with a null result.
		throw new ParseException(type.getDescription() + " prev token: " + tokenizer.getPrevToken() + ", cur token:" + tokenizer.getCurrentToken());
	}

}
