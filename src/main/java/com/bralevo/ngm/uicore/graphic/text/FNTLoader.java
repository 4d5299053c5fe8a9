/*
 * Reads a line-based bitmap font description into a UserFont. Each line starts with a keyword
 * (info, common, page, chars, char or kerning) followed by key=value pairs, and parse sends each
 * line to a handler that reads those pairs up to the end of the line. The handlers share two
 * fields: the font being filled, and texMap, which maps page ids to image resources. configure
 * must run first because it sets both fields. Page lines must come before the char lines that name
 * them, since parseGlyph looks the page up in texMap. Kerning lines only take effect after their
 * first glyph has been added.
 */
package com.bralevo.ngm.uicore.graphic.text;

import com.bralevo.ngm.uicore.common.FontStyle;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.ImageResource;
import com.bralevo.ngm.uicore.utils.parsing.ParserHelper;

import java.util.HashMap;
import java.util.Map;

public class FNTLoader {

    /**
     * Keywords that start a line and keys read from its key=value pairs.
     */
    private interface CFG {
        String CHARS   = "chars";
        String CHAR    = "char";
        String COMMON  = "common";
        String ID      = "id";
        String WIDTH   = "width";
        String HEIGHT  = "height";
        String XADVANCE= "xadvance";
        String KERNING = "kerning";
        String FIRST   = "first";
        String SECOND  = "second";
        String AMOUNT  = "amount";
        String INFO    = "info";
        String SIZE    = "size";
        String BOLD    = "bold";
        String ITALIC  = "italic";
        String VER     = "ver";
        String SCALABLE= "scalable";
        String X       = "x";
        String Y       = "y";
        String XOFFSET   = "xoffset";
        String YOFFSET   = "yoffset";
        String BASE      = "base";
        String LINEHEIGHT= "lineHeight";
        String FILE      = "file";
        String PAGE      = "page";
        String IMAGE     = "image";
    }

    /**
     * Between the keyword and the rest of a line only whitespace separates tokens; the pair set
     * adds '=' so a key and its value are read as two separate tokens.
     */
    private static final char[] CMD_SEPARATOR = new char[]{' ', '\n', '\t', '\r'};
    private static final char[] PAIR_SEPARATOR = new char[]{'=', '\n', '\t', '\r'};

    /**
     * Font being filled by the current configure call; every handler writes its settings or glyphs
     * here.
     */
    private UserFont font;
    /**
     * Page id to texture, rebuilt empty by each configure call and read back by parseGlyph when a
     * char line names its page.
     */
    private Map<String, ImageResource> texMap;

    /**
     * Resets texMap before parsing, so textures from an earlier call are not carried over; the
     * passed font is filled in place and returned.
     */
    public UserFont configure(UserFont font, String configString) {
        this.font = font;
        texMap = new HashMap<>();
        parse(configString);

        return this.font;
    }

    public UserFont configure(String configString) {
        return configure(new UserFont(), configString);
    }

    /**
     * Returns the map built by the latest configure call, or null if configure has never run.
     */
    public Map<String, ImageResource> getTextureMap() {
        return texMap;
    }

    /**
     * Handles one line per iteration; a line whose keyword matches none of the branches is passed
     * over without reading its pairs.
     */
    public void parse(String input) {
        int eol;
        ParserHelper helper = new ParserHelper(input);
        // Skips a leading byte order mark so the first keyword can match.
        helper.skipBOM();

        do {
            helper.setSeparators(CMD_SEPARATOR);
            helper.skipSeparator();

            // End of the current line, captured before a handler moves the position.
            eol = helper.getPos() + helper.distToEOL();
            if (helper.checkSnippet(CFG.INFO, false, -1, CMD_SEPARATOR)) {
                helper.skipToNextToken();
                parseInfo(helper);
            }
            else if (helper.checkSnippet(CFG.COMMON, false, -1, CMD_SEPARATOR)) {
                helper.skipToNextToken();
                parseCommon(helper);
            }
            else if (helper.checkSnippet(CFG.PAGE, false, -1, CMD_SEPARATOR)) {
                helper.skipToNextToken();
                parsePage(helper);
            }
            else if (helper.checkSnippet(CFG.CHARS, false, -1, CMD_SEPARATOR)) {
                // A chars line holds only a count, so it is ignored; continue goes straight to
                // nextLine without resetting the position to eol.
                continue;
            }
            else if (helper.checkSnippet(CFG.CHAR, false, -1, CMD_SEPARATOR)) {
                helper.skipToNextToken();
                UserFont.Glyph ch = parseGlyph(helper);
                font.addGlyph(ch);
            }
            else if (helper.checkSnippet(CFG.KERNING, false, -1, CMD_SEPARATOR)) {
                helper.skipToNextToken();
                parseKerning(helper);
            }

            // Returns to the end of the line the handler read, so nextLine steps to the following
            // line; when this line runs to the end of input the position stays where the handler
            // stopped.
            if (eol != helper.getLength()) {
                helper.setPos(eol);
            }
        } while (helper.nextLine());
    }

