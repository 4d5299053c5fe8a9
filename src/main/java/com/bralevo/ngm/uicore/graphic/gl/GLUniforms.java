/*
 * Reads a linked GL program's active uniforms into a tree and uploads values to them. UniformsRoot
 * enumerates the uniforms, and parseUniform splits each reported name at '.' and '[' into nested
 * StructuredUniform containers. Each chain ends in a SingleUniform or, for a plain array, a
 * PureArrayUniform. Setting a value walks that tree: struct nodes fan a Map out to their children,
 * and leaves switch on the GL type to call the matching glUniform function, flattening matrix
 * lists into float buffers cached per length. Sampler leaves take texture units from a static
 * counter that keeps rising until resetUsedTextureUnits, then bind the texture through the
 * context's GLTextures.
 */
package com.bralevo.ngm.uicore.graphic.gl;

import com.bralevo.ngm.uicore.common.HasPropertyMap;
import com.bralevo.ngm.uicore.common.Matrix3f;
import com.bralevo.ngm.uicore.common.Matrix4f;
import com.bralevo.ngm.uicore.graphic.gl.enums.GLETextures;
import com.bralevo.ngm.uicore.graphic.textures.Texture;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.utils.RegExp;
import com.bralevo.ui.Color;
import com.bralevo.utils.collections.FastStringMap;
import com.bralevo.utils.reflection.Reflection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import playn.core.Image;
import playn.core.gl.GL20;
import playn.core.gl.GL20Context;
import playn.core.gl.GLActiveInfo;

public class GLUniforms {

    // GL enum values
    private static final int GL_ACTIVE_UNIFORMS = 35718;
    private static final int GL_INT = 5124;
    private static final int GL_FLOAT = 5126;
    private static final int GL_FLOAT_VEC2 = 35664;
    private static final int GL_FLOAT_VEC3 = 35665;
    private static final int GL_FLOAT_VEC4 = 35666;
    private static final int GL_INT_VEC2 = 35667;
    private static final int GL_INT_VEC3 = 35668;
    private static final int GL_INT_VEC4 = 35669;
    private static final int GL_BOOL = 35670;
    private static final int GL_BOOL_VEC2 = 35671;
    private static final int GL_BOOL_VEC3 = 35672;
    private static final int GL_BOOL_VEC4 = 35673;
    private static final int GL_FLOAT_MAT2 = 35674;
    private static final int GL_FLOAT_MAT3 = 35675;
    private static final int GL_FLOAT_MAT4 = 35676;
    private static final int GL_SAMPLER_2D = 35678;
    private static final int GL_SAMPLER_CUBE = 35680;
    private static final int GL_SAMPLER_EXTERNAL_OES = 36198;

    /**
     * Next texture unit to hand out. It is shared by all uniforms of all programs, and only
     * resetUsedTextureUnits sets it back to 0.
     */
    private static int usedTextureUnits;
    
    /**
     * Without a call between uploads, each later upload binds samplers to higher unit numbers: two
     * sampler uniforms get units 0 and 1 the first time and units 2 and 3 the second.
     */
    public static void resetUsedTextureUnits() {
        usedTextureUnits = 0;
    }

    /**
     * One float buffer per total length, shared by every flatten method: flattenm3 with size 4 and
     * flatten(Object) with size 9 and width 4 both use length 36 and get the same array. A
     * returned buffer is only valid until the next flatten call of that length, so it has to be
     * handed straight to the glUniform call.
     */
    private static Map<Integer, float[]> floatsCache = new HashMap<>();

    /**
     * Packs List entries into 9 floats each. With size 2, matrix i=1 fills indices 9 to 17. Entries
     * past size are ignored.
     */
    private static float[] flattenm3(List<Matrix3f> values, int size) {
        int length = 9 * size;
        float[] result;
        if (floatsCache.containsKey(length)) {
            result = floatsCache.get(length);
        } else {
            result = new float[length];
            floatsCache.put(length, result);
        }
        // The loop runs to at most size, and slots past the end of a shorter list are cleared.
        int n = Math.min(values.size(), size);
        for (int i = 0; i < n; i++) {
            Matrix3f m = (Matrix3f) values .get(i);
            m.get(result, false, 9 * i);
        }
        // Needed because the cached buffer may still hold matrices from an earlier call of the
        // same length; with one matrix and size 3, indices 9 to 26 are zeroed.
        Arrays.fill(result, 9 * n, length, 0f);
        return result;
    }

