/*
 * Holds the sampling and upload settings a texture applies to GL: mapping, wrap modes, filters,
 * mipmap flag, pixel format and type, anisotropy and encoding. Values come from the field
 * defaults, a copy of another instance via set, a config object via setup, or the individual
 * setters. Texture subclasses read the wrap and filter values when setting texture parameters, and
 * the format and type when uploading pixels.
 */
package com.bralevo.ngm.uicore.graphic.textures;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.graphic.gl.enums.GLETextures;
import com.bralevo.ngm.uicore.resources.ConfigurableResource;
import com.bralevo.utils.EnumUtils;
import com.bralevo.utils.log.Logger;

/**
 * Texture mapping, wrapping, filtering, format, type and encoding options.
 */
public class TextureOptions implements ConfigurableResource {

    /**
     * A single shared mutable instance; changing it through a setter affects every holder of this
     * reference.
     */
    public static final TextureOptions DEFAULTS = new TextureOptions();

    public static enum Mapping {
        UV,
        CUBE_REFLECTION,
        CUBE_REFRACTION,
        CUBE_UV_REFLECTION,
        CUBE_UV_REFRACTION,
        EQUIRECTANGULAR_REFLECTION,
        EQUIRECTANGULAR_REFRACTION,
        SPHERICAL_REFLECTION;

        /**
         * setup passes the option's current value here as defaultValue.
         */
        public static Mapping parse(String src, Mapping defaultValue) {
            return EnumUtils.parseUCE(values(), src, defaultValue);
        }
    }

    public static enum UnpackAlignment {

        ONE, TWO, FOUR, EIGHT;
    }

    public static enum Encoding {
        LINEAR,
        SRGB,
        RGBE,
        RGBM7,
        RGBM16,
        RGBD,
        GAMMA;

        public static Encoding parse(String src, Encoding defaultValue) {
            return EnumUtils.parseUCE(values(), src, defaultValue);
        }

    }

    public interface CFG {

        String MAPPING = "mapping";
        String FORMAT = "format";
        String TYPE = "type";
        String ENCODING = "encoding";
        String MIPMAP = "mipmap";
        String FILTER_MIN = "filter.min";
        String FILTER_MAG = "filter.mag";
        String WRAP_S = "wrap.s";
        String WRAP_T = "wrap.t";

    }

    private Mapping mapping = Mapping.UV;
    /**
     * The clamp-to-edge defaults match what Texture forces for non-power-of-two images, so those
     * images upload without the wrap warning.
     */
    private GLETextures.Wrap wrapS = GLETextures.Wrap.CLAMP_TO_EDGE;
    private GLETextures.Wrap wrapT = GLETextures.Wrap.CLAMP_TO_EDGE;
    /**
     * Works together with minFilter in needsGenerateMipmaps; a true value has no effect unless the
     * min filter is a mipmap filter.
     */
    private boolean generateMipmaps = true;
    private GLETextures.Filter minFilter = GLETextures.Filter.LINEAR_MIPMAP_LINEAR;
    /**
     * Defaults to LINEAR, one of the two values setMagFilter accepts.
     */
    private GLETextures.Filter magFilter = GLETextures.Filter.LINEAR;
    private GLETextures.Format format = GLETextures.Format.RGBA;
    private GLETextures.Type type = GLETextures.Type.UNSIGNED_BYTE;
    private int anisotropy = 1;
    private Encoding encoding = Encoding.LINEAR;

    /**
     * Copies all ten settings from options and returns this for chaining; a null argument is
     * logged and every setting stays as it was. The fields are assigned directly, so the source's
     * mag filter is copied without the check that setMagFilter applies.
     */
    public TextureOptions set(TextureOptions options) {
        if (options == null) {
            Logger.error("Try to set null as texture options");
            return this;
        }
        type = options.getType();
        format = options.getFormat();
        mapping = options.getMapping();
        encoding = options.getEncoding();
        anisotropy = options.getAnisotropy();
        wrapS = options.getWrapS();
        wrapT = options.getWrapT();
        minFilter = options.getMinFilter();
        magFilter = options.getMagFilter();
        generateMipmaps = options.isGenerateMipmaps();
        return this;
    }

