/*
 * Token kinds reported by Tokenizer; NONE marks end or unrecognised input.
 */
package com.bralevo.ngm.uicore.project.evaluator;

public enum Lexeme {
	NONE, DELIMITER, VARIABLE, NUMBER
}
