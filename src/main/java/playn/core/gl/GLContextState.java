/*
 * Keeps a cache of OpenGL context state: framebuffer, capabilities, blending, depth, textures,
 * shader program, vertex attributes, viewport and scissor. A GL call is issued only when a
 * requested value differs from the cached one. Almost every setter calls flush() before changing
 * GL state, so the current shader draws its pending batch under the old state first. Framebuffer
 * binding works with the inherited scissors stack and a pooled FrameBuffer stack, so a push/pop
 * pair restores an earlier target together with its clip rectangle. Predefined blend modes are
 * issued by the Blending constants themselves, while setCustomBlending tracks raw equation and
 * factor values.
 */
package playn.core.gl;

import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.graphic.gl.enums.GLECapability;
import com.bralevo.ngm.uicore.graphic.gl.enums.GLEDepthFunc;
import com.bralevo.ngm.uicore.graphic.gl.enums.GLExtension;
import com.bralevo.ngm.uicore.graphic.shapes.Rectangle;
import com.bralevo.ui.Color;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.Arrays;

public class GLContextState extends GLState {

    private static final Log log = Logger.getLogger(GLContextState.class);

    /**
     * Static, so every instance recycles FrameBuffer records through the same pool.
     */
    static FrameBuffer.Pool pool = new FrameBuffer.Pool();

    private GL20Context ctx;
    private GL20 gl;
    /**
     * Saved bindings, filled by pushFrameBuffer and drained by popFrameBuffer in last-in,
     * first-out order.
     */
    private FrameBuffer.Stack stack =  new FrameBuffer.Stack();

    /**
     * Size of the default framebuffer, set by invalidateViewSize and used by the no-argument
     * bindFrameBuffer().
     */
    private int defaultFbufWidth;
    private int defaultFbufHeight;
    /**
     * Zero is the GL window-system framebuffer; setDefaultFrameBuffer can replace it.
     */
    private int defaultFrameBuffer = 0;

    public GLContextState(GL20Context ctx, GL20 gl) {
        this.ctx = ctx;
        this.gl = gl;
    }

    /**
     * Every slot's cached texture type is set to -1, so the first bindTexture in any slot cannot
     * match the cache and always reaches GL.
     */
    public void init(GL20Context context) {
        super.init(context.capabilities());
        Arrays.fill(currentBoundTextureTypes, -1);
    }

    private GL20 gl() {
        return gl;
    }

    private GL20Context ctx() {
        return ctx;
    }

    /**
     * Saves only the current id and size and leaves the binding unchanged; the caller binds a new
     * target afterwards and restores this one with popFrameBuffer.
     */
    public void pushFrameBuffer() {
        stack.push(pool.take().set(frameBuffer, frameBufferWidth, frameBufferHeight));
    }

    /**
     * The saved target is rebound from the record's fields before the record goes back to the pool
     * for reuse.
     */
    public void popFrameBuffer() {
        FrameBuffer buffer = stack.pop();
        bindFrameBuffer(buffer.id, buffer.width, buffer.height);
        pool.release(buffer);
    }

    @Override
    protected void apply(GLState state) {
        bindFrameBuffer(state.frameBuffer, state.frameBufferWidth, state.frameBufferHeight);
    }

    /**
     * Sets both the current and the default size from the view size and scale. It binds through
     * bindFramebufferImpl directly, so unlike bindFrameBuffer it neither flushes, checks for a
     * changed id, nor touches the scissor state.
     */
    public void invalidateViewSize() {
        GL20Context ctx = ctx();
        Scale scale = ctx.getScale();
        frameBufferWidth = defaultFbufWidth = scale.scaledCeil(ctx.getViewWidth());
        frameBufferHeight = defaultFbufHeight = scale.scaledCeil(ctx.getViewHeight());
        ctx.bindFramebufferImpl(getDefaultFrameBuffer(), defaultFbufWidth, defaultFbufHeight);
    }

    public int getDefaultFrameBuffer() {
        return defaultFrameBuffer;
    }

