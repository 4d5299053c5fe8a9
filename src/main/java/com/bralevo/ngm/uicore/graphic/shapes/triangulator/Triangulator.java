package com.bralevo.ngm.uicore.graphic.shapes.triangulator;

import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.graphic.shapes.PathIterator;
import com.bralevo.utils.MathUtils;

import java.util.ArrayList;

public class Triangulator {

    private final static boolean ENABLE_DEBUG = true;

    private final static float EPSILON = 1e-10f;

    public static int DEBUG_APPROX_ACCURACY = 12; // bezier curves approximation accuracy

    /**
     * Triangulates the contour of the given path. Curve segments are approximated
     * and triangulated separately, their end points become part of the contour.
     * @param pathIter path to triangulate
     * @return float vertexes list
     */
    public static GLVertexes triangulatePath(PathIterator pathIter) {

        // The pen starts at the origin, so a curve or line before any move begins at 0,0.
        float lastX = 0;
        float lastY = 0;
        float[] coords = new float[6];

        GLVertexes vertexes = new GLVertexes();

        // Reused for every curve segment and cleared before each approximation.
        GLVertexes curve = new GLVertexes(); // temporary

        // Receives the triangles of every curve followed by the triangles of the straight contour,
        // three points per triangle.
        GLVertexes values = new GLVertexes();

        while (!pathIter.isDone()) {
            int type = pathIter.currentSegment(coords);

            switch(type) {
                case PathIterator.SEG_MOVETO:
                    lastX = coords[0];
                    lastY = coords[1];
                    vertexes.push(new Point2D(lastX, lastY));
                    break;

                case PathIterator.SEG_LINETO:
                    lastX = coords[0];
                    lastY = coords[1];
                    // Only segment end points enter the outer contour; curve bulges are covered by
                    // their own fan of triangles.
                    vertexes.push(new Point2D(lastX, lastY));
                    break;

                case PathIterator.SEG_QUADTO:
                    curve.clear();
                    approximateQuadraticCurve(lastX,lastY, coords[0],coords[1], coords[2],coords[3], curve);
                    triangulate(curve, values);
                    lastX = coords[2];
                    lastY = coords[3];
                    vertexes.push(new Point2D(lastX, lastY));
                    break;

                case PathIterator.SEG_CUBICTO:
                    curve.clear();
                    approximateCubicCurve(lastX,lastY, coords[0],coords[1], coords[2],coords[3], coords[4],coords[5], curve);
                    triangulate(curve, values);
                    lastX = coords[4];
                    lastY = coords[5];
                    vertexes.push(new Point2D(lastX, lastY));
                    break;

                case PathIterator.SEG_CLOSE:
                    break;
            }
            pathIter.next();
        }

        // A path that returns to its move-to point would repeat that point at the end.
        if (vertexes.size() > 1 && vertexes.get(0).equals(vertexes.get(vertexes.size() - 1))) {
            vertexes.remove(vertexes.size() - 1);
        }

        // A contour with fewer than three points adds nothing, and a failed ear cut keeps whatever
        // triangles were already added.
        triangulate(vertexes, values);

        return values;
    } // end triangulatePath