    /**
     * Bold and italic are collected across the whole line and combined only after the loop, so
     * their order on the line does not matter; a missing flag counts as false, as does any value
     * other than 1.
     */
    private void parseInfo(ParserHelper helper) {
        int end;
        boolean bold = false, italic = false;
        helper.setSeparators(PAIR_SEPARATOR);
        end = helper.getPos() + helper.distToEOL();

        do {
            if (helper.checkSnippet(CFG.SIZE, false, -1, PAIR_SEPARATOR)) {
                helper.skipToNextToken();
                font.setSize(helper.nextInt());
            }
            else if (helper.checkSnippet(CFG.BOLD, false, -1, PAIR_SEPARATOR)) {
                helper.skipToNextToken();
                bold = helper.nextInt() == 1;
            }
            else if (helper.checkSnippet(CFG.ITALIC, false, -1, PAIR_SEPARATOR)) {
                helper.skipToNextToken();
                italic = helper.nextInt() == 1;
            }
            else if (helper.checkSnippet(CFG.SCALABLE, false, -1, PAIR_SEPARATOR)) {
                helper.skipToNextToken();
                font.setScalable(helper.nextInt() == 1);
            }
            else if (helper.checkSnippet(CFG.VER, false, -1, PAIR_SEPARATOR)) {
                helper.skipToNextToken();
                font.setVersion(helper.nextInt());
            } else {
                // Unknown key: the first skip passes the key and the second its value.
                helper.skipToNextToken();
                helper.skipToNextToken();
            }
        } while (helper.getPos() < end);

        font.setStyle(FontStyle.valueOf(bold, italic));
    }

    /**
     * Reads only lineHeight and base; every other pair on the line is skipped.
     */
    private void parseCommon(ParserHelper helper) {
        int end;

        helper.setSeparators(PAIR_SEPARATOR);
        end = helper.getPos() + helper.distToEOL();

        do {
            if (helper.checkSnippet(CFG.LINEHEIGHT, false, -1, PAIR_SEPARATOR)) {
                helper.skipToNextToken();
                font.setLineHeight(helper.nextInt());
            }
            else if (helper.checkSnippet(CFG.BASE, false, -1, PAIR_SEPARATOR)) {
                helper.skipToNextToken();
                font.setBaseline(helper.nextInt());
            } else {
                helper.skipToNextToken();
                helper.skipToNextToken();
            }
        } while (helper.getPos() < end);
    }

    /**
     * file wins over image when both are given, and a page with neither stores nothing; the id is
     * kept as a string and becomes the texMap key, or null if the line has no id.
     */
    private void parsePage(ParserHelper helper) {
        int end;
        String file = null, image = null, id = null;
        ImageResource src;

        helper.setSeparators(PAIR_SEPARATOR);
        end = helper.getPos() + helper.distToEOL();

        do {
            if (helper.checkSnippet(CFG.ID, false, -1, PAIR_SEPARATOR)) {
                helper.skipToNextToken();
                id = helper.nextString();
            }
            else if (helper.checkSnippet(CFG.FILE, false, -1, PAIR_SEPARATOR)) {
                helper.skipToNextToken();
                file = helper.nextString();
            }
            else if (helper.checkSnippet(CFG.IMAGE, false, -1, PAIR_SEPARATOR)) {
                helper.skipToNextToken();
                image = helper.nextString();
            } else {
                helper.skipToNextToken();
                helper.skipToNextToken();
            }
        } while (helper.getPos() < end);

        if (file != null && !file.isEmpty()) {
            // A quoted value loses its first and last characters, so a value written with
            // surrounding double quotes around tex.png becomes tex.png.
            if (file.startsWith("\""))
                file = file.substring(1, file.length() - 1);

            // file builds a new ImageResource from the path, whereas image is looked up through
            // Resources.image.
            src = new ImageResource(file);
            texMap.put(id, src);
        } else if (image != null) {
            if (image.startsWith("\""))
                image = image.substring(1, image.length() - 1);

            src = Resources.image(image);
            texMap.put(id, src);
        }
    }

