/*
 * Evaluates an arithmetic expression by recursive descent over Tokenizer tokens, computing a Float
 * while parsing. Each level handles one precedence and calls the next: plus/minus, then
 * multiply/divide, then a unary sign, then brackets, then a number or a variable from the optional
 * Variables. Every error goes through handleError, which throws ParseException naming the previous
 * and current tokens.
 */
package com.bralevo.ngm.uicore.project.evaluator;

import com.bralevo.exceptions.ParseException;
import com.bralevo.ngm.uicore.project.Project;

public class Parser {
	enum ExceptionType {
		INCORRECT_SYNTAX("Syntax of expression is incorrect"),
		UNCLOSED_BRACKET("Bracket should be closed"),
		NO_EXPRESSION("No expression present"),
		DIVISION_BY_ZERO("Division by zero found in expression"),
		VAR_NOT_FOUND("Variable is not found");

		private String description;

		public String getDescription() {
			return description;
		}

		ExceptionType(String description) {
			this.description = description;
		}

	}

	private final Tokenizer tokenizer;
	private final Project.Variables variables;

	public Parser(Tokenizer tokenizer, Project.Variables variables) {
		this.variables = variables;
		this.tokenizer = tokenizer;
	}

	public Parser(Tokenizer tokenizer) {
		this.variables = null;
		this.tokenizer = tokenizer;
	}

	public Float evaluate() {
		// Every level works on the current token, so the first one is read before descent; an
		// empty expression fails here.
		if (tokenizer.nextToken() == Tokenizer.EOE)
			handleError(ExceptionType.NO_EXPRESSION);
		return evaluatePlusOrMinus();
	}

	private Float evaluatePlusOrMinus() {
		Float result = evaluateMultipleOrDivide();
		String token = tokenizer.getCurrentToken();
		// Operators are applied left to right, so "8-3-2" gives 3. For "2+3*4" the right operand
		// comes from the multiply level as 12, giving 14.
		while (isPlusOrMinus(token)) {
			tokenizer.nextToken();
			Float rightOb = evaluateMultipleOrDivide();
			if ("+".equals(token)) {
				result += rightOb;
			} else {
				result -= rightOb;
			}
			token = tokenizer.getCurrentToken();
		}
		return result;
	}

	private Float evaluateMultipleOrDivide() {
		Float result = evaluateUnaryPlusOrMinus();
		String token = tokenizer.getCurrentToken();
		while (isDivideOrMultiple(token)) {
			tokenizer.nextToken();
			Float rightOb = evaluateUnaryPlusOrMinus();
			if ("*".equals(token)) {
				result *= rightOb;
			} else {
				// A zero divisor is rejected here, so the result is never infinity from dividing
				// by zero.
				if (rightOb == 0.0)
					handleError(ExceptionType.DIVISION_BY_ZERO);
				result /= rightOb;
			}
			token = tokenizer.getCurrentToken();
		}
		return result;
	}

	private Float evaluateUnaryPlusOrMinus() {
		boolean negate = false;
		// Only one sign is consumed per operand, so "2*--3" reaches the number level on a '-' and
		// fails as incorrect syntax.
		if (tokenizer.getCurrentLexeme() == Lexeme.DELIMITER && isPlusOrMinus(tokenizer.getCurrentToken())) {
			negate = "-".equals(tokenizer.getCurrentToken());
			tokenizer.nextToken();
		}
		Float result = evaluateBrackets();
		return negate ? -result : result;
	}

	private Float evaluateBrackets() {
		Float result;
		if ("(".equals(tokenizer.getCurrentToken())) {
			tokenizer.nextToken();
			result = evaluatePlusOrMinus();
			// A missing ')' is an error; otherwise the closing bracket is consumed.
			if (!")".equals(tokenizer.getCurrentToken()))
				handleError(ExceptionType.UNCLOSED_BRACKET);
			tokenizer.nextToken();
		} else {
			result = evaluateNumberOrVariable();
		}
		return result;
	}

	private Float evaluateNumberOrVariable() {
		Float result = null;
		switch (tokenizer.getCurrentLexeme()) {
		case VARIABLE:
			// A missing Variables or a name with a null float value throws here, so the lookup
			// below never runs on null Variables.
			if (variables == null || variables.getFloat(tokenizer.getCurrentToken()) == null) {
                handleError(ExceptionType.VAR_NOT_FOUND);
            }
			result = variables.getFloat(tokenizer.getCurrentToken());
			tokenizer.nextToken();
			break;
		case NUMBER:
			try {
				// A number token runs until the next delimiter, so text such as "3abc" reaches
				// here and fails to parse.
				result = Float.parseFloat(tokenizer.getCurrentToken());
			} catch (NumberFormatException exc) {
				handleError(ExceptionType.INCORRECT_SYNTAX);
			}
			tokenizer.nextToken();
			break;
		default:
			handleError(ExceptionType.INCORRECT_SYNTAX);
			break;
		}
		return result;
	}

	private void handleError(ExceptionType type) {
		throw new ParseException(type.getDescription() + " prev token: " + tokenizer.getPrevToken() + ", cur token:" + tokenizer.getCurrentToken());
	}

	private boolean isPlusOrMinus(String token) {
		return "+".equals(token) || "-".equals(token);
	}

	private boolean isDivideOrMultiple(String token) {
		return "*".equals(token) || "/".equals(token);
	}
}
