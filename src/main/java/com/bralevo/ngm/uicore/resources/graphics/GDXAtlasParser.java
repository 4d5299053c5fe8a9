/*
 * Parses atlas description text line by line into an ImageAtlas of pages and regions. A state
 * machine drives it: a non-empty line opens a page, colon lines then set page parameters until a
 * line without a colon opens a region, and indented colon lines set that region's parameters. A
 * non-indented, non-blank line starts another region on the same page, and a blank line closes the
 * page. curPage and curRegion hold the targets that the parameter methods write into.
 */
package com.bralevo.ngm.uicore.resources.graphics;

import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.RadialDir;
import com.bralevo.ngm.uicore.utils.parsing.ParserHelper;
import com.bralevo.utils.StrUtils;

public class GDXAtlasParser extends ParserHelper {

    private static final int STATE_START = 0;
    private static final int STATE_PAGE = 1;
    private static final int STATE_REGION = 2;

    private ImageAtlas.Page curPage;
    private ImageAtlas.Region curRegion;

    public GDXAtlasParser(CharSequence seq) {
        super(seq);
        setTreatSpacesAsSeparator(false);
    }

    public ImageAtlas parse() {
        ImageAtlas atlas = new ImageAtlas();
        // Empty input gives an atlas with no pages.
        if (getSequence().length() == 0) return atlas;
        setPos(0);
        int s = STATE_START;
        do {
            int pos = getPos(), eol = distToEOL(), end = pos + eol;
            switch (s) {

                case STATE_START:
                    if (!isLineEmpty()) {
                        curPage = atlas.addPage(String.valueOf(subSequence(eol)));
                        s = STATE_PAGE;
                    }
                    break;

                case STATE_PAGE:
                    // A line with no colon before its end names a region and moves the parser into
                    // region state.
                    int n = distToLimited(eol, ':');
                    if (n == -1) {
                        curRegion = curPage.addRegion(String.valueOf(subSequence(eol)));
                        s = STATE_REGION;
                    } else {
                        parsePageParam(pos + n, end);
                    }
                    break;

                case STATE_REGION:
                    if (!isLineEmpty()) {
                        // An indented line is a region parameter; an indented line without a colon
                        // is ignored and the parser stays in the region.
                        if (StrUtils.isWhitespace(read())) {
                            n = distToLimited(eol, ':');
                            if (n == -1) break;
                            parseRegionParam(pos + n, end);
                            break;
                        } else {
                            String id = String.valueOf(subSequence(eol)).trim();
                            if (!id.isEmpty()) {
                                curRegion = curPage.addRegion(id);
                                break;
                            }
                        }
                    }
                    // Reached on a blank line, so the next non-blank line names a new page.
                    s = STATE_START;
                    break;
            }
        } while(nextLine());

        return atlas;
    }

    /**
     * Only size changes the page; format, filter and repeat are matched but ignored, and an
     * unknown name is printed to standard error.
     */
    private void parsePageParam(int pos, int end) {
        skipWhitespace(false);
        pos = offset(pos);
        PageParam param = null;
        for (PageParam p : PageParam.values()) {
            if (checkSnippet(p.getTitle(), true, pos)) {
                param = p;
                break;
            }
        }
        if (param == null) {
            System.err.println("Invalid param " + subSequence(pos));
        } else {
            jump(pos + 1);
            skipWhitespace(false);
            offset(end);

            switch (param) {
                case SIZE:
                    int w = nextInt();
                    int h = nextInt();
                    curPage.setSize(w, h);
                    break;
            }
        }
    }

    private void parseRegionParam(int pos, int end) {
        skipWhitespace(false);
        pos = offset(pos);
        RegionParam param = null;
        for (RegionParam p : RegionParam.values()) {
            if (checkSnippet(p.getTitle(), true, pos)) {
                param = p;
                break;
            }
        }
        if (param == null) {
            System.err.println("Invalid param " + subSequence(pos));
        } else {

            jump(pos + 1);

            skipWhitespace(false);

            pos = getPos();
            switch (param) {

                case XY:
                    int x = nextInt();
                    int y = nextInt();
                    curRegion.setPos(x, y);
                    break;

                case SIZE:
                    int w = nextInt();
                    int h = nextInt();
                    // Values are read in line order. If an earlier rotate line has set a rotation,
                    // they are stored swapped, so the order of lines in the input decides whether
                    // the swap happens.
                    if ( curRegion.getRotation() != null) {
                        curRegion.setOriginalSize(h, w);
                    } else {
                        curRegion.setOriginalSize(w, h);
                    }
                    break;

                case ORIG:
                    w = nextInt();
                    h = nextInt();
                    curRegion.setSize(w, h);
                    break;

                case OFFSET:
                    x = nextInt();
                    y = nextInt();
                    // The y offset is flipped against the region height: with height() 100, a
                    // stored y size of 40 and y 10, it becomes 100 - 40 - 10 = 50. Rotated regions
                    // use the stored x size instead, matching the swap done for size.
                    float wh = curRegion.getRotation() != null ?
                            curRegion.getOriginalSize().x() :
                            curRegion.getOriginalSize().y();
                    curRegion.setOffset(x, curRegion.height() - wh - y);

                    break;

                case ROTATE:
                    boolean rotate = nextBoolean();
                    curRegion.setRotation(rotate ? RadialDir.COUNTERCLOCKWISE : null);
                    break;

                case SPLIT:
                    w = nextInt();
                    h = nextInt();
                    x = nextInt();
                    y = nextInt();
                    // The values read in order are passed to Insets as third, second, fourth,
                    // first: values 1 2 3 4 give Insets(3, 2, 4, 1).
                    curRegion.setBorder(new Insets(x, h, y, w));
                    break;
            }
        }
    }

    /**
     * Lower-cased constant names, such as "xy" or "offset", are the titles matched before the
     * colon; pad and index match but do nothing.
     */
    enum RegionParam {
        XY,
        SIZE,
        ROTATE,
        SPLIT,
        PAD,
        ORIG,
        OFFSET,
        INDEX;

        String title;

        RegionParam() {
            title = name().toLowerCase(java.util.Locale.ROOT);
        }

        public String getTitle() {
            return title;
        }
    }

    enum PageParam {
        SIZE,
        FORMAT,
        FILTER,
        REPEAT;

        String title;

        PageParam() {
            title = name().toLowerCase(java.util.Locale.ROOT);
        }

        public String getTitle() {
            return title;
        }

    }
}