    /**
     * Copies every array element, matrix i at offset 9*i. Unlike flattenm3, it neither caps the
     * count at size nor zeros the tail, so trailing slots keep what an earlier call of the same
     * length left there.
     */
    private static float[] flatten(Matrix3f[] values, int size) {
        int length = 9 * size;
        float[] result;
        if (floatsCache.containsKey(length)) {
            result = floatsCache.get(length);
        } else {
            result = new float[length];
            floatsCache.put(length, result);
        }
        for (int i = 0; i < values.length; i++) {
            Matrix3f m = (Matrix3f) values[i];
            m.get(result, false, 9 * i);
        }
        return result;
    }

    /**
     * Same scheme as flattenm3 with 16 floats per matrix: with size 2, matrix 1 fills indices 16
     * to 31, and unused slots are zeroed.
     */
    private static float[] flattenm4(List<Matrix4f> values, int size) {
        int length = 16 * size;
        float[] result;
        if (floatsCache.containsKey(length)) {
            result = floatsCache.get(length);
        } else {
            result = new float[length];
            floatsCache.put(length, result);
        }
        int n = Math.min(values.size(), size);
        for (int i = 0; i < n; i++) {
            Matrix4f m = values.get(i);
            m.get(result, false, 16 * i);
        }
        Arrays.fill(result, 16 * n, length, 0f);
        return result;
    }

    private static float[] flatten(Matrix4f[] values, int size) {
        int length = 16 * size;
        float[] result;
        if (floatsCache.containsKey(length)) {
            result = floatsCache.get(length);
        } else {
            result = new float[length];
            floatsCache.put(length, result);
        }
        for (int i = 0; i < values.length; i++) {
            Matrix4f m = values[i];
            m.get(result, false, 16 * i);
        }
        return result;
    }

    /**
     * Flattens a list, a Matrix4f array or packed int colors into size*v floats. The list branch
     * fills data only when v is 16 or 4, so other widths from a list keep cached contents.
     */
    private static float[] flatten(Object value, int size, int v) {
        // For a mat2 array of size 3 called with v=4, the length is 12 and list entry i fills
        // indices 4*i to 4*i+3.
        int length = size * v;
        float[] result;
        if (floatsCache.containsKey(length)) {
            result = floatsCache.get(length);
        } else {
            result = new float[length];
            floatsCache.put(length, result);
        }
        if (value instanceof List<?>) {
            List<?> l = (List<?>) value;
            // A list shorter than size is rejected; a longer list has its extra entries ignored.
            if (l.size() < size) {
                throw new RuntimeException("Incorrect value for uniform: " + value);
            }
            for (int i = 0; i != size; ++i) {
                switch (v) {
                    case 16: {
                        Object obj = l.get(i);
                        if (obj instanceof Matrix4f) {
                            Matrix4f m = (Matrix4f) obj;
                            m.get(result, false, i * 16);
                        } else if (obj instanceof float[]) {
                            float[] f = (float[]) obj;
                            copy(f, 0, result, i * 16, 16);
                        }
                        break;
                    }
                    case 4: {
                        Object obj = l.get(i);
                        if (obj instanceof float[]) {
                            copy((float[]) obj, 0, result, i * 4, 4);
                        }
                        break;
                    }
                }
            }
        } else if (v == 16 && value instanceof Matrix4f[]) {
            Matrix4f[] matrices = (Matrix4f[]) value;
            for (int i = 0; i != matrices.length; ++i) {
                matrices[i].get(result, false, i * 16);
            }
        } else if (v == 3 && value instanceof int[]) {
            int[] colors = (int[]) value;
            for (int i = 0; i < colors.length; ++i) {
                Color.toRGBPct(colors[i], result, i * 3);
            }
        } else if (v == 4 && value instanceof int[]) {
            int[] colors = (int[]) value;
            for (int i = 0; i < colors.length; ++i) {
                Color.toRGBAPct(colors[i], result, i * 4);
            }
        } else {
            throw new UnsupportedOperationException("Currently only list is supported for float arrays uniforms, passed: " + value.getClass() + ", need to flatten to size:" + v);
        }
        return result;
    }

