/*
 * Abstract regular-expression engine. A Factory builds one from a pattern string, and execute runs
 * it on input, optionally from a start index. The result is a MatchResult holding whether it
 * matched, the group strings and the position where the match ends.
 */
package com.bralevo.ngm.uicore.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class RegExp {

    public static interface Factory {

        RegExp create(String pattern);

    }

    public static class MatchResult {

        private boolean found;
        private List<String> matches;
        private int matchEnd;

        public MatchResult(boolean found, String[] matches, int matchEnd) {
            this.found = found;
            this.matches = new ArrayList<String>(Arrays.asList(matches));
            this.matchEnd = matchEnd;
        }

        public MatchResult(boolean found, List<String> matches, int matchEnd) {
            this.found = found;
            this.matches = new ArrayList<String>(matches);
            this.matchEnd = matchEnd;
        }

        /**
         * Groups are read from a private list copied in the constructor, so later changes to the
         * caller's array or list do not show here. An index at or past the size gives null: with
         * two stored groups, getGroup(2) returns null.
         */
        public String getGroup(int i) {
            if (matches.size() > i) {
                return matches.get(i);
            }
            return null;
        }

        public int getMatchEnd() {
            return matchEnd;
        }

        public boolean isFound() {
            return found;
        }

    }

    public abstract MatchResult execute(String str);

    public abstract MatchResult execute(String str, int startIndex);

}