    /**
     * Ear-clipping triangulation of a simple polygon; appends three points per triangle to result
     * and returns false if fewer than three points are given or no ear can be found.
     */
    public static boolean triangulate(GLVertexes contour, GLVertexes result) {
        final int n = contour.size();
        if (n < 3) return false;

        final int indexes[] = new int[n];

        /*  we want a counter-clockwise polygon in indexes */
        if (0.0f < area(contour))
        {
            for (int v = 0; v < n; v++) indexes[v] = v;
        } else {
            for (int v = 0; v < n; v++) indexes[v] = (n - 1) - v;
        }

        int nv = n;

        /*  remove nv-2 Vertices, creating 1 triangle every time */
        int count = 2 * nv;   /* error detection */

        for (int v = nv - 1; nv > 2; )
        {
            /* if we loop, it is probably a non-simple polygon */
            if (0 >= (count--))
                // probably a bad polygon
                return false;

            /* three consecutive vertices in current polygon, <u,v,w> */
            int u = v;  if (nv <= u) u = 0;     /* previous */
            // Indexes wrap to 0 past the last live vertex, so u, v, w walk around the remaining
            // ring.
            v = u + 1;  if (nv <= v) v = 0;     /* new v    */
            int w = v + 1;  if (nv <= w) w = 0;     /* next     */

            if (snip(contour, u, v, w, nv, indexes))
            {
                int a, b, c, s, t;

                /* true names of the vertices */
                a = indexes[u]; b = indexes[v]; c = indexes[w];

                result.push(contour.get(a));
                result.push(contour.get(b));
                result.push(contour.get(c));

                /* remove v from remaining polygon */
                for (s = v, t = v + 1; t < nv; s++, t++) indexes[s] = indexes[t];   nv--;

                /* resest error detection counter */
                count = 2 * nv;
            }
        }

        return true;
    } // end triangulate

    /**
     * Signed shoelace area; for the square (0,0),(1,0),(1,1),(0,1) this gives +1, and the reverse
     * order gives -1.
     */
    static float area(GLVertexes contour)
    {
        int n = contour.size();
        float A = 0.0f;
        for (int p = n - 1, q = 0; q < n; p = q++)
        {
            A += contour.get(p).x()*contour.get(q).y() - contour.get(q).x()*contour.get(p).y();
        }
        return A * 0.5f;
    } // end area

    /*   snip (Contour, u,v,w,n,V)
     *   return true iff diagonal (u,w) is a proper internal
     *   diagonal of polygon (Contour,V,n)
     *   and false otherwise.
     */
    static boolean snip(GLVertexes contour, int u, int v, int w, int n, int[] V) {
        float Ax = contour.get(V[u]).x();
        float Ay = contour.get(V[u]).y();

        float Bx = contour.get(V[v]).x();
        float By = contour.get(V[v]).y();

        float Cx = contour.get(V[w]).x();
        float Cy = contour.get(V[w]).y();

        // The cross product must be at least EPSILON, so reflex and collinear corners are never
        // clipped.
        if (EPSILON > ((((Bx - Ax) * (Cy - Ay)) - ((By - Ay) * (Cx - Ax)))))
            return false;

        // Any other remaining vertex inside the candidate triangle blocks the cut.
        for (int p = 0; p < n; p++) {
            if (p == u || p == v || p == w)
                continue;
            if (insideTriangle(Ax, Ay, Bx, By, Cx, Cy, contour.get(V[p]).x(), contour.get(V[p]).y()))
                return false;
        }
        return true;
    } // end snip

    /**
     * Tells if given point is inside given triangle.
     * @param xt0 first triangle vertex x component
     * @param yt0 first triangle vertex y component
     * @param xt1 second triangle vertex x component
     * @param yt1 second triangle vertex y component
     * @param xt2 third triangle vertex x component
     * @param yt2 third triangle vertex y component
     * @param xPnt point x component
     * @param yPnt point y component
     * @return true if given point is inside given triangle
     */
    static boolean insideTriangle(float xt0, float yt0, float xt1, float yt1, float xt2, float yt2, float xPnt, float yPnt) {
        // Points exactly on an edge count as inside, so a vertex touching the diagonal also blocks
        // the cut.
        boolean sign1 = ((xt2 - xt1) * (yPnt - yt1) - (yt2 - yt1) * (xPnt - xt1)) >= 0f;
        boolean sign2 = ((xt0 - xt2) * (yPnt - yt2) - (yt0 - yt2) * (xPnt - xt2)) >= 0f;
        boolean sign3 = ((xt1 - xt0) * (yPnt - yt0) - (yt1 - yt0) * (xPnt - xt0)) >= 0f;

        return (sign1 && sign2 && sign3);
    } // end inTriangle


