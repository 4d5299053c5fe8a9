/*
 * Parses SVG path data into a Path and appends the segments to the Path it is given. parse reads
 * the string once through a shared ParserHelper and acts on each command letter. It tracks the
 * current point, the start of the subpath and the last control point, which S and T reflect. Arcs
 * go to arcToBezier, which calls getArcCenter for the ellipse center and angles (vectorAngle
 * measures them) and then adds one cubic curve per quarter turn or less. Relative curve and arc
 * coordinates are made absolute here, while relative moves and lines use the Path's rMoveTo and
 * rLineTo.
 */
package com.bralevo.ngm.uicore.graphic.svg;

import com.bralevo.exceptions.ParseException;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.graphic.shapes.Path;
import com.bralevo.ngm.uicore.utils.parsing.ParserHelper;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.StrUtils;

class SVGPathParser {

    /**
     * One helper serves every call: parse binds it to the new string with set, so its read
     * position belongs to whichever parse is running.
     */
    private static ParserHelper parser = new ParserHelper();

    /**
     * A full turn in radians as a float; TAU / 4 is the quarter turn used to size arc segments.
     */
    private static float TAU = 6.2831855f;

    public static Path parse(String value, Path path) {

        final int n = value.length();
        final ParserHelper p = parser.set(value);

        p.skipWhitespace();

        // px, py is the current absolute point, ctlx, cply is the last control point that S and T
        // reflect, and sx, sy is the start of the current subpath that Z returns to.
        float px = 0, py = 0, ctlx = 0, cply = 0;
        float sx = 0, sy = 0;
        // ca is the command repeated when a number appears where a letter is expected; it starts
        // as M, so data that opens with a number is read as a moveto.
        char ca = 'M';
        char cmd = ca;
        boolean keepCtrlPoint = false;

        while (p.getPos() < n) {
            int pos = p.getPos();
            // Only a letter is stepped over with advance; a digit, minus sign or dot stays in
            // place for the nextFloat calls of the repeated command.
            cmd = p.read();
            // a number without a command letter repeats the previous command
            if (StrUtils.isDigit(cmd) || cmd == '-' || cmd == '.') {
                cmd = ca;
            } else {
                p.advance();
                // A new letter clears the flag, so unless the command below sets it again, the
                // control point is reset to the current point after the switch.
                keepCtrlPoint  = false;
            }
            ca = cmd;
            switch (cmd) {
                case 'm':
                case 'M': {
                    float x = p.nextFloat();
                    float y = p.nextFloat();
                    if (cmd == 'm') {
                        path.rMoveTo(x, y);
                        px += x;
                        py += y;
                    } else {
                        path.moveTo(x, y);
                        px = x;
                        py = y;
                    }
                    sx = px;
                    sy = py;
                    // further coordinate pairs after a moveto are implicit linetos
                    ca = cmd == 'm' ? 'l' : 'L';
                    break;
                }

                case 'v':
                case 'V': {
                    float y = p.nextFloat();
                    if (cmd == 'v') {
                        path.rLineTo(0, y);
                        py += y;
                    } else {
                        // An absolute vertical line keeps the current x; H below likewise keeps
                        // the current y.
                        path.lineTo(px, y);
                        py = y;
                    }
                    break;
                }

                case 'h':
                case 'H': {
                    float x = p.nextFloat();
                    if (cmd == 'h') {
                        path.rLineTo(x, 0);
                        px += x;
                    } else {
                        path.lineTo(x, py);
                        px = x;
                    }
                    break;
                }

                case 'l':
                case 'L': {
                    float x = p.nextFloat();
                    float y = p.nextFloat();

                    if (cmd == 'l') {
                        path.rLineTo(x, y);
                        px += x;
                        py += y;
                    } else {
                        path.lineTo(x, y);
                        px = x;
                        py = y;
                    }
                    break;
                }

                case 'a':
                case 'A': {
                    float x, y, r1, r2, angle;
                    int largeArc, sweep;
                    r1 = p.nextFloat();
                    r2 = p.nextFloat();
                    angle = p.nextFloat();
                    // The two flags are read as integers, and getArcCenter compares them with 0
                    // and 1.
                    largeArc = p.nextInt();
                    sweep = p.nextInt();
                    x = p.nextFloat();
                    y = p.nextFloat();

                    int sign = +1;

                    if (!Float.isNaN(y)) {
                        if (r1 < 0) {
                            sign = -1;
                        } else if (r1 == 0) {
                            sign = 0;
                        }
                    }

                    // The arc math works in absolute coordinates, so a relative end point is
                    // shifted by the current point first.
                    if (cmd == 'a') {
                        x += px;
                        y += py;
                    }

                    arcToBezier(path, px, py, x, y, r1, r2, angle, largeArc, sweep);

                    // The control point becomes the arc end, so a following S or T reflects it
                    // onto itself: with px 10 and ctlx 10, 2 * 10 - 10 gives 10.
                    ctlx = px = x;
                    cply = py = y;
                    keepCtrlPoint = true;
                    break;
                }
                case 'c':
                case 'C': {
                    float x1 = p.nextFloat();
                    float y1 = p.nextFloat();
                    float ctl_x2 = p.nextFloat();
                    float ctl_y2 = p.nextFloat();
                    float x2 = p.nextFloat();
                    float y2 = p.nextFloat();
                    if (cmd == 'c') {
                        x1 += px;
                        ctl_x2 += px;
                        x2 += px;
                        y1 += py;
                        ctl_y2 += py;
                        y2 += py;
                    }

                    // For c, all three points were shifted by the same current point, which is the
                    // start of this segment.
                    path.cubicTo(x1, y1, ctl_x2, ctl_y2, x2, y2);

                    // The second control point is kept for a following S or T to reflect.
                    ctlx = ctl_x2;
                    cply = ctl_y2;
                    px = x2;
                    py = y2;

                    keepCtrlPoint = true;
                    break;
                }

                case 's':
                case 'S': {

                    float ctl_x2 = p.nextFloat();
                    float ctl_y2 = p.nextFloat();
                    float x2 = p.nextFloat();
                    float y2 = p.nextFloat();
                    if (cmd == 's') {
                        ctl_x2 += px;
                        x2 += px;
                        ctl_y2 += py;
                        y2 += py;
                    }

                    // first control point is the reflection of the previous one
                    ctlx = px * 2 - ctlx;
                    // Example: previous control point (4, 6) and current point (5, 5) give (2 * 5
                    // - 4, 2 * 5 - 6) = (6, 4).
                    cply = py * 2 - cply;

                    path.cubicTo(ctlx, cply, ctl_x2, ctl_y2, x2, y2);

                    ctlx = ctl_x2;
                    cply = ctl_y2;
                    px = x2;
                    py = y2;
                    keepCtrlPoint = true;
                    break;
                }

                case 'T':
                case 't': {
                    float x = p.nextFloat();
                    float y = p.nextFloat();
                    if (cmd == 't') {
                        x += px;
                        y += py;
                    }
                    // control point is the reflection of the previous one
                    ctlx = px * 2 - ctlx;
                    // ctlx, cply may hold a cubic control point left by C or S; it is reflected
                    // the same way, and the result is the control point that a further T reflects.
                    cply = py * 2 - cply;
                    path.quadTo(ctlx, cply, x, y);
                    px = x;
                    py = y;
                    keepCtrlPoint = true;
                    break;
                }

                case 'Q':
                case 'q': {
                    float ctl_x1 = p.nextFloat();
                    float ctl_y1 = p.nextFloat();
                    float x2 = p.nextFloat();
                    float y2 = p.nextFloat();
                    if (cmd == 'q') {
                        ctl_x1 += px;
                        x2 += px;
                        ctl_y1 += py;
                        y2 += py;
                    }

                    px = x2;
                    py = y2;
                    // Q keeps its single control point so that a following T can reflect it.
                    ctlx = ctl_x1;
                    cply = ctl_y1;
                    path.quadTo(ctlx, cply, px, py);
                    keepCtrlPoint = true;
                    break;
                }

                case 'z':
                case 'Z':
                    path.close();
                    // After closing, the current point is the subpath start recorded by the last M
                    // or m, so relative commands that follow are measured from there.
                    px = sx;
                    py = sy;
                    break;

                default:
                    // pos is the index where this command started, before advance.
                    throw new ParseException("Can't parse command " + cmd + " pos: " + pos + " in " + value);

            }

            // Moves, lines and closes leave the control point on the current point, so an S or T
            // after them gets 2 * px - px = px, the current point, as its first control point.
            if (!keepCtrlPoint) {
                ctlx = px;
                cply = py;
            }

            p.skipWhitespace();
        }

        return path;
    }