    /**
     * Fields missing from the line stay 0, and page stays null.
     */
    private UserFont.Glyph parseGlyph(ParserHelper helper) {
        UserFont.Glyph ch;
        int end;
        String page = null;
        int xadvance = 0, id = 0;
        int xoffset = 0, yoffset = 0;
        int x = 0, y = 0;
        int width = 0, height = 0;

        helper.setSeparators(PAIR_SEPARATOR);
        end = helper.getPos() + helper.distToEOL();

        do {
            if (helper.checkSnippet(CFG.ID, false, -1, PAIR_SEPARATOR)) {
                helper.skipToNextToken();
                id = helper.nextInt();
            }
            else if (helper.checkSnippet(CFG.XADVANCE, false, -1, PAIR_SEPARATOR)) {
                helper.skipToNextToken();
                xadvance = helper.nextInt();
            }
            else if (helper.checkSnippet(CFG.XOFFSET, false, -1, PAIR_SEPARATOR)) {
                helper.skipToNextToken();
                xoffset = helper.nextInt();
            }
            else if (helper.checkSnippet(CFG.YOFFSET, false, -1, PAIR_SEPARATOR)) {
                helper.skipToNextToken();
                yoffset = helper.nextInt();
            }
            else if (helper.checkSnippet(CFG.X, false, -1, PAIR_SEPARATOR)) {
                helper.skipToNextToken();
                x = helper.nextInt();
            }
            else if (helper.checkSnippet(CFG.Y, false, -1, PAIR_SEPARATOR)) {
                helper.skipToNextToken();
                y = helper.nextInt();
            }
            else if (helper.checkSnippet(CFG.WIDTH, false, -1, PAIR_SEPARATOR)) {
                helper.skipToNextToken();
                width = helper.nextInt();
            }
            else if (helper.checkSnippet(CFG.HEIGHT, false, -1, PAIR_SEPARATOR)) {
                helper.skipToNextToken();
                height = helper.nextInt();
            }
            else if (helper.checkSnippet(CFG.PAGE, false, -1, PAIR_SEPARATOR)) {
                helper.skipToNextToken();
                page = helper.nextString();
            } else {
                helper.skipToNextToken();
                helper.skipToNextToken();
            }
        } while (helper.getPos() < end);

        ch = new UserFont.Glyph(id);
        ch.setAdvance(xadvance);
        ch.setOffset(xoffset, yoffset);
        ch.setPos(x, y);
        ch.setSize(width, height);

        // A glyph whose page is not in texMap keeps no source rather than failing.
        ImageResource src = texMap.get(page);
        if (src != null) {
            ch.setSource(src);
        }

        return ch;
    }

    /**
     * Stores amount on the glyph for first, keyed by second; values missing from the line default
     * to 0.
     */
    private void parseKerning(ParserHelper helper) {
        int end;
        int first = 0, second = 0, amount = 0;

        helper.setSeparators(PAIR_SEPARATOR);
        end = helper.getPos() + helper.distToEOL();

        do {
            if (helper.checkSnippet(CFG.FIRST, false, -1, PAIR_SEPARATOR)) {
                helper.skipToNextToken();
                first = helper.nextInt();
            }
            else if (helper.checkSnippet(CFG.SECOND, false, -1, PAIR_SEPARATOR)) {
                helper.skipToNextToken();
                second = helper.nextInt();
            }
            else if (helper.checkSnippet(CFG.AMOUNT, false, -1, PAIR_SEPARATOR)) {
                helper.skipToNextToken();
                amount = helper.nextInt();
            } else {
                helper.skipToNextToken();
                helper.skipToNextToken();
            }
        } while (helper.getPos() < end);

        UserFont.Glyph g = font.getGlyph(first);
        // The pair is skipped whenever getGlyph returns a glyph whose code differs from first.
        if (g.getCharCode() == first) {
            g.setKerning(second, amount);
        }
    }
}
