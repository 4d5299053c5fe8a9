/*
 * Converts between text and shapes. parseShape picks a form from the first characters of the
 * string: path data starting with M or m, or a "rect " or "ellipse " prefix. Path text goes to
 * SVGPathParser through one static Parser, and rectangles and ellipses are read with
 * Insets.valueOf. encodePath turns a path iterator back into text using absolute commands only.
 */
package com.bralevo.ngm.uicore.graphic.svg;

import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.graphic.shapes.Ellipse;
import com.bralevo.ngm.uicore.graphic.shapes.Path;
import com.bralevo.ngm.uicore.graphic.shapes.PathIterator;
import com.bralevo.ngm.uicore.graphic.shapes.Rectangle;
import com.bralevo.ngm.uicore.graphic.shapes.Shape;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.StrUtils;

public class SVG {

    private static Parser parser = new Parser();

    /**
     * Returns def when s has fewer than two characters, which also keeps isLooksLikePath from
     * reading past the end, or when no form matches; the prefix is cut off before the rest is
     * parsed.
     */
    public static Shape parseShape(String s, Shape def) {
        int n = s.length();
        if (n < 2) return def;
        if (isLooksLikePath(s)) return parsePath(s);
        if (s.startsWith("rect ")) return parseRect(s.substring("rect ".length()));
        if (s.startsWith("ellipse ")) return parseEllipse(s.substring("ellipse ".length()));
        return def;
    }

    public static Shape parseShape(String s) {
        return parseShape(s, null);
    }

    /**
     * def is not a fallback: the parser appends the parsed segments to it and returns that same
     * object.
     */
    public static Path parsePath(String s, Path def) {
        return parser.parsePath(s, def);
    }

    public static Path parsePath(String s) {
        return parsePath(s, new Path());
    }

    public static Rectangle parseRect(String s) {
        return parser.parseRect(s);
    }

    public static Ellipse parseEllipse(String s) {
        return parser.parseEllipse(s);
    }

    /**
     * True when the first character is M or m and the second is a space, tab or digit, so "M10 5"
     * and "m 3,4" match but "Move" does not; s needs at least two characters.
     */
    public static boolean isLooksLikePath(String s) {
        char c = s.charAt(0);
        char c1 = s.charAt(1);
        return (c == 'M' || c =='m') && (c1 == ' ' || c1=='\t' || StrUtils.isDigit(c1));
    }

    public static String encodePath(Path shape) {
        return encodePath(shape.pathIterator());
    }

    public static String encodePath(PathIterator iter) {
        StringBuilder sb = new StringBuilder();
        encodePath(iter, sb);
        return sb.toString();
    }

    /**
     * Each letter and each coordinate pair is followed by a space, except Z; for example a move, a
     * line and a close give "M 0,0 L 10,5 Z".
     */
    public static void encodePath(PathIterator iter, StringBuilder sb) {
        float[] coords = new float[6];

        for(;!iter.isDone(); iter.next()) {
            int type = iter.currentSegment(coords);

            switch(type) {
                case PathIterator.SEG_LINETO:
                    sb.append("L ");
                    appendCoords(sb, coords[0], coords[1]).append(' ');
                    break;

                case PathIterator.SEG_MOVETO:
                    sb.append("M ");
                    appendCoords(sb, coords[0], coords[1]).append(' ');
                    break;

                case PathIterator.SEG_QUADTO:
                    sb.append("Q ");
                    appendCoords(sb, coords[0], coords[1]).append(' ');
                    appendCoords(sb, coords[2], coords[3]).append(' ');
                    break;

                case PathIterator.SEG_CUBICTO:
                    sb.append("C ");
                    appendCoords(sb, coords[0], coords[1]).append(' ');
                    appendCoords(sb, coords[2], coords[3]).append(' ');
                    appendCoords(sb, coords[4], coords[5]).append(' ');
                    break;

                case PathIterator.SEG_CLOSE:
                    sb.append("Z");
                    break;
            }
        }
    }

    // whole numbers are written without a fraction part
    private static StringBuilder appendCoords(StringBuilder sb, float c1, float c2) {
        // The int from iceil equals the float only when the float is whole, so 3.0 is written as 3
        // while 2.5 stays 2.5.
        int c = MathUtils.iceil(c1);
        if(c1 == c) sb.append(c);
        else sb.append(c1);
        sb.append(",");
        c = MathUtils.iceil(c2);
        if(c2 == c) sb.append(c);
        else sb.append(c2);
        return sb;
    }


    static class Parser {

        Rectangle parseRect(String s) {
            // The four values from Insets.valueOf go to the constructor in top, right, bottom,
            // left order, as they also do for the ellipse below.
            Insets ins = Insets.valueOf(s);
            return new Rectangle(ins.top(), ins.right(), ins.bottom(), ins.left());
        }

        Ellipse parseEllipse(String s) {
            Insets ins = Insets.valueOf(s);
            return new Ellipse(ins.top(), ins.right(), ins.bottom(), ins.left());
        }

        Path parsePath(String s, Path def) {
            return SVGPathParser.parse(s, def);
        }
    }
}
