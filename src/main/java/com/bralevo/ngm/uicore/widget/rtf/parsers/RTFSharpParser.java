/*
 * Parses a compact markup where '#name(key=value,...){' opens a styled block, '}' closes it and a
 * backslash escapes the next character. Tokenizer cuts the source into tokens, and parse walks
 * them while keeping a current node. A command token adds a block node, applies its parameters
 * through ParamProcessor and becomes current. A closing token moves back to the parent, and the
 * text of any token becomes a text node under the current node. The data root first merges a
 * cached root style with PRE_WRAP spacing.
 */
package com.bralevo.ngm.uicore.widget.rtf.parsers;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.project.Styles;
import com.bralevo.ngm.uicore.styles.Style;
import com.bralevo.ngm.uicore.styles.properties.Spacing;
import com.bralevo.ngm.uicore.utils.parsing.EntityProcessor;
import com.bralevo.ngm.uicore.widget.rtf.RTFData;
import com.bralevo.ngm.uicore.widget.rtf.nodes.RTFBlockNode;
import com.bralevo.ngm.uicore.widget.rtf.nodes.RTFNode;
import com.bralevo.ngm.uicore.widget.rtf.nodes.RTFTextNode;
import com.bralevo.utils.StrUtils;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class RTFSharpParser implements RTFParser {

    public static final String TYPE = "sharp";

    protected static Log logger = Logger.getLogger(RTFSharpParser.class);

    /**
     * Turns the text between a command's parentheses into style settings and node params.
     */
    private EntityProcessor<RTFNode, String> entityProcessor = new ParamProcessor();

    private Style rootStyle;

    public Style getRootStyle() {
        // Built once on first use; subclasses change it by overriding initRootStyle.
        if (rootStyle == null) {
            rootStyle = initRootStyle();
        }
        return rootStyle;
    }

    protected Style initRootStyle() {
        Style rootStyle = new Style();
        rootStyle.setSpacing(Spacing.PRE_WRAP);
        return rootStyle;
    }

    @Override
    public void setup(JMObject<JMNode> config) {}

    @Override
    public RTFData parse(JMNode source) {
        return parse(JMHelper.asValue(source).asText());
    }

    @Override
    public RTFData parse(String source) {
        RTFData data = new RTFData();
        if (source == null || source.isEmpty()) {
            return data;
        }
        RTFNode root = data.getRoot();
        Tokenizer tokenizer = new Tokenizer(source);
        root.getStyle().merge(getRootStyle());
        while (tokenizer.hasNext()) {
            Tokenizer.Token token = tokenizer.next();
            if (token.isCommand()) {
                RTFNode curNode = new RTFBlockNode();
                root.addChildren(curNode);

                // getParams serves only as a check that the command has a '(...)' part; the values
                // applied come from getParamString.
                if (token.getParams() != null) {
                    entityProcessor.proceed(curNode, token.getParamString());
                }
                // The local root now tracks the current node, so later tokens nest inside this
                // block until a closing token.
                root = curNode;
            }
            if (token.isClosing()) {
                root = root.getParent();
            }
            // Text is added after the moves above, so in a token like '}ef' the text 'ef' lands in
            // the parent of the block just closed.
            if (token.getText().length() != 0) {
                RTFTextNode textNode = new RTFTextNode();
                // getText has already removed escapes, so entities are replaced in the unescaped
                // text.
                textNode.setText(StrUtils.replaceCharsEntities(token.getText()));
                root.addChildren(textNode);
            }
        }
        return data;
    }

    public static class Tokenizer {

        private enum State {
            TEXT, COMMAND
        }

        private String text;
        private int len;
        /**
         * Start of the next token; it points at the delimiter that ended the previous token, so
         * neighboring tokens share that character.
         */
        private int carPos = 0;
        private State state;

        public Tokenizer(String text) {
            this.text = text;
            this.len = this.text.length();
            // A source starting with '#' opens in command state, so its first token is a command.
            if (this.text.startsWith("#")) {
                state = State.COMMAND;
            } else {
                state = State.TEXT;
            }
        }

        public boolean hasNext() {
            return carPos < len;
        }

        public Token next() {
            if (!hasNext()) {
                return null;
            }
            char chr;
            // Scanning starts one past carPos so the delimiter that began this token is not found
            // again.
            for (int i = carPos + 1; i <= len; i++) {
                // Reaching the end returns the rest of the source as the last token, whatever the
                // state.
                if (i == len) {
                    return createToken(carPos, i);
                }
                chr = text.charAt(i);
                // A backslash skips itself and the next character, so an escaped '#', '{' or '}'
                // never splits a token; an escape at the very end ends the scan.
                while (chr == '\\') {
                    // Skip the escaped character
                    i += 2;
                    if (i >= len) {
                        return createToken(carPos, len);
                    }
                    chr = text.charAt(i);
                }

                // For "ab#b(x=1){cd}ef": in text state '#' gives "ab#" and switches to command,
                // '{' gives "#b(x=1){" and switches back, '}' gives "{cd}", and the end gives
                // "}ef". In command state only '{' ends a token; in text state '#' and '}' do.
                switch (state) {
                    case TEXT:
                        if (chr == '#' || chr == '}') {
                            if (chr == '#') {
                                state = State.COMMAND;
                            }
                            return createToken(carPos, i);
                        }
                        break;
                    case COMMAND:
                        if (chr == '{') {
                            state = State.TEXT;
                            return createToken(carPos, i);
                        }
                        break;
                }
            }
            return null;
        }

        private Token createToken(int start, int end) {
            // The delimiter at end is included in this token and carPos is left on it, so it also
            // starts the next one; at the end of the source there is no delimiter to include.
            int tokenEnd = end == len ? end : end + 1;
            Token token = new Token(text.substring(start, tokenEnd));
            token.parseCommand();
            // The error comes from isCommand in the Token constructor, for a '#' token that does
            // not end in '{', such as a trailing "#b(x=1)"; the message gives carPos, which is
            // still the token's start.
            if (token.hasError()) {
                throw new IllegalArgumentException(token.getErrorMessage() + ": at " + carPos);
            }
            carPos = end;
            return token;
        }

        public class Token {
            private String raw;
            private String text;
            private Map<String, Object> params;
            private String errorMessage;
            private boolean hasError;
            private boolean isText;

            public Token(String raw) {
                this.raw = raw;
                // Called for its side effect: it sets hasError before createToken checks it.
                isCommand();
            }

            public void parseCommand() {
                // Unbalanced parentheses are only logged; the token is still used.
                int braces = 0;
                for (int i = 0; i < raw.length(); i++) {
                    char c = raw.charAt(i);
                    if (c == '(') {
                        braces++;
                    }
                    if (c == ')') {
                        braces--;
                    }
                    if (braces < 0) {
                        logger.warn("Braces error: " + raw);
                        return;
                    }
                }
                if (braces != 0) {
                    logger.warn("Braces error: " + raw);
                }
            }

            public boolean isClosing() {
                return raw.startsWith("}");
            }

            public boolean isText() {
                isText = true;
                return !isClosing() && !isOpening() && !isCommand() && isText;
            }

            public boolean isOpening() {
                return raw.startsWith("{");
            }

            public boolean isCommand() {
                if (raw.startsWith("#")) {
                    if (raw.endsWith("{")) {
                        return true;
                    } else {
                        hasError = true;
                        errorMessage = "Token " + raw + " is not a command";
                        isText = false;
                    }
                }
                return false;
            }

            public boolean hasParams() {
                if (isCommand()) {
                    // A command has params when a '(...)' part sits between '#' and the final '{'.
                    return raw.matches("^#.*\\(.*\\)\\{$");
                }
                return false;
            }

            public boolean hasError() {
                return hasError;
            }

            public String getErrorMessage() {
                return errorMessage;
            }

            public String getString() {
                return raw;
            }

            public String getParamString() {
                // Takes the text between the first '(' and the first ')', so a value containing
                // ')' is cut there.
                return raw.substring(raw.indexOf("(") + 1, raw.indexOf(")"));
            }

            public Map<String, Object> getParams() {
                if (hasParams() && params == null) {
                    params = new HashMap<>();
                    String paramString = raw.substring(raw.indexOf("(") + 1, raw.indexOf(")"));
                    // Entries split on ',' and then '='; an entry like 'a=b=c' stores only 'a'
                    // mapped to 'b'.
                    String[] paramArray = paramString.split(",");
                    for (String param : paramArray) {
                        String[] temp = param.trim().split("=");
                        // An entry without "=" is skipped.
                        if (temp.length > 1) {
                            params.put(temp[0], temp[1]);
                        }
                    }
                }
                return params;
            }

            public String getText() {
                text = "";
                // Drops a trailing '#', '{' or '}' delimiter and, below, a leading '{' or '}'; a
                // '#' command token yields empty text. The floor of 1 keeps substring(1, len)
                // valid for a one-character token such as '}'.
                int len = (raw.endsWith("#") || raw.endsWith("{") || raw.endsWith("}")) ? raw.length() - 1 : raw.length();
                len = Math.max(len, 1);
                if (raw.startsWith("{") || raw.startsWith("}")) {
                    text = raw.substring(1, len);
                } else if (!raw.startsWith("#")) {
                    text = raw.substring(0, len);
                }
                // Each backslash is removed and the character after it kept, so 'a\#b' gives
                // 'a#b'.
                text = text.replaceAll("\\\\(.)", "$1");
                return text;
            }
        }
    }

    public static class ParamProcessor implements EntityProcessor<RTFNode, String> {

        @Override
        public void proceed(RTFNode target, String params) {
            JMObject<JMNode> attrs = new JMBasicObject<>();
            Style s = target.getStyle();
            // Entries split on ',' and '=' with both sides trimmed; 'format', 'style' and
            // 'spacing' set the Style, and any other key becomes a node param. For 'format=title,
            // color=red' the text format id becomes 'title' and the params hold color=red.
            String[] paramArr = params.split(",");

            for (String param : paramArr) {
                String[] temp = param.trim().split("=");
                if (temp.length > 1) {
                    proceedParam(attrs, s, temp[0].trim(), temp[1].trim());
                }
            }
            // setParams is called only when at least one key went to params, so a command with
            // only style keys sets no params.
            if (!attrs.isEmpty()) {
                target.setParams(attrs);
            }
        }

        protected void proceedParam(JMObject<JMNode> params, Style s, String key, String value) {
            if (key.length() == 0) {
                return;
            }

            if (key.equals("format")) {
                s.setTextFormatId(value);
                return;
            }

            if (key.equals("style")) {
                // Uses the style parser from Styles, the same source the HTML parser's node
                // processor uses by default.
                Styles.getStyleParser().parse(s, value);
                return;
            }

            if (key.equals("spacing")) {
                // The value goes to Spacing.parse with PRE_WRAP as its second argument, the same
                // spacing the root style uses.
                s.setSpacing(Spacing.parse(value, Spacing.PRE_WRAP));
                return;
            }

            params.put(key, value);
        }
    }
}
