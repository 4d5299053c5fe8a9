package com.bralevo.ngm.uicore.platform;

import com.bralevo.ngm.uicore.utils.RegExp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AndroidRegExp extends RegExp {

	/**
	 * Lazily created shared factory; creation is not synchronized.
	 */
	private static RegExp.Factory factory;
	public static RegExp.Factory factory() {
		if (factory == null) {
			factory = new RegExp.Factory() {
				@Override
				public RegExp create(String pattern) {
					return new AndroidRegExp(pattern);
				}
			};
		}
		return factory;
	}

	private Pattern pattern;

	public AndroidRegExp(String pattern) {
		this.pattern = Pattern.compile(pattern);
	}

	@Override
	public RegExp.MatchResult execute(String input) {
		return execute(input, 0);
	}

	@Override
	public RegExp.MatchResult execute(String input, int offset) {
		Matcher matcher = pattern.matcher(input);
		// Searching starts at the given offset; with no match the groups stay null and the
		// end is the offset, giving an unsuccessful result.
		boolean success = matcher.find(offset);
		// Group 0 is the whole match, so the array holds groupCount plus one entries.
		int groupCount = matcher.groupCount() + 1;
		String[] groups = new String[groupCount];
		for (int i = 0; i < groupCount; i++) {
			groups[i] = success ? matcher.group(i) : null;
		}
		return new RegExp.MatchResult(success, groups, success ? matcher.end() : offset);
	}
}