    private static void copy(float[] src, int srcPos, float[] dst, int dstPos, int size) {
        for (int i = 0; i < size; i++) {
            dst[dstPos + i] = src[srcPos + i];
        }
    }

    /**
     * Returns the current counter and then increments it, so consecutive calls after a reset yield
     * 0, 1, 2 and so on.
     */
    private static int allocTextureUnit() {
        return usedTextureUnits++;
    }

    /**
     * One int buffer per unit count, reused like floatsCache; each allocateTexUnits call with the
     * same n overwrites its contents.
     */
    private static Map<Integer, int[]> intsCache = new HashMap<>();

    /**
     * Fills a cached array with n consecutive fresh units: with the counter at 2 and n=3 it
     * returns {2, 3, 4} and leaves the counter at 5.
     */
    private static int[] allocateTexUnits(int n) {
        int[] tus;

        if (intsCache.containsKey(n)) {
            tus = intsCache.get(n);
        } else {
            tus = new int[n];
            intsCache.put(n, tus);
        }

        for (int i = 0; i < n; i++) {
            tus[i] = allocTextureUnit();
        }
        return tus;
    }

    /**
     * Matches one path segment: group 1 is the identifier or index, group 2 an optional closing
     * bracket, and group 3 the following '[' or '.'. The pattern is built when the class loads, so
     * Project.getToolkit() must already be usable by then.
     */
    private static RegExp rePathPart = Project.getToolkit().getRegExpFactory().create("([\\w\\d_]+)(\\])?(\\[|\\.)?");

    /**
     * Walks the reported name segment by segment, creating or reusing a StructuredUniform for each
     * segment followed by '.' or '[', then attaches the leaf to the innermost container. Trace for
     * "lights[0].color": "lights" is followed by "[", so a container "lights" is made; "0]" is
     * followed by ".", so a container "0" goes inside it; "color" has no separator, so a
     * SingleUniform "color" lands in container "0".
     */
    private static void parseUniform(GLActiveInfo activeInfo, int addr, UniformContainer container, GL20Context ctx, GL20 gl) {
        String path = activeInfo.getName();
        int pathLength = path.length();

        UniformContainer current = container;

        int pos = 0;
        String id;
        String subscript;

        loop:
        while (true) {
            RegExp.MatchResult match = rePathPart.execute(path, pos);
            pos = match.getMatchEnd();

            id = match.getGroup(1);
            String closingBracket = match.getGroup(2);
            subscript = match.getGroup(3);

            // Stops at a final segment, or at "name[" when exactly two characters remain. In
            // "arr[0]", pos is 4 and the length is 6, so the second case applies and the leaf
            // becomes a PureArrayUniform covering the whole array.
            if (subscript == null || "[".equals(subscript) && pos + 2 == pathLength) {
                break loop;
            }

            // Reusing an existing container lets a later name such as "lights[0].intensity" join
            // the same "lights" and "0" nodes.
            Uniform next = current.getMap().get(id);
            if (next == null) {
                next = new StructuredUniform(id);
                addUniform(current, next);
            }

            current = (UniformContainer) next;

        }

        // A null subscript means the last segment ended the name. Otherwise the loop stopped at
        // the array form, and the element count reported by GL becomes the array size.
        Uniform uniform = subscript == null
                ? new SingleUniform(ctx, gl, id, activeInfo.getType(), addr)
                : new PureArrayUniform(ctx, gl, id, activeInfo.getType(), addr, activeInfo.getSize());

        addUniform(current, uniform);

    }

    /**
     * Keeps both views in step: seq preserves the parse order for ordered uploads, and map serves
     * lookups by id. A repeated id adds a second seq entry, while the map keeps only the latest
     * one.
     */
    private static void addUniform(UniformContainer container, Uniform uniform) {
        container.getSeq().add(uniform);
        container.getMap().put(uniform.getId(), uniform);
    }

    /**
     * Throws so that even a reflective call cannot create an instance; the class only holds static
     * helpers and nested types.
     */
    private GLUniforms() {
        throw new RuntimeException();
    }

