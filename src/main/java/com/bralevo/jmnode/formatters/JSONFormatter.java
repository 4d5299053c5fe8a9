/*
 * Writes a node tree as JSON-like text with tab indentation, where per-path foldings decide which
 * objects and arrays keep their members on one line. JSONFormatter owns the folding map and a
 * reusable Formatter. On each format call it gives the Formatter a fresh StringBuilder, resets its
 * path and level, passes in the shared map, and lets it walk the tree recursively through
 * formatObject, formatArray and formatValue. During the walk the Formatter keeps a slash-separated
 * path of field names, which fold() matches against the configured paths by string prefix, longest
 * first.
 */
package com.bralevo.jmnode.formatters;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.basic.JMText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JSONFormatter implements JMFormatter {
    /**
     * Created on the first format call when not passed in; after that the same instance is reset
     * and reused on every call.
     */
    Formatter formatter;
    /**
     * Maps a path to its fold flag: true keeps the members of the object or array at that path on
     * one line, false puts each on its own line. The Formatter receives this map by reference.
     */
    private Map<String, Boolean> foldings = new HashMap<String, Boolean>();

    public JSONFormatter() {
    }

    /**
     * A Formatter subclass can override getColon, getComma, getIndent and getNewline to change the
     * punctuation and layout.
     */
    public JSONFormatter(Formatter formatter) {
        this.formatter = formatter;
    }

    @Override
    public String format(JMNode node) {
        // A new builder per call keeps text from earlier calls out of the returned string.
        StringBuilder sb = new StringBuilder();
        Formatter processor = createProcessor(sb);
        processor.format(node);
        return sb.toString();
    }

    public void setFolding(String path, boolean value) {
        // Takes effect from the next format call, when createProcessor re-sorts the paths; setting
        // the same path again replaces its flag.
        foldings.put(path, value);
    }

    protected Formatter createProcessor(StringBuilder sb) {
        if (formatter == null) {
            formatter = new Formatter(sb);
        } else {
            formatter.reset(sb);
        }
        // Runs after reset, which swapped in a private empty map, so this step installs the
        // owner's map and rebuilds the sorted folds list.
        formatter.setFoldings(foldings);
        return formatter;
    }

    private static void pad(StringBuilder sb, String indent, int count) {
        for (int i = 0; i < count; i++) {
            sb.append(indent);
        }
    }

    /**
     * Holds the output buffer, nesting level and current path for one pass. The fields sb and path
     * stay null until reset runs, so after the no-argument constructor, reset must be called
     * before format.
     */
    public static class Formatter {

        public static final String NEWLINE = "\n";
        public static final String INDENT = "\t";
        public static final String COLON = ": ";
        public static final String COMMA = ", ";

        private StringBuilder sb;
        /**
         * Nesting depth; indent() writes this many indent strings after a newline.
         */
        private int level = 0;
        private Map<String, Boolean> foldings = new HashMap<String, Boolean>();
        private StringBuilder path;
        /**
         * The folding paths in descending length order, rebuilt by setFoldings.
         */
        private List<String> folds = new ArrayList<String>();

        public Formatter() {
        }

        public Formatter(StringBuilder sb) {
            reset(sb);
        }

        public void reset(StringBuilder sb) {
            // Path starts at "/" and child names are appended as "/name" ("name" directly under
            // the root), so the root object's children see path "/".
            this.sb = sb;
            this.path = new StringBuilder("/");
            this.level = 0;
            // the previous map may be shared with the owner, so replace it instead of clearing it
            this.foldings = new HashMap<String, Boolean>();
            this.folds.clear();
        }

        public void reset() {
            reset(new StringBuilder());
        }

        public void setFoldings(Map<String, Boolean> foldings) {
            this.foldings = foldings;
            folds.clear();
            folds.addAll(foldings.keySet());
            // longest paths first, so the most specific folding wins
            Collections.sort(folds, new Comparator<String>() {
                public int compare(String o1, String o2) {
                    return o1.length() < o2.length() ? 1 : o1.length() == o2.length() ? 0 : -1;
                }
            });
        }

        public void format(JMNode node) {
            switch (node.nodeType()) {
            case OBJECT:
                formatObject((JMObject) node);
                break;
            case ARRAY:
                formatArray((JMArray) node);
                break;
            case VALUE:
            // NULL shares the value branch because JMNull implements JMValue. Its toString returns
            // null, String.valueOf passes that through, and StringBuilder appends "null". A CUSTOM
            // node matches no case and writes nothing.
            case NULL:
                formatValue((JMValue) node);
                break;
            }
        }

        /**
         * Returns the flag of the first configured path that is a string prefix of path, which
         * after sorting is the longest match, and def when none matches. With "/a" false and
         * "/a/b" true, path "/a/b/c" gives true and "/a/x" gives false. Because the match is a
         * plain prefix, "/a" also matches "/ab".
         */
        protected boolean fold(String path, boolean def) {
            for (String folder : folds) {
                if (path.startsWith(folder)) {
                    return foldings.get(folder);
                }
            }
            return def;
        }

        protected void formatObject(JMObject<JMNode> node) {
            if (node.isEmpty()) {
                append("{}");
                return;
            }
            append("{");
            level++;
            // An object whose fields are all values is folded onto one line by default. Any nested
            // object or array makes every field start on its own line unless a folding says
            // otherwise.
            boolean allValues = true;
            for (String childName : node.fields()) {
                if (!node.isValue(childName)) {
                    allValues = false;
                    break;
                }
            }
            // The buffer position just after "{"; the check below uses it to tell whether this
            // object or anything nested in it wrote a newline.
            int startSize = sb.length();
            String newline = getNewline();
            int counter = 0;
            for (String name : node.fields()) {

                // fold is given this object's own path, so a folding at "/a" controls the fields
                // of the object stored under "a".
                if (!fold(path.toString(), allValues)) {
                    append(newline);
                }
                ++counter;
                // indent pads only when the buffer ends with a newline, so for a folded object
                // this writes nothing.
                indent();
                JMText.appendQuoted(sb, name);
                append(getColon());
                // The fragment's length is kept so that exactly that many characters can be cut
                // off after the child returns, which restores this object's path.
                String fragment = (path.length() > 1 ? "/" : "") + name;
                path.append(fragment);
                JMNode child = node.get(name);
                format(child);
                // Adds a comma after every field but the last; this relies on fields() yielding
                // exactly size() names.
                if (counter != node.size()) {
                    append(getComma());
                }
                path.setLength(path.length() - fragment.length());
            }
            level--;
            // If a newline appeared anywhere after "{", including inside a nested child, the
            // closing brace goes on its own line at the parent's level. For example, {"a": {"x":
            // 1}} becomes "{", newline, tab, "a": {"x": 1}, newline, "}".
            if (sb.indexOf(newline, startSize) != -1) {
                append(newline);
                indent();
            }
            append("}");

        }

        /**
         * Array elements do not extend the path, so fold sees the path of the field holding the
         * array, and objects inside the array check that same path.
         */
        protected void formatArray(JMArray<JMNode> node) {
            if (node.isEmpty()) {
                append("[]");
                return;
            }
            String newline = getNewline();
            append('[');
            level++;
            int size = node.size();
            boolean hasChildren = false;
            for (int i = 0; i < size; i++) {
                if (i > 0) {
                    append(getComma());
                }
                // Object elements always start on a new line, while other elements do so only when
                // the array's path is set unfolded, since the default here is folded. So [1, 2]
                // stays on one line. The comma is written before the newline.
                if (node.isObject(i) || !fold(path.toString(), true)) {
                    append(newline);
                    indent();
                    hasChildren = true;
                }
                format(node.get(i));
            }
            level--;
            // hasChildren records whether any element went on its own line, which decides whether
            // the closing bracket does too.
            if (hasChildren) {
                append(newline);
                indent();
            }
            append(']');

        }

        protected void formatValue(JMValue value) {
            append(String.valueOf(value));

        }

        /**
         * Pads only right after a newline. A one-character newline is checked against the last
         * char, a longer one against the buffer's tail, and an empty newline turns indentation
         * off. With an empty newline every line break and indent adds nothing, so the whole output
         * lands on one line.
         */
        protected void indent() {
            String newline = getNewline();
            if (newline.length() == 0) {
                return;
            }
            if (newline.length() == 1 && sb.charAt(sb.length() - 1) == newline.charAt(0)) {
                pad(sb, getIndent(), level);
                return;
            }
            if (newline.length() > 1) {
                int endIdx = sb.length();
                int startIdx = endIdx - newline.length();
                CharSequence subSequence = sb.subSequence(startIdx, endIdx);
                if (subSequence.equals(newline)) {
                    pad(sb, getIndent(), level);
                    return;
                }
            }
        }

        protected void append(String str) {
            sb.append(str);
        }

        protected void append(char value) {
            sb.append(value);
        }

        public String getColon() {
            return COLON;
        }

        protected String getComma() {
            return COMMA;
        }

        protected String getIndent() {
            return INDENT;
        }

        public String getNewline() {
            return NEWLINE;
        }
    }
}
