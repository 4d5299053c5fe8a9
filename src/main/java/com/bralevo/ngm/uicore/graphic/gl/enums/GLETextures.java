/*
 * Groups the texture-related GL enums under one holder class. Each nested enum stores its GL
 * integer code and returns it from toGLParam. Each does the reverse lookup through
 * GLEnum.Utils.fromGLParam, which returns null on a miss, and parses strings through parseUCE with
 * a caller-given default. Target adds a sampler-to-target mapping that throws instead of returning
 * null, Filter carries a fallback filter, and CubeMapFace carries a face index.
 */
package com.bralevo.ngm.uicore.graphic.gl.enums;

public final class GLETextures {

    public static enum Target implements GLEnum {

        TEXTURE_2D(3553),
        TEXTURE_CUBE_MAP(34067),
        TEXTURE_EXTERNAL_OES(36197);

        private int glParam;

        Target(int glParam) {
            this.glParam = glParam;
        }

        @Override
        public int toGLParam() {
            return glParam;
        }

        /**
         * Matches against target codes only, so passing a sampler code such as 35678 here returns
         * null; use fromSampler for those.
         */
        public static Target fromGLParam(int glParam) {
            return Utils.fromGLParam(values(), glParam);
        }

        /** Maps a GL sampler type to the texture target it samples from. */
        public static Target fromSampler(int glParam) {
            // Unlike fromGLParam, an unrecognised sampler code throws
            // UnsupportedOperationException instead of returning null, so callers need no null
            // check.
            switch (glParam) {
                case 35678:
                    return TEXTURE_2D;
                case 35680:
                    return TEXTURE_CUBE_MAP;
                case 36198:
                    return TEXTURE_EXTERNAL_OES;
                default:
                    throw new UnsupportedOperationException(
                            "Unknown sampler: " + glParam);
            }
        }

        public static Target parse(String s, Target defEnum) {
            return Utils.parseUCE(values(), s, defEnum);
        }
    }

    public static enum Format implements GLEnum {

        ALPHA(6406),
        RGB(6407),
        RGBA(6408),
        LUMINANCE(6409),
        LUMINANCE_ALPHA(6410),
        DEPTH(6402);

        private int glParam;

        Format(int glParam) {
            this.glParam = glParam;
        }

        @Override
        public int toGLParam() {
            return glParam;
        }

        public static Format fromGLParam(int glParam) {
            return Utils.fromGLParam(values(), glParam);
        }

        public static Format parse(String s, Format defEnum) {
            return Utils.parseUCE(values(), s, defEnum);
        }
    }

    public static enum Type implements GLEnum {

        UNSIGNED_BYTE(5121),
        BYTE(5120),
        SHORT(5122),
        UNSIGNED_SHORT(5123),
        INT(5124),
        UNSIGNED_INT(5125),
        FLOAT(5126),
        UNSIGNED_SHORT_4444(32819),
        UNSIGNED_SHORT_5551(32820),
        UNSIGNED_SHORT_565(33635);

        private int glParam;

        Type(int glParam) {
            this.glParam = glParam;
        }

        @Override
        public int toGLParam() {
            return glParam;
        }

        public static Type fromGLParam(int glParam) {
            return Utils.fromGLParam(values(), glParam);
        }

        public static Type parse(String s, Type defEnum) {
            return Utils.parseUCE(values(), s, defEnum);
        }
    }

    public static enum Wrap implements GLEnum {

        CLAMP_TO_EDGE(33071),
        REPEAT(10497),
        MIRRORED_REPEAT(33648);

        private int glParam;

        Wrap(int glParam) {
            this.glParam = glParam;
        }

        @Override
        public int toGLParam() {
            return glParam;
        }

        public static Wrap fromGLParam(int glParam) {
            return Utils.fromGLParam(values(), glParam);
        }

        public static Wrap parse(String s, Wrap defEnum) {
            return Utils.parseUCE(values(), s, defEnum);
        }
    }

    public static enum Filter implements GLEnum {

        NEAREST(9728),
        /**
         * Fallbacks are referenced by name, so NEAREST and LINEAR must stay declared before the
         * mipmap constants that name them, or the forward reference fails to compile.
         */
        NEAREST_MIPMAP_NEAREST(9984, NEAREST),
        NEAREST_MIPMAP_LINEAR(9986, NEAREST),
        LINEAR(9729),
        LINEAR_MIPMAP_NEAREST(9985, LINEAR),
        LINEAR_MIPMAP_LINEAR(9987, LINEAR);

        private int glParam;
        /**
         * Filter to use in place of this one: the filter itself for non-mipmap filters, and the
         * matching base filter for mipmap ones.
         */
        private Filter noP2Fallback;

        Filter(int glParam) {
            this.glParam = glParam;
            // Non-mipmap filters point at themselves, so getFallback never returns null.
            this.noP2Fallback = this;
        }

        Filter(int glParam, Filter noP2Fallback) {
            this.glParam = glParam;
            this.noP2Fallback = noP2Fallback;
        }

        /**
         * For example, LINEAR_MIPMAP_NEAREST.getFallback() gives LINEAR, and LINEAR gives LINEAR
         * itself.
         */
        public Filter getFallback() {
            return noP2Fallback;
        }

        /**
         * True for exactly the four constants built with a fallback argument, which are also the
         * ones whose fallback differs from themselves.
         */
        public boolean isMipMap() {
            switch (this) {
                case NEAREST_MIPMAP_NEAREST:
                case NEAREST_MIPMAP_LINEAR:
                case LINEAR_MIPMAP_NEAREST:
                case LINEAR_MIPMAP_LINEAR:
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public int toGLParam() {
            return glParam;
        }

        public static Filter fromGLParam(int glParam) {
            return Utils.fromGLParam(values(), glParam);
        }

        public static Filter parse(String s, Filter defEnum) {
            return Utils.parseUCE(values(), s, defEnum);
        }
    }

    public enum CubeMapFace implements GLEnum {

        /**
         * index runs 0 to 5 in declaration order and so equals ordinal(); reordering the constants
         * would break that equality, while the GL codes would still match their faces.
         */
        POS_X(0, 34069),
        NEG_X(1, 34070),
        POS_Y(2, 34071),
        NEG_Y(3, 34072),
        POS_Z(4, 34073),
        NEG_Z(5, 34074);

        private int index;
        private int glParam;

        CubeMapFace(int index, int glParam) {
            this.index = index;
            this.glParam = glParam;
        }

        /**
         * Returns the face's 0-based position; for example, NEG_Y returns 3.
         */
        public int getIndex() {
            return index;
        }

        @Override
        public int toGLParam() {
            return glParam;
        }

        public static CubeMapFace fromGLParam(int glParam) {
            return Utils.fromGLParam(values(), glParam);
        }

        public static CubeMapFace parse(String s, CubeMapFace defEnum) {
            return Utils.parseUCE(values(), s, defEnum);
        }
    }

}