    public static UniformsRoot createRoot(GL20Context ctx, GL20 gl, int program) {
        return new UniformsRoot(ctx, gl, program);
    }

    /**
     * Sets each uniform in seq whose UniformValue is flagged needUpdate, in seq order, and leaves
     * the flag unchanged. Every id in seq needs an entry in values, which a list from seqWithValue
     * on the same map guarantees.
     */
    public static void upload(List<Uniform> seq, Map<String, UniformValue> values) {

        for (int i = 0, n = seq.size(); i != n; ++i) {
            Uniform u = seq.get(i);
            String id = u.getId();
            UniformValue v = values.get(id);
            if (v.isNeedUpdate()) {
                u.setValue(v.getValue());
            }
        }

    }

    /**
     * Returns a new list of the uniforms in seq that have an entry in values, in their original
     * order, ready for upload.
     */
    public static List<Uniform> seqWithValue(List<Uniform> seq, Map<String, UniformValue> values) {
        List<Uniform> r = new ArrayList<>();

        for (int i = 0, n = seq.size(); i != n; ++i) {

            Uniform u = seq.get(i);

            if (values.containsKey(u.getId())) {
                r.add(u);
            }
        }

        return r;
    }

    /**
     * Top of the uniform tree for one program. Its seq and map hold only top-level names, such as
     * a single "lights" entry for every "lights[...]" uniform.
     */
    public static class UniformsRoot extends UniformContainer {

        private int program;

        private UniformsRoot(GL20Context ctx, GL20 gl, int program) {
            // Enumerates the active uniforms by index, pairing each reported name with its
            // location before parsing it into this tree.
            int n = ctx.getProgramiv(program, GL_ACTIVE_UNIFORMS);
            for (int i = 0; i < n; ++i) {
                GLActiveInfo info = ctx.getActiveUniform(program, i);
                int addr = gl.glGetUniformLocation(program, info.getName());
                parseUniform(info, addr, this, ctx, gl);
            }

        }

        /**
         * Sets a top-level uniform by name and ignores an unknown name. A struct name, or a
         * struct-array name, takes a Map keyed by member or index.
         */
        public void setValue(String name, Object value) {

            GLUniforms.Uniform u = getMap().get(name);
            if (u != null) {
                u.setValue(value);
            }

        }

        public Uniform getUniform(String name) {
            return getMap().get(name);
        }

    }

    /**
     * Inner node for a struct or an array of structs. Its children are the members or, for arrays,
     * containers named by index such as "0" and "1".
     */
    static class StructuredUniform extends GLUniforms.UniformContainer implements GLUniforms.Uniform {

        private String id;

        public StructuredUniform(String id) {
            this.id = id;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public void setValue(Object value) {
            // Only a Map is applied; any other value is ignored. Each child gets map.get of its
            // own id, so a missing key passes null on to that child.
            if (value instanceof Map) {
                Map map = (Map) value;
                List<Uniform> seq = getSeq();
                for (int i = 0, n = seq.size(); i != n; ++i) {
                    Uniform u = seq.get(i);
                    u.setValue(map.get(u.getId()));
                }
            }
        }

    }

    /**
     * Shared contract of leaves and struct nodes: an id within the parent container, and a setter
     * that either uploads a value or fans it out to children.
     */
    public static interface Uniform {

        String getId();

        void setValue(Object value);

    }

    public static abstract class UniformContainer {

        private List<Uniform> seq;
        private Map<String, Uniform> map;

        public UniformContainer() {
            seq = new ArrayList<>();
            map = new FastStringMap<>();
        }

        public List<Uniform> getSeq() {
            return seq;
        }

        protected Map<String, Uniform> getMap() {
            return map;
        }
    }

    /**
     * Leaf for an array of non-struct values, uploaded with one vector glUniform call that covers
     * all size elements at the array's location.
     */
    static class PureArrayUniform extends GLUniforms.SingleUniform {

        /**
         * Element count reported by GL for the array.
         */
        private int size;

        public PureArrayUniform(GL20Context ctx, GL20 gl, String id, int type, int addr, int size) {
            super(ctx, gl, id, type, addr);
            this.size = size;
        }

