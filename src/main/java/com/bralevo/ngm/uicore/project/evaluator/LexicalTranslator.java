/*
 * Replaces "${...}" expressions inside text values. Each expression resolves first as a plain
 * variable, otherwise as arithmetic through Parser and Tokenizer over the same variables. A value
 * that is exactly one expression returns the resolved node itself, while mixed text gets results
 * spliced in as text. Subclasses can reshape results through createEvalNode.
 */
package com.bralevo.ngm.uicore.project.evaluator;

import com.bralevo.exceptions.ParseException;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.jmnode.nodes.basic.num.JMFloat;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

public class LexicalTranslator {

	private final static String EXPR_START = "${";
	private final static char EXPR_END = '}';

	protected static Log log = Logger.getLogger(LexicalTranslator.class);

	private final Project.Variables variables;

	public LexicalTranslator(Project.Variables variables) {
		this.variables = variables;
	}


    /**
     * Only the first "${" and the first '}' are checked, so "a}b${c}" counts as having no
     * expression.
     */
    public boolean hasExpression(JMValue node) {
        if (node.valueType() != JMValue.Type.TEXT) return false;

        String value = node.asText();
        int start = value.indexOf(EXPR_START);
        int end = value.indexOf(EXPR_END);
        return start >= 0 && end > start;
    }

	public JMValue evaluate(JMValue node) {
        if (!hasExpression(node)) return null;

		String rawValue = node.asText();
		int start = rawValue.indexOf(EXPR_START);
		int end = rawValue.indexOf(EXPR_END);

        // After each splice the whole string is searched again, so substituted text that itself
        // contains "${...}" is expanded too, and a null result inserts nothing. Example: "size
        // ${w}px" with w as text "10" becomes "size 10px".
        while (start >= 0 && end > start) {
            String preVal = rawValue.substring(0, start);
            String postVal = rawValue.substring(end + 1);
            String evalVal = rawValue.substring(start + EXPR_START.length(), end);
            JMValue value = evaluateExpression(evalVal, null);
            // A value that is one whole expression keeps the resolved node's own type, such as
            // JMFloat, instead of becoming text.
            if (preVal.isEmpty() && postVal.isEmpty()) {
                return createEvalNode(node, value);
            } else {
                rawValue = preVal + (value != null ? value.asText() : "") + postVal;
            }
            start = rawValue.indexOf(EXPR_START);
            end = rawValue.indexOf(EXPR_END);
        }

        return createEvalNode(node, JMText.valueOf(rawValue));
	}

    /**
     * Variable names win over arithmetic. A parse failure is logged and defValue is returned,
     * which is null for every call from evaluate.
     */
    private JMValue evaluateExpression(String expression, final JMValue defValue) {
        // process simple variables
        if (variables.contains(expression)) {
            return variables.getVariable(expression, defValue);
        }
        // evaluate math expression
        try {
            Parser parser = new Parser(new Tokenizer(expression), variables);
            return new JMFloat(parser.evaluate());
        } catch (ParseException e) {
            log.error("Exception during expression evaluation: " + e.getMessage());
        }
        return defValue;
    }

    @Deprecated
	public Float evaluateExpression(String rawValue) {
		String expression = rawValue.substring(rawValue.indexOf('{') + 1, rawValue.indexOf('}'));
		Float result = null;
		try {
			Parser parser = new Parser(new Tokenizer(expression), variables);
			result = parser.evaluate();
		} catch (ParseException e) {
			log.error("Exception during expression evaluation: " + e.getMessage());
		}
		return result;
	}

    @Deprecated
	public Boolean evaluateBooleanExpression(String rawValue) {
		// Boolean.valueOf yields true only for "true" in any letter case; any other text gives
		// false.
		String expression = rawValue.substring(rawValue.indexOf('{') + 1, rawValue.indexOf('}'));
		Boolean value = Boolean.valueOf(variables.getString(expression));

		return value;
	}

    protected JMValue createEvalNode(JMValue srcNode, JMValue evalNode) {
        return evalNode;
    }
}