    public static Path parse(String value) {
        return parse(value, new Path());
    }

    /**
     * Returns the signed angle from u to v in radians: the sign comes from the cross product and
     * the size from acos of the dot product, which is the cosine only for unit vectors; for
     * example u (1, 0) and v (0, -1) give cross -1 and dot 0, so -TAU / 4.
     */
    static float vectorAngle(float ux, float uy, float vx, float vy) {
        float sign = (ux * vy - uy * vx < 0f) ? -1f : 1f;
        float dot = ux * vx + uy * vy;
        // clamp against rounding errors before acos
        if (dot > 1f)  dot = 1f;
        if (dot < -1f)  dot = -1f;

        return sign * MathUtils.acos(dot);
    }

    /**
     * Computes the center of an arc and its start and sweep angles.
     */
    static void getArcCenter(
            Point2D outCenter,
            Point2D outAngles,
            float x1, float y1,
            float x2, float y2,
            float r1, float r2,
            int largeArc, int sweepFlag,
            float sinPhi1, float cosPhi1,
            float x1_, float y1_) {

        // x1_, y1_ is half of start minus end, rotated into the ellipse axes; these squares feed
        // the formula for the center in that frame.
        float xx_ = MathUtils.pow(r1, 2);
        float yy_ = MathUtils.pow(r2, 2);
        float x1x_ = MathUtils.pow(x1_, 2);
        float y1y_ = MathUtils.pow(y1_, 2);

        float prod = xx_ * y1y_ + yy_*x1x_;
        float rad = xx_ * yy_ - xx_ * y1y_ - yy_ * x1x_;

        // a negative radicand is treated as zero
        float sq = MathUtils.sqrt((rad < 0 ? 0f : rad) / prod);

        // The flags choose between the two possible centers: equal largeArc and sweepFlag negate
        // the coefficient and move the center to the other side of the chord.
        if (largeArc == sweepFlag) sq = -sq;

        float cx_ = sq * r1 / r2 * y1_;
        float cy_ = sq * -r2 / r1 * x1_;

        // The center found in the rotated frame is rotated back by the axis angle and moved to the
        // midpoint of the chord.
        float cx = cosPhi1 * cx_ - sinPhi1 * cy_ + (x1 + x2) / 2;
        float cy = sinPhi1 * cx_ + cosPhi1 * cy_ + (y1 + y2) / 2;

        // u and v are the start and end points seen from the center, divided by the radii so that
        // the ellipse becomes a unit circle.
        float ux = (x1_ - cx_) / r1;
        float uy = (y1_ - cy_) / r2;
        float vx = (-x1_ - cx_) / r1;
        float vy = (-y1_ - cy_) / r2;

        // Starting angle
        float startAngle = vectorAngle(1.0f, 0.0f, ux, uy);

        // angle between
        float sweepAngle = vectorAngle(ux, uy, vx, vy);

        // sweepFlag 0 needs a negative sweep and 1 a positive one, so the angle moves by a full
        // turn when its sign disagrees; with sweepFlag 1, -TAU / 4 becomes 3 * TAU / 4.
        if (sweepFlag == 0 && sweepAngle > 0) sweepAngle -= TAU;
        if (sweepFlag == 1 && sweepAngle < 0) sweepAngle += TAU;

        outCenter.set(cx, cy);
        outAngles.set(startAngle, sweepAngle);

    }