    @Override
    public void setup(JMObject<JMNode> src) {
        // Only keys present in src are applied, each through its setter with the current value as
        // fallback, so a partial config changes only the options it names. The mag filter goes
        // through setMagFilter and so keeps its NEAREST-or-LINEAR check.
        if (src.contains(CFG.MAPPING)) {
            // mapping
            setMapping(Mapping.parse(src.getString(CFG.MAPPING), getMapping()));
        }
        if (src.contains(CFG.ENCODING)) {
            // encoding
            setEncoding(Encoding.parse(src.getString(CFG.ENCODING), getEncoding()));
        }
        if (src.contains(CFG.FORMAT)) {
            // format
            setFormat(GLETextures.Format.parse(src.getString(CFG.FORMAT), getFormat()));
        }
        if (src.contains(CFG.TYPE)) {
            // type
            setType(GLETextures.Type.parse(src.getString(CFG.TYPE), getType()));
        }
        // Read as a boolean with getBoolean instead of being parsed from a string like the other
        // keys.
        if (src.contains(CFG.MIPMAP)) {
            // mipmap
            setGenerateMipmaps(src.getBoolean(CFG.MIPMAP, isGenerateMipmaps()));
        }
        if (src.contains(CFG.FILTER_MIN)) {
            // filter min
            setMinFilter(GLETextures.Filter.parse(src.getString(CFG.FILTER_MIN), getMinFilter()));
        }
        if (src.contains(CFG.FILTER_MAG)) {
            // filter mag
            setMagFilter(GLETextures.Filter.parse(src.getString(CFG.FILTER_MAG), getMagFilter()));
        }
        if (src.contains(CFG.WRAP_S)) {
            // wrap s
            setWrapS(GLETextures.Wrap.parse(src.getString(CFG.WRAP_S), getWrapS()));
        }
        if (src.contains(CFG.WRAP_T)) {
            // wrap t
            setWrapT(GLETextures.Wrap.parse(src.getString(CFG.WRAP_T), getWrapT()));
        }
    }

    //-------------------------------------------------------------------------
    public boolean isGenerateMipmaps() {
        return generateMipmaps;
    }

    public void setGenerateMipmaps(boolean v) {
        generateMipmaps = v;
    }

    public boolean needsGenerateMipmaps() {
        // Both conditions must hold: with generateMipmaps true but a min filter that is not a
        // mipmap filter, the upload code skips glGenerateMipmap.
        return isGenerateMipmaps() && getMinFilter().isMipMap();
    }

    public Mapping getMapping() {
        return mapping;
    }

    public void setMapping(Mapping v) {
        mapping = v;
    }

    public GLETextures.Wrap getWrapS() {
        return wrapS;
    }

    public void setWrapS(GLETextures.Wrap v) {
        wrapS = v;
    }

    /**
     * Takes a raw GL wrap constant and converts it through fromGLParam.
     */
    public void setWrapS(int wrap) {
        wrapS = GLETextures.Wrap.fromGLParam(wrap);
    }

    public GLETextures.Wrap getWrapT() {
        return wrapT;
    }

    public void setWrapT(GLETextures.Wrap v) {
        wrapT = v;
    }

    public void setWrapT(int wrap) {
        wrapT = GLETextures.Wrap.fromGLParam(wrap);
    }

    public GLETextures.Filter getMagFilter() {
        return magFilter;
    }

    public void setMagFilter(GLETextures.Filter v) {
        // A null argument throws NullPointerException from the switch. Any other filter, such as
        // LINEAR_MIPMAP_LINEAR, is logged and ignored, and the previous value is kept.
        switch (v) {
            case NEAREST:
            case LINEAR:
                magFilter = v;
                break;
            default:
                Logger.warn("Skip illegal filter type " + v
                        + " provided to magnifying texture filter."
                        + " Only NEAREST and LINEAR are allowed.");
        }
    }

    public void setMagFilter(int filter) {
        // Assigns whatever fromGLParam returns, without the NEAREST-or-LINEAR check of the enum
        // overload.
        magFilter = GLETextures.Filter.fromGLParam(filter);
    }

    public GLETextures.Filter getMinFilter() {
        return minFilter;
    }

    public void setMinFilter(GLETextures.Filter v) {
        minFilter = v;
    }

    public void setMinFilter(int filter) {
        minFilter = GLETextures.Filter.fromGLParam(filter);
    }

    public int getAnisotropy() {
        return anisotropy;
    }

    public void setAnisotropy(int v) {
        anisotropy = v;
    }

    public GLETextures.Format getFormat() {
        return format;
    }

    public void setFormat(GLETextures.Format v) {
        format = v;
    }

    public GLETextures.Type getType() {
        return type;
    }

    public void setType(GLETextures.Type v) {
        type = v;
    }

    public Encoding getEncoding() {
        return encoding;
    }

    public void setEncoding(Encoding v) {
        encoding = v;
    }

}