        protected int getSize() {
            return size;
        }

        @Override
        public void setValue(Object value) {
            GL20 gl = gl();

            int type = getType();
            int addr = getAddr();

            // Float and int vectors arrive as a float[] or int[] holding size times the component
            // count. Matrices are flattened from a List or an array first.
            switch (type) {
                // FLOAT

                case GL_FLOAT:
                    gl.glUniform1fv(addr, size, (float[]) value, 0);
                    break;
                case GL_FLOAT_VEC2:
                    gl.glUniform2fv(addr, size, (float[]) value, 0);
                    break;
                case GL_FLOAT_VEC3:
                    gl.glUniform3fv(addr, size, (float[]) value, 0);
                    break;
                case GL_FLOAT_VEC4:
                    gl.glUniform4fv(addr, size, (float[]) value, 0);
                    break;
                // INT
                case GL_INT:
                case GL_BOOL:
                    gl.glUniform1iv(addr, size, (int[]) value, 0);
                    break;
                case GL_INT_VEC2:
                case GL_BOOL_VEC2:
                    gl.glUniform2iv(addr, size, (int[]) value, 0);
                    break;
                case GL_INT_VEC3:
                case GL_BOOL_VEC3:
                    gl.glUniform3iv(addr, size, (int[]) value, 0);
                    break;
                case GL_INT_VEC4:
                case GL_BOOL_VEC4:
                    gl.glUniform4iv(addr, size, (int[]) value, 0);
                    break;
                // FLOAT MATRIXES
                case GL_FLOAT_MAT2:
                    // Mat2 data goes through flatten(Object), so it must be a List of 4-float
                    // arrays with at least size entries.
                    gl.glUniformMatrix2fv(addr, size, false, flatten(value, size, 4), 0);
                    break;
                case GL_FLOAT_MAT3:
                    if (value instanceof List) {
                        gl.glUniformMatrix3fv(addr, size, false, GLUniforms.flattenm3((List) value, size), 0);
                    } else {
                        gl.glUniformMatrix3fv(addr, size, false, GLUniforms.flatten((Matrix3f[]) value, size), 0);
                    }
                    break;
                case GL_FLOAT_MAT4:
                    if (value instanceof List) {
                        gl.glUniformMatrix4fv(addr, size, false, GLUniforms.flattenm4((List) value, size), 0);
                    } else {
                        gl.glUniformMatrix4fv(addr, size, false, GLUniforms.flatten((Matrix4f[]) value, size), 0);
                    }
                    break;
                // SAMPLERS
                case GL_SAMPLER_2D:
                case GL_SAMPLER_CUBE:
                case GL_SAMPLER_EXTERNAL_OES:
                    // Takes size fresh units, uploads their numbers to the sampler array, then
                    // binds list entry i to unit i. With the counter at 0 and size 3, the units
                    // are 0, 1 and 2. The list needs at least size entries.
                    if (!(value instanceof List)) {
                        throw new UnsupportedOperationException("Only list is supported for array of samplers");
                    }
                    List list = (List) value;
                    int[] units = allocateTexUnits(size);
                    gl.glUniform1iv(addr, size, units, 0);
                    for (int i = 0; i < size; ++i) {
                        setTexture(type, list.get(i), units[i]);
                    }
                    break;
                // UNSUPPORTED
                default:
                    throw new RuntimeException("Not implemented yet " + this.getClass().getSimpleName() + " " + type + " " + value);
            }

        }

    }

    /**
     * Leaf for one non-array value; PureArrayUniform reuses its fields and its texture binding.
     */
    static class SingleUniform extends UniformObject {

        private static float[] v3 = new float[3];
        private static float[] v4 = new float[4];
        private static float[] m3 = new float[9];
        private static float[] m4 = new float[16];
        private int addr;
        private int type;

        public SingleUniform(GL20Context ctx, GL20 gl, String id, int type, int addr) {
            super(ctx, gl, id);
            this.addr = addr;
            this.type = type;
        }

        protected int getAddr() {
            return addr;
        }

        protected int getType() {
            return type;
        }

