package com.bralevo.ngm.games.common.core.utils;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

/**
 * Config validator is responsible for checking cfg after deserialization.<br/>
 * For example, it may include such routines as checking that enum value is fine,<br/>
 * some value is not negative etc.
 */

public class ConfigValidator {

	public boolean validate(JMObject<JMNode> cfg) {
		// Every call throws, so subclasses must override this before it is used.
		throw new UnsupportedOperationException("Not implemented");
	}
}
