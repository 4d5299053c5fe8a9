/*
 * Keeps a region as a list of polygons, each a flat array of x, y pairs. The constructor flattens
 * other shapes at 0.5 and copies an Area's polygons. add appends copies of another area's polygons
 * without merging them, and intersect replaces the list with the clipped pieces of every pair.
 * pathIterator replays each polygon as a closed subpath.
 */
package com.bralevo.ngm.uicore.graphic.shapes;

import com.bralevo.ngm.uicore.common.Transform2D;

import java.util.ArrayList;
import java.util.List;

/**
 * A region kept as flattened polygons. Adding another area joins its polygons to these;
 * intersecting clips every polygon by the other area's polygons, each taken as convex.
 */
public class Area extends Shape {

    private final List<float[]> polys = new ArrayList<>();

    public Area() {
    }

    public Area(Shape shape) {
        if (shape instanceof Area) {
            for (float[] p : ((Area) shape).polys) {
                // Copies, so later transforms of this area leave the source untouched.
                polys.add(p.clone());
            }
        } else {
            polys.addAll(shape.polygons(null, 0.5f));
        }
    }

    public boolean isEmpty() {
        return polys.isEmpty();
    }

    public void transform(Transform2D t) {
        for (float[] p : polys) {
            for (int i = 0; i < p.length; i += 2) {
                float x = p[i], y = p[i + 1];
                // Applies the affine map in place: x' = m00*x + m10*y + tx and y' = m01*x + m11*y
                // + ty.
                p[i] = t.m00() * x + t.m10() * y + t.tx();
                p[i + 1] = t.m01() * x + t.m11() * y + t.ty();
            }
        }
    }

    public void add(Area other) {
        for (float[] p : other.polys) {
            polys.add(p.clone());
        }
    }

    public void intersect(Area other) {
        List<float[]> out = new ArrayList<>();
        for (float[] p : polys) {
            for (float[] clip : other.polys) {
                float[] r = clip(p, clip);
                // Fewer than 6 floats is fewer than three points, so the piece has no area and is
                // dropped; an empty other leaves this area empty.
                if (r.length >= 6) {
                    out.add(r);
                }
            }
        }
        polys.clear();
        polys.addAll(out);
    }

    /** Sutherland-Hodgman: the part of subject inside the convex clip polygon. */
    private static float[] clip(float[] subject, float[] clip) {
        float orient = 0;
        // The shoelace sum gives twice the signed area; its sign is the clip polygon's winding, so
        // the inside test below works for either direction.
        for (int i = 0, j = clip.length - 2; i < clip.length; j = i, i += 2) {
            orient += clip[j] * clip[i + 1] - clip[i] * clip[j + 1];
        }
        float[] out = subject;
        for (int e = 0, f = clip.length - 2; e < clip.length && out.length > 0; f = e, e += 2) {
            float ax = clip[f], ay = clip[f + 1], bx = clip[e], by = clip[e + 1];
            float[] in = out;
            List<Float> res = new ArrayList<>();
            for (int i = 0, j = in.length - 2; i < in.length; j = i, i += 2) {
                float px = in[j], py = in[j + 1], cx = in[i], cy = in[i + 1];
                // A point is inside when its side of the edge has the same sign as the winding;
                // points on the edge count as inside.
                boolean cIn = side(ax, ay, bx, by, cx, cy) * orient >= 0;
                boolean pIn = side(ax, ay, bx, by, px, py) * orient >= 0;
                if (cIn != pIn) {
                    float d1 = side(ax, ay, bx, by, px, py), d2 = side(ax, ay, bx, by, cx, cy);
                    // Finds the crossing: for the edge from (0,10) to (0,0) of a 10x10 square, p =
                    // (-5,5) and c = (5,5) give sides -50 and 50, so tt = 0.5 and the point is
                    // (0,5).
                    float tt = d1 / (d1 - d2);
                    res.add(px + (cx - px) * tt);
                    res.add(py + (cy - py) * tt);
                }
                if (cIn) {
                    res.add(cx);
                    res.add(cy);
                }
            }
            out = new float[res.size()];
            for (int k = 0; k < out.length; k++) {
                out[k] = res.get(k);
            }
        }
        return out;
    }

    private static float side(float ax, float ay, float bx, float by, float x, float y) {
        return (bx - ax) * (y - ay) - (by - ay) * (x - ax);
    }

    @Override
    protected List<float[]> polygons(Transform2D t, float flatness) {
        if (t == null) {
            // A new list, but of the same arrays, so changing an array changes this area.
            return new ArrayList<>(polys);
        }
        return super.polygons(t, flatness);
    }

    @Override
    public PathIterator pathIterator(Transform2D t) {
        Path path = new Path();
        for (float[] p : polys) {
            path.moveTo(p[0], p[1]);
            for (int i = 2; i < p.length; i += 2) {
                path.lineTo(p[i], p[i + 1]);
            }
            path.close();
        }
        return path.pathIterator(t);
    }
}