    public void setDefaultFrameBuffer(int defaultFrameBuffer) {
        this.defaultFrameBuffer = defaultFrameBuffer;
    }

    public int getCurFbufWidth() {
        return frameBufferWidth;
    }

    public int getCurFbufHeight() {
        return frameBufferHeight;
    }

    /**
     * Does nothing when the id is unchanged, even if the width or height differ, so a new size for
     * the same id is not recorded.
     */
    public void bindFrameBuffer(int frameBuffer, int frameBufferWidth, int frameBufferHeight) {
        if (frameBuffer != this.frameBuffer) {
            // Pending geometry must be drawn into the old target before it is unbound.
            flush();

            // Saves the clip state under the old target's id, before the id fields are
            // overwritten.
            scissors.pushBuffer(this.frameBuffer);

            GL20Context ctx = ctx();

            this.frameBuffer = frameBuffer;
            this.frameBufferWidth = frameBufferWidth;
            this.frameBufferHeight = frameBufferHeight;
            ctx.bindFramebufferImpl(frameBuffer, frameBufferWidth, frameBufferHeight);
            ctx().checkGLError("bindFramebuffer");

            // Restores whatever clip state was saved for the newly bound target.
            scissors.popBuffer(this.frameBuffer);

            // Scissor state is per target, so the test is turned off when the new target has no
            // clip, or set to its top rectangle otherwise.
            if (scissors.isEmpty()) {
                disable(GLECapability.SCISSOR);
            } else {
                Rectangle rectangle = scissors.peek();
                enable(GLECapability.SCISSOR);
                scissor(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
            }

        }
    }

    public void bindFrameBuffer() {
        bindFrameBuffer(getDefaultFrameBuffer(), defaultFbufWidth, defaultFbufHeight);
    }

    /**
     * A single flag controls all four channels: true writes red, green, blue and alpha, false
     * writes none.
     */
    public void setColorMask(boolean currentColorMask) {
        if (this.currentColorMask != currentColorMask) {
            flush();
            gl().glColorMask(currentColorMask, currentColorMask, currentColorMask, currentColorMask);
            this.currentColorMask = currentColorMask;
        }
    }

    public void setClearColor(float red, float green, float blue, float alpha) {
        setClearColor(red, green, blue, alpha, false);
    }

    public void setClearColor(int color, boolean premultiplyAlpha) {
        setClearColor(Color.redPct(color), Color.greenPct(color), Color.bluePct(color), Color.alphaPct(color), premultiplyAlpha);
    }

    /**
     * With premultiplication the colour channels are scaled by alpha, e.g. (1, 0.5, 0, 0.5)
     * becomes (0.5, 0.25, 0, 0.5). The comparison runs on these scaled values, so the cache holds
     * exactly what GL was given.
     */
    public void setClearColor(float red, float green, float blue, float alpha, boolean premultiplyAlpha) {
        if(premultiplyAlpha) {
            red   *= alpha;
            green *= alpha;
            blue  *= alpha;
        }
        if (!currentClear.equal(red, green, blue, alpha)) {
            flush();
            gl().glClearColor(red, green, blue, alpha);
            currentClear.set(red, green, blue, alpha);
        }

    }

    public void setDepthTest(boolean enabled) {
        setCapability(GLECapability.DEPTH_TEST, enabled);
    }

    public void setDepthMask(boolean currentDepthMask) {
        if (this.currentDepthMask != currentDepthMask) {
            flush();
            gl().glDepthMask(currentDepthMask);
            this.currentDepthMask = currentDepthMask;
        }
    }

    public void setDepthFunc(GLEDepthFunc currentDepthFunc) {
        // Null selects LEQUAL instead of failing.
        if (currentDepthFunc == null) {
            currentDepthFunc = GLEDepthFunc.LEQUAL;
        }
        if (this.currentDepthFunc != currentDepthFunc) {
            flush();
            gl().glDepthFunc(currentDepthFunc.toGLParam());
            this.currentDepthFunc = currentDepthFunc;
        }
    }

    public void setDepthClear(float currentDepthClear) {
        if (this.currentDepthClear != currentDepthClear) {
            flush();
            gl().glClearDepthf(currentDepthClear);
            this.currentDepthClear = currentDepthClear;
        }
    }

    public boolean isPremultiplyAlpha() {
        return premultiplyAlpha;
    }

    public void setPremultiplyAlpha(boolean premultiplyAlpha) {
        // Clearing the cached mode makes the next setBlending reactivate even the same mode, since
        // each mode's GL factors depend on this flag.
        if(this.premultiplyAlpha != premultiplyAlpha) {
            this.blending = null;
            this.premultiplyAlpha = premultiplyAlpha;
        }
    }

    public void setBlending(Blending blending) {
        setBlending(blending, isPremultiplyAlpha());
    }

    public void setBlending(Blending blending, boolean premultiplyAlpha) {
        // Null is logged and treated as NO_BLENDING.
        if (blending == null) {
            log.error("Can't set blending by passing null. To disable - use NO_BLENDING enum value.");
            blending = Blending.NO_BLENDING;
        }
        if (this.blending != blending  || isPremultiplyAlpha() != premultiplyAlpha) {
            flush();
            // Both fields are stored before activate because activate reads isPremultiplyAlpha()
            // to pick its factors.
            this.premultiplyAlpha = premultiplyAlpha;
            this.blending = blending;
            this.blending.activate(this);
        }
        // Runs whether or not the mode changed. The enum constants alter GL blend state without
        // updating these fields, so -1 forces the next setCustomBlending to issue both GL calls.
        this.blendEquation = -1;
        this.blendSrc = -1;
        this.blendDst = -1;
        this.blendEquationAlpha = -1;
        this.blendSrcAlpha = -1;
        this.blendDstAlpha = -1;
    }

    public void setCustomBlending(int equation, int src, int dst) {
        setCustomBlending(equation, src, dst, equation, src, dst);
    }

    public void setCustomBlending(int blendEquation, int blendSrc, int blendDst, int blendEquationAlpha, int blendSrcAlpha, int blendDstAlpha) {
        // A negative alpha argument falls back to its colour counterpart, so (eq, src, dst, -1,
        // -1, -1) behaves like the three-argument overload.
        if (blendEquationAlpha < 0) blendEquationAlpha = blendEquation;
        if (blendSrcAlpha < 0) blendSrcAlpha = blendSrc;
        if (blendDstAlpha < 0) blendDstAlpha = blendDst;

        // Goes through the capability cache, so repeated custom calls enable BLEND in GL only
        // once.
        enable(GLECapability.BLEND);

        // Equations and factors are checked separately, so changing only the factors does not
        // resend the equation.
        if ( this.blendEquation != blendEquation || this.blendEquationAlpha != blendEquationAlpha ) {
            flush();
            gl().glBlendEquationSeparate(blendEquation, blendEquationAlpha);

            this.blendEquation = blendEquation;
            this.blendEquationAlpha = blendEquationAlpha;
        }

        if ( this.blendSrc != blendSrc || this.blendDst != blendDst || this.blendSrcAlpha != blendSrcAlpha || this.blendDstAlpha != blendDstAlpha ) {
            flush();
            gl().glBlendFuncSeparate(blendSrc, blendDst, blendSrcAlpha, blendDstAlpha);

            this.blendSrc = blendSrc;
            this.blendDst = blendDst;
            this.blendSrcAlpha = blendSrcAlpha;
            this.blendDstAlpha = blendDstAlpha;
        }
        // Marking the mode as custom makes any later setBlending with a predefined mode differ
        // from the cache and reactivate.
        this.blending = Blending.CUSTOM_BLENDING;
    }

    public boolean enable(GLExtension extension) {
        // Both success and failure are cached, so GL is asked about each extension only once while
        // the map keeps the entry.
        Boolean b = extensions.get(extension);
        if(b != null) {
            return b;
        }
        boolean enableExtension = gl().enableExtension(extension.toGLName());
        extensions.put(extension, enableExtension);
        return enableExtension;
    }

    public void enable(GLECapability capability) {
        // A missing entry reads as null, which is not Boolean.TRUE, so the first request for a
        // capability always reaches GL.
        if (capabilities.get(capability) != Boolean.TRUE) {
            capabilities.put(capability, true);
            flush();
            gl().glEnable(capability.toGLParam());
        }
    }

    public void disable(GLECapability capability) {
        if (capabilities.get(capability) != Boolean.FALSE) {
            capabilities.put(capability, false);
            flush();
            gl().glDisable(capability.toGLParam());
        }
    }

    public void setCapability(GLECapability capability, boolean enabled) {
        if (enabled) {
            enable(capability);
        } else {
            disable(capability);
        }
    }

    public void activeTexture(int texture) {
        if (currentTextureSlot != texture) {
            flush();
            gl().glActiveTexture(texture);
            this.currentTextureSlot = texture;
        }
    }

    public boolean bindTexture(int textureType, int textureId) {
        // With no slot selected (negative), GL_TEXTURE0 is used.
        int textureSlot = currentTextureSlot < 0 ? getDefaultTextureSlot() : currentTextureSlot;
        // Converts the slot constant to an array index, e.g. GL_TEXTURE0 + 2 gives index 2.
        int slot = textureSlot - GL20.GL_TEXTURE0;
        int boundTextureId = currentBoundTextures[slot];
        int boundTextureType = currentBoundTextureTypes[slot];

        if (boundTextureType != textureType || boundTextureId != textureId) {
            flush();
            activeTexture(textureSlot);
            // Id -1 binds name 0 in GL but is cached as -1, so a later request for -1 is still
            // recognised as a repeat. Returns true only when GL was called.
            gl().glBindTexture(textureType, textureId == -1 ? emptyTexture(textureType) : textureId);

            currentBoundTextures[slot] = textureId;
            currentBoundTextureTypes[slot] = textureType;
            return true;
        }
        return false;
    }

    public boolean useShader(GLShader shader) {
        if (currentShader != shader) {
            // The flush runs on the outgoing shader, since currentShader is reassigned only
            // afterwards.
            flush();
            this.currentShader = shader;
            GLProgram program = this.currentShader != null ? this.currentShader.getGLProgram() : null;
            // No second flush is needed here, and the shader is kept rather than cleared. A null
            // shader leaves the program null without any GL bind call.
            useProgram(program, false, false);
            return true;
        }
        return false;
    }

    /**
     * Returns true only when the program changed; a null program is recorded without a GL call.
     */
    private boolean useProgram(GLProgram program, boolean flush, boolean invalidateShader) {
        if (currentProgram != program) {
            if (flush) {
                flush();
            }
            if (invalidateShader) {
                this.currentShader = null;
            }
            if (program != null) {
                program.bind();
            }
            this.currentProgram = program;
            return true;
        }
        return false;
    }

    /**
     * Flushes and clears the current shader, so a later flush is not sent to a shader whose
     * program has been replaced.
     */
    public boolean useProgram(GLProgram program) {
        return useProgram(program, true, true);
    }

    public void initAttributes() {
        // Starts a pass: call enableAttribute for each attribute used, then
        // disableUnusedAttributes to switch off those left over from the last pass.
        newAttributes.clear();
    }

    public void enableAttribute(int index) {
        newAttributes.set(index);
        // Marks the index as used in this pass every time, but calls GL only when the array is not
        // already enabled. No flush is made.
        if (!enabledAttributes.get(index)) {
            gl().glEnableVertexAttribArray(index);
            enabledAttributes.set(index);
        }
    }

    public void disableUnusedAttributes() {
        // Turns off each enabled array that was not marked since initAttributes.
        for (int i = 0; i < enabledAttributes.length(); i++) {
            if (enabledAttributes.get(i) && !newAttributes.get(i)) {
                gl().glDisableVertexAttribArray(i);
                enabledAttributes.clear(i);
            }
        }
    }

    public void disableAllAttributes() {
        // With no attribute marked, every enabled array is turned off.
        newAttributes.clear();
        disableUnusedAttributes();
    }

    public void setViewport(int x, int y, int width, int height) {
        // Skips GL when the cached viewport already matches.
        if (!compareBounds(viewportBounds, x, y, width, height)) {
            flush();
            gl().glViewport(x, y, width, height);
            viewportBounds = updateBounds(viewportBounds, x, y, width, height);
        }
    }

    public void viewport(int x, int y, int width, int height) {
        setViewport(x, y, width, height);
    }

    public final void setViewport(Bounds bounds) {
        // Fractional bounds are truncated to whole pixels.
        setViewport((int) bounds.minX(), (int) bounds.minY(), (int) bounds.width(), (int) bounds.height());
    }

    public void startClipped(int x, int y, int width, int height) {
        flush();
        boolean wasEmpty = scissors.isEmpty();
        // Converts a top-left-origin rectangle to GL's bottom-left origin, e.g. framebuffer height
        // 600, y 100 and height 50 give GL y 450.
        Rectangle rect = scissors.pushState(x, frameBufferHeight - y - height, width, height);
        // Negative sizes from the returned rectangle are clamped to zero.
        scissor(rect.x, rect.y, Math.max(rect.width, 0), Math.max(rect.height, 0));
        // The scissor test only needs turning on when the first clip is pushed.
        if (wasEmpty) {
            enable(GLECapability.SCISSOR);
        }
    }

    public void endClipped() {
        flush();
        // Null means no clip is left, so the scissor test is turned off; otherwise the enclosing
        // rectangle is restored.
        Rectangle rect = scissors.popState();
        if (rect == null) {
            disable(GLECapability.SCISSOR);
        } else {
            scissor(rect.x, rect.y, rect.width, rect.height);
        }
    }

    public void scissor(float x, float y, float width, float height) {
        int ix      = (int) x;
        int iy      = (int) y;
        int iwidth  = (int) width;
        int iheight = (int) height;
        // A negative origin is moved to zero and the size shrunk to match, e.g. x -10 with width
        // 100 becomes x 0 with width 90.
        if (ix < 0) {
            iwidth  += ix;
            ix      = 0;
        }
        if (iy < 0) {
            iheight += iy;
            iy      = 0;
        }
        // Sizes still negative after that, or from the input, become zero.
        iwidth  = Math.max(0, iwidth);
        iheight = Math.max(0, iheight);

        if (!compareBounds(scissorBounds, ix, iy, iwidth, iheight)) {
            flush();
            gl().glScissor(ix, iy, iwidth, iheight);
            scissorBounds = updateBounds(scissorBounds, ix, iy, iwidth, iheight);
        }
    }

    public final void scissor(Bounds bounds) {
        // Truncates to int first, then follows the float path.
        scissor((int)bounds.minX(), (int)bounds.minY(), (int)bounds.width(), (int)bounds.height());
    }

    public void flush() {
        // Does nothing when no shader is current.
        if (currentShader != null) {
            currentShader.flush();
        }
    }

    private int emptyTexture(int type) {
        // Returns 0, GL's default texture name, for every type.
        return 0;
    }

    private int getDefaultTextureSlot() {
        return GL20.GL_TEXTURE0;
    }

    public void setFlipSided(boolean currentFlipSided) {
        if (currentFlipSided != this.currentFlipSided) {
            flush();
            // True makes clockwise windings front-facing; false restores GL's counter-clockwise
            // default.
            gl().glFrontFace(currentFlipSided ? GL20.GL_CW : GL20.GL_CCW);
            this.currentFlipSided = currentFlipSided;
        }
    }

    @Override
    public void reset() {
        super.reset();
        // Disables every vertex attribute array this object had enabled.
        disableAllAttributes();
    }

    /**
     * Each constant issues its own GL blend calls. activate is called only from setBlending, after
     * a flush and once the premultiply flag is stored.
     */
    public enum Blending {
        NO_BLENDING {
            void activate(GLContextState state) {
                state.disable(GLECapability.BLEND);
            }
        },
        NORMAL_BLENDING {
            void activate(GLContextState state) {
                state.enable(GLECapability.BLEND);
                GL20 gl = state.gl();
                // Premultiplied colour is already scaled by alpha, so its source factor is ONE
                // rather than SRC_ALPHA.
                if (state.isPremultiplyAlpha()) {
                    gl.glBlendEquationSeparate(GL20.GL_FUNC_ADD, GL20.GL_FUNC_ADD);
                    gl.glBlendFuncSeparate(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA, GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
                } else {
                    gl.glBlendEquationSeparate(GL20.GL_FUNC_ADD, GL20.GL_FUNC_ADD);
                    gl.glBlendFuncSeparate(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
                }
            }
        },
        ADDITIVE_BLENDING {
            void activate(GLContextState state) {
                state.enable(GLECapability.BLEND);
                GL20 gl = state.gl();
                if (state.isPremultiplyAlpha()) {
                    gl.glBlendEquationSeparate(GL20.GL_FUNC_ADD, GL20.GL_FUNC_ADD);
                    gl.glBlendFuncSeparate(GL20.GL_ONE, GL20.GL_ONE, GL20.GL_ONE, GL20.GL_ONE);
                } else {
                    // glBlendFunc gives alpha the same factors as colour, unlike the premultiplied
                    // branch, which sets alpha separately.
                    gl.glBlendEquation(GL20.GL_FUNC_ADD);
                    gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
                }
            }
        },
        MULTIPLY_BLENDING {
            void activate(GLContextState state) {
                state.enable(GLECapability.BLEND);
                GL20 gl = state.gl();
                if (state.isPremultiplyAlpha()) {
                    gl.glBlendEquationSeparate(GL20.GL_FUNC_ADD, GL20.GL_FUNC_ADD);
                    gl.glBlendFuncSeparate(GL20.GL_ZERO, GL20.GL_SRC_COLOR, GL20.GL_ZERO, GL20.GL_SRC_ALPHA);
                } else {
                    gl.glBlendEquation(GL20.GL_FUNC_ADD);
                    gl.glBlendFunc(GL20.GL_ZERO, GL20.GL_SRC_COLOR);
                }
            }
        },
        SUBTRACTIVE_BLENDING {
            void activate(GLContextState state) {
                state.enable(GLECapability.BLEND);
                GL20 gl = state.gl();
                if (state.isPremultiplyAlpha()) {
                    gl.glBlendEquationSeparate(GL20.GL_FUNC_ADD, GL20.GL_FUNC_ADD);
                    gl.glBlendFuncSeparate(GL20.GL_ZERO, GL20.GL_ONE_MINUS_SRC_COLOR, GL20.GL_ZERO, GL20.GL_ONE_MINUS_SRC_ALPHA);
                } else {
                    gl.glBlendEquation(GL20.GL_FUNC_ADD);
                    gl.glBlendFunc(GL20.GL_ZERO, GL20.GL_ONE_MINUS_SRC_COLOR);
                }
            }
        },
        CUSTOM_BLENDING {
            void activate(GLContextState state) {
                // setBlending with this constant throws unless it is already current with the same
                // premultiply flag; custom state goes through setCustomBlending.
                throw new RuntimeException("Custom blending can be set only by calling Blending.setCustomBlending() methods.");
            }
        };

        abstract void activate(GLContextState state);
    }

    /**
     * FRONT_SIDE and BACK_SIDE enable face culling and set the winding with setFlipSided.
     * DOUBLE_SIDE disables culling and leaves the winding as it was.
     */
    public enum DrawSide {
        FRONT_SIDE {
            public void apply(GLContextState state) {
                state.enable(GLECapability.CULL_FACE);
                state.setFlipSided(false);
            }
        },
        BACK_SIDE {
            public void apply(GLContextState state) {
                state.enable(GLECapability.CULL_FACE);
                state.setFlipSided(true);
            }
        },
        DOUBLE_SIDE {
            public void apply(GLContextState state) {
                state.disable(GLECapability.CULL_FACE);
            }
        };

        public abstract void apply(GLContextState state);

    }
}