    /**
     * Converts one SVG arc command to cubic bezier curves.
     * @param x1 start x
     * @param y1 start y
     * @param x2 end x
     * @param y2 end y
     * @param r1 x radius
     * @param r2 y radius
     * @param angle x axis rotation in degrees
     */
    static void arcToBezier(Path path,
                            float x1, float y1, float x2, float y2,
                            float r1, float r2, float angle,
                            int largeArc, int sweepFlag) {

        // Check for zero radius
        if (r1 == 0 || r2 == 0) {
            // A zero radius adds no segment to the path.
            return;
        }

        // TAU * angle / 360 converts the rotation from degrees to radians.
        float sinPhi1 = MathUtils.sin(TAU * angle / 360.0f);
        float cosPhi1 = MathUtils.cos(TAU * angle / 360.0f);

        // Half the start-minus-end vector, rotated by minus the axis angle so that the ellipse
        // axes line up with x and y.
        float x1_ = cosPhi1 * (x1 - x2) / 2.0f + sinPhi1 * (y1 - y2) / 2.0f;
        float y1_ = -sinPhi1 * (x1 - x2) / 2.0f + cosPhi1 * (y1 - y2) / 2.0f;

        // start and end points are the same
        if (x1_ == 0 && y1_ == 0) {
            return;
        }

        r1 = Math.abs(r1);
        r2 = Math.abs(r2);

        float px_ = MathUtils.pow(x1_, 2), py_ = MathUtils.pow(y1_, 2);

        // Check that radii are large enough.  If not, scale up to fit.

        float lambda = px_/MathUtils.pow(r1, 2) + py_/MathUtils.pow(r2, 2);
        // A lambda above 1 means no ellipse with these radii reaches both points, and scaling both
        // radii by its square root makes it exactly 1. Example: start (0, 0), end (10, 0), radii 2
        // and 2, angle 0 give x1_ = -5 and lambda = 25 / 4 = 6.25, so both radii become 2 * 2.5 =
        // 5, a half circle on the chord.
        if (lambda > 1.0f ) {
            double lambdaSqrt = Math.sqrt(lambda);
            r1 = (float) (r1 * lambdaSqrt);
            r2 = (float) (r2 * lambdaSqrt);
        }

        Point2D tmpC = new Point2D();
        Point2D tmpAngles = new Point2D();
        getArcCenter(tmpC, tmpAngles, x1, y1, x2, y2, r1, r2, largeArc, sweepFlag, sinPhi1, cosPhi1, x1_, y1_);
        final float cx = tmpC.x(), cy = tmpC.y();
        float startAngle = tmpAngles.x(), sweepAngle = tmpAngles.y();

        float sweep = sweepAngle;

        // number of quarter turns in the sweep
        float fractionArc = Math.abs(sweep / (TAU / 4));

        // one curve per quarter turn at most
        int nbLines = MathUtils.iceil(fractionArc);
        // A sweep within 1e-7 of a quarter turn uses one curve even if rounding pushed fractionArc
        // just above 1, and a zero sweep still gets one curve; a sweep of TAU / 2 gives
        // fractionArc 2, so two curves with dTheta TAU / 4 each.
        if (Math.abs(1.0 - fractionArc) < 0.0000001)
            nbLines = 1;
        else if (nbLines < 1)
            nbLines = 1;

        float dTheta = sweep / nbLines;

        float cosSt, sinSt;
        float cosTh, sinTh;
        float ep1_x, ep1_y, ep2_x, ep2_y;
        float ep0_x, ep0_y;
        float b;


        for(int i = 0; i < nbLines; ++i) {

            // startAngle moves forward by dTheta in each pass, so each curve starts where the
            // previous one ended.
            cosSt = MathUtils.cos(startAngle);
            sinSt = MathUtils.sin(startAngle);
            // length of the control handles
            if (dTheta == 1.5707964f) {
                b = 0.55191505f;
            } else if (dTheta == -1.5707964f) {
                b = -0.55191505f;
            }else{
                // This is the handle length for a unit circle; it takes the sign of dTheta, so the
                // handles point along the direction of the sweep.
                b = 4/3f*MathUtils.tan(dTheta/4);
            }

            // First control point: the start point on the unit circle moved along its tangent by
            // b, then stretched by the radii; it is still unrotated and relative to the center.
            ep0_x = (cosSt - sinSt*b)*r1;
            ep0_y = (sinSt + cosSt*b)*r2;

            startAngle += dTheta;
            cosTh = MathUtils.cos(startAngle);
            sinTh = MathUtils.sin(startAngle);


            // Second control point: the end point moved back along its tangent by b; ep2 is the
            // end point itself.
            ep1_x = (cosTh + sinTh*b)*r1;
            ep1_y = (sinTh - b * cosTh)*r2;

            ep2_x = cosTh * r1;
            ep2_y = sinTh * r2;

            // Each point is rotated by the axis angle and moved to the center; the curve starts at
            // the path's current point, so the start of the arc is not added again.
            path.cubicTo(
                    cosPhi1 * ep0_x - sinPhi1 * ep0_y + cx,
                    sinPhi1 * ep0_x + cosPhi1 * ep0_y + cy,

                    cosPhi1 * ep1_x - sinPhi1 * ep1_y + cx,
                    sinPhi1 * ep1_x + cosPhi1 * ep1_y + cy,

                    cosPhi1 * ep2_x - sinPhi1 * ep2_y + cx,
                    sinPhi1 * ep2_x + cosPhi1 * ep2_y + cy
            );
        }

    }

}