    /**
     * Converts quadratic bezier curve to set of vertexes.
     * @param xStart start point x
     * @param yStart start point y
     * @param x0 control point x
     * @param y0 control point y
     * @param xEnd end point x
     * @param yEnd end point y
     * @param vertexes output vertexes
     */
    static void approximateQuadraticCurve(float xStart,float yStart, float x0,float y0, float xEnd,float yEnd, GLVertexes vertexes) {
        // Produces accuracy + 1 points, both end points included; with 12 that is 13 points.
        int accuracy = approximationAccuracy(xStart,yStart, xEnd,yEnd);
        for(int k=0; k<=accuracy; k++) {
            float t = 1f * k / accuracy;
            float x = quadraticCurve(t, xStart,x0,xEnd);
            float y = quadraticCurve(t, yStart,y0,yEnd);
            vertexes.push(new Point2D(x, y));
        }
    } // end approximateQuadraticCurve()

    /**
     * Converts cubic bezier curve to set of vertexes.
     * @param xStart start point x
     * @param yStart start point y
     * @param x0 first control point x
     * @param y0 first control point y
     * @param x1 second control point x
     * @param y1 second control point y
     * @param xEnd end point x
     * @param yEnd end point y
     * @param vertexes output vertexes
     */
    static void approximateCubicCurve(float xStart,float yStart, float x0,float y0, float x1,float y1, float xEnd,float yEnd, GLVertexes vertexes) {
        int accuracy = approximationAccuracy(xStart,yStart, xEnd,yEnd);
        for(int k=0; k<=accuracy; k++) {
            float t = 1f * k / accuracy;
            float x = cubicCurve(t, xStart,x0, x1,xEnd);
            float y = cubicCurve(t, yStart,y0, y1,yEnd);
            vertexes.push(new Point2D(x, y));
        }
    } // end approximateCubicCurve()

    /**
     * The end points are ignored; every curve gets the same fixed step count.
     */
    static int approximationAccuracy(float xStart,float yStart, float xEnd,float yEnd) {
        return DEBUG_APPROX_ACCURACY;
    }


    static float quadraticCurve(float t, float p0, float p1, float p2) {
        float t1 = 1f-t;
        // Bernstein form (1-t)^2 p0 + 2(1-t)t p1 + t^2 p2; t = 0.5 with 0, 10, 0 gives 5.
        return MathUtils.pow(t1,2) * p0 + t1 * 2*t * p1 + t*t * p2;
    }

    static float cubicCurve(float t, float p0, float p1, float p2, float p3) {
        float t1 = 1f-t;
        // Bernstein form; t = 0.5 weights the four points 1/8, 3/8, 3/8, 1/8.
        return MathUtils.pow(t1,3) * p0 + MathUtils.pow(t1,2) * 3*t * p1 + t1 * 3*MathUtils.pow(t,2) * p2 + MathUtils.pow(t,3) * p3;
    }

    public static class GLVertexes extends ArrayList<Point2D> {
        int mode = 4;
        public GLVertexes() {
        }

        /**
         * Reads x,y pairs; an odd length throws on the last index.
         */
        public GLVertexes(float[] coords) {
            for(int i=0, len=coords.length; i<len; i+=2) {
                add(new Point2D(coords[i], coords[i+1]));
            }
        }

        void push(Point2D point2D) {
            add(point2D);
        }

        public int[] idx() {
            // One index per point, numbered 0 to size - 1.
            int[] indexes = new int[size()];
            for(int i=0; i<indexes.length;i++) indexes[i] = i;
            return indexes;
        }

        public float[] xys() {
            float[] xys = new float[size() * 2];
            for(int i=0, index=0, j=size(); i<j; i++, index+=2) {
                Point2D v = get(i);
                xys[index] = v.x();
                xys[index+1] = v.y();
            }
            return xys;
        }
    }

}
