/*
 * Stand-in for the PlayN 1.9 fork that the engine (ngm.uicore) draws through: the fork's own member set,
 * written from the engine's callers (no PlayN source). It shadows the stock class of the same name.
 */
package playn.core.gl;

import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.graphic.gl.enums.GLECapability;
import com.bralevo.ngm.uicore.graphic.gl.enums.GLEDepthFunc;
import com.bralevo.ngm.uicore.graphic.gl.enums.GLExtension;
import com.bralevo.ngm.uicore.graphic.shapes.Rectangle;

import java.util.ArrayDeque;
import java.util.BitSet;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * What GL is currently set to, so that a change is sent to GL only when it differs: capabilities,
 * extensions, bound textures, program, attributes, clear colour, depth, blending, viewport,
 * scissor (with a clip stack per frame buffer) and the bound frame buffer.
 */
public abstract class GLState {

    /** What the GL device offers. */
    public static class Capabilities {
        public final int maxTextureUnits;

        public Capabilities(int maxTextureUnits) {
            this.maxTextureUnits = maxTextureUnits;
        }
    }

    /** An RGBA colour that can be compared with four values. */
    public static class Color4 {
        float r = -1, g = -1, b = -1, a = -1;

        public void set(float r, float g, float b, float a) {
            this.r = r;
            this.g = g;
            this.b = b;
            this.a = a;
        }

        public boolean equal(float r, float g, float b, float a) {
            return this.r == r && this.g == g && this.b == b && this.a == a;
        }
    }

    /**
     * Nested clip rectangles (each the overlap of the new one with the one before) of the bound
     * frame buffer; each frame buffer keeps its own stack.
     */
    public static class Scissors {
        private ArrayDeque<Rectangle> stack = new ArrayDeque<>();
        private final Map<Integer, ArrayDeque<Rectangle>> byBuffer = new HashMap<>();

        public boolean isEmpty() {
            return stack.isEmpty();
        }

        public Rectangle peek() {
            return stack.peek();
        }

        public Rectangle pushState(int x, int y, int width, int height) {
            Rectangle r = new Rectangle(x, y, width, height);
            Rectangle top = stack.peek();
            if (top != null) {
                float x1 = Math.max(r.x, top.x), y1 = Math.max(r.y, top.y);
                float x2 = Math.min(r.maxX(), top.maxX()), y2 = Math.min(r.maxY(), top.maxY());
                r.setFrame(x1, y1, x2 - x1, y2 - y1);
            }
            stack.push(r);
            return r;
        }

        /** Drops the top clip; answers the one now in force, or null. */
        public Rectangle popState() {
            stack.poll();
            return stack.peek();
        }

        /** Keeps the clips of the frame buffer being left. */
        public void pushBuffer(int frameBuffer) {
            byBuffer.put(frameBuffer, stack);
            stack = new ArrayDeque<>();
        }

        /** Takes up the clips of the frame buffer being bound. */
        public void popBuffer(int frameBuffer) {
            ArrayDeque<Rectangle> saved = byBuffer.remove(frameBuffer);
            stack = saved != null ? saved : new ArrayDeque<Rectangle>();
        }

        public void clear() {
            stack.clear();
            byBuffer.clear();
        }
    }

    protected final Map<GLECapability, Boolean> capabilities = new EnumMap<>(GLECapability.class);
    protected final Map<GLExtension, Boolean> extensions = new EnumMap<>(GLExtension.class);
    protected int[] currentBoundTextures = new int[0];
    protected int[] currentBoundTextureTypes = new int[0];
    protected int currentTextureSlot = -1;
    protected GLShader currentShader;
    protected GLProgram currentProgram;
    protected final BitSet enabledAttributes = new BitSet();
    protected final BitSet newAttributes = new BitSet();
    protected final Color4 currentClear = new Color4();
    protected boolean currentColorMask = true;
    protected boolean currentDepthMask = true;
    protected GLEDepthFunc currentDepthFunc;
    protected float currentDepthClear = 1;
    protected boolean currentFlipSided;
    protected boolean premultiplyAlpha;
    protected GLContextState.Blending blending;
    protected int blendEquation = -1, blendSrc = -1, blendDst = -1;
    protected int blendEquationAlpha = -1, blendSrcAlpha = -1, blendDstAlpha = -1;
    protected Bounds viewportBounds;
    protected Bounds scissorBounds;
    protected final Scissors scissors = new Scissors();
    protected int frameBuffer;
    protected int frameBufferWidth;
    protected int frameBufferHeight;

    protected void init(Capabilities caps) {
        currentBoundTextures = new int[caps.maxTextureUnits];
        currentBoundTextureTypes = new int[caps.maxTextureUnits];
    }

    /** Forgets what GL was set to (after the context was lost, or to start clean). */
    public void reset() {
        capabilities.clear();
        extensions.clear();
        java.util.Arrays.fill(currentBoundTextures, 0);
        java.util.Arrays.fill(currentBoundTextureTypes, -1);
        currentTextureSlot = -1;
        currentShader = null;
        currentProgram = null;
        currentClear.set(-1, -1, -1, -1);
        currentDepthFunc = null;
        blending = null;
        viewportBounds = null;
        scissorBounds = null;
        scissors.clear();
    }

    /** Brings GL to the frame buffer binding of another state. */
    protected abstract void apply(GLState state);

    protected static boolean compareBounds(Bounds b, int x, int y, int width, int height) {
        return b != null && b.minX() == x && b.minY() == y && b.width() == width && b.height() == height;
    }

    protected static Bounds updateBounds(Bounds b, int x, int y, int width, int height) {
        if (b == null) {
            return new Bounds(x, y, width, height);
        }
        b.setFrame(x, y, width, height);
        return b;
    }
}