        @Override
        public void setValue(Object value) {
            GL20 gl = gl();

            int type = getType();
            int addr = getAddr();

            // Numeric types expect a float[] or int[] holding exactly one element's components.
            // Matrices also arrive here as a ready float[].
            switch (type) {
                // FLOAT
                case GL_FLOAT:
                    gl.glUniform1fv(addr, 1, (float[]) value, 0);
                    break;
                case GL_FLOAT_VEC2:
                    gl.glUniform2fv(addr, 1, (float[]) value, 0);
                    break;
                case GL_FLOAT_VEC3:
                    gl.glUniform3fv(addr, 1, (float[]) value, 0);
                    break;
                case GL_FLOAT_VEC4:
                    gl.glUniform4fv(addr, 1, (float[]) value, 0);
                    break;
                // INT
                case GL_INT:
                case GL_BOOL:
                    gl.glUniform1iv(addr, 1, (int[]) value, 0);
                    break;
                case GL_INT_VEC2:
                case GL_BOOL_VEC2:
                    gl.glUniform2iv(addr, 1, (int[]) value, 0);
                    break;
                case GL_INT_VEC3:
                case GL_BOOL_VEC3:
                    gl.glUniform3iv(addr, 1, (int[]) value, 0);
                    break;
                case GL_INT_VEC4:
                case GL_BOOL_VEC4:
                    gl.glUniform4iv(addr, 1, (int[]) value, 0);
                    break;
                // FLOAT MATRIXES
                case GL_FLOAT_MAT2:
                    gl.glUniformMatrix2fv(addr, 1, false, (float[]) value, 0);
                    break;
                case GL_FLOAT_MAT3:
                    gl.glUniformMatrix3fv(addr, 1, false, (float[]) value, 0);
                    break;
                case GL_FLOAT_MAT4:
                    gl.glUniformMatrix4fv(addr, 1, false, (float[]) value, 0);
                    break;
                // SAMPLERS
                case GL_SAMPLER_2D:
                case GL_SAMPLER_CUBE:
                case GL_SAMPLER_EXTERNAL_OES:
                    // Takes the next texture unit, points the sampler at it, then binds the
                    // texture to that unit.
                    int n = GLUniforms.allocTextureUnit();
                    gl.glUniform1i(addr, n);
                    setTexture(type, value, n);
                    break;
                // UNSUPPORTED
                default:
                    throw new UnsupportedOperationException("Not implemented yet " + this.getClass().getSimpleName() + " " + type + " " + value);
            }

        }

        /**
         * A null value is replaced by the context's default texture before the type checks, so it
         * is bound through the same branches. A Number is a GL texture name, an Image or a Texture
         * goes to the matching GLTextures overload, and a HasPropertyMap must carry an Integer
         * property "glTexture".
         */
        protected void setTexture(int type, Object value, int n) {
            GLTextures textures = ctx().textures();

            if (value == null) {
                value = textures.getDefaultTexture();
            }

            // The sampler type selects the bind target.
            GLETextures.Target target = GLETextures.Target.fromSampler(type);

            if (value instanceof Number) {
                textures.setTexture(target, ((Number) value).intValue(), n);
            } else if (value instanceof Image) {
                textures.setTexture(target, (Image) value, n);
            } else if (value instanceof Texture) {
                textures.setTexture(target, (Texture) value, n);
            } else if (value instanceof HasPropertyMap) {
                HasPropertyMap htx = (HasPropertyMap) value;
                int glTexture = (Integer) htx.getProperty("glTexture");
                textures.setTexture(target, glTexture, n);
            } else {
                throw new UnsupportedOperationException("Unsupported uniform value " + value.getClass() + " for sampler: " + type);
            }
        }

    }

    /**
     * Holds the GL context, the GL interface and the id shared by every leaf uniform.
     */
    public static abstract class UniformObject implements Uniform {

        private GL20Context ctx;
        private GL20 gl;
        private String id;

        public UniformObject(GL20Context ctx, GL20 gl, String id) {
            this.ctx = ctx;
            this.gl = gl;
            this.id = id;
        }

        protected GL20Context ctx() {
            return ctx;
        }

        protected GL20 gl() {
            return gl;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String toString() {
            return Reflection.simpleName(this) + " {id='" + id + "'}";
        }

    }

}
