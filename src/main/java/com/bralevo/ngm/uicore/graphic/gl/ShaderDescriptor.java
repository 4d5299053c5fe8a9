/*
 * Holds a program's vertex and fragment shader, each as inline text or as a key, plus maps of
 * defines and uniforms. When inline text is set, it wins over the key; otherwise the text is
 * fetched by key through Shaders.getShaderText. The Builder fills a private instance and runs
 * inline text through Shaders.parseIncludes. Its build() checks that each stage has text or a key,
 * and after a successful build the same Builder rejects every further call.
 */
package com.bralevo.ngm.uicore.graphic.gl;

import com.bralevo.ngm.uicore.project.Shaders;
import com.bralevo.utils.collections.FastStringMap;

import java.util.Map;

/**
 * Describes a shader program: vertex and fragment shader (as text or as keys
 * resolved through {@link Shaders}), defines and uniforms.
 */
public class ShaderDescriptor {

    private String fragmentShader;
    private String vertexShader;
    private Map<String, String> defines = new FastStringMap<>();
    private Map<String, UniformValue> uniforms = new FastStringMap<>();
    private String vertexShaderKey;
    private String fragmentShaderKey;

    private ShaderDescriptor() {
    }

    /**
     * Keeps the given uniforms map itself rather than a copy, so later changes to that map show
     * through getUniforms. The defines map starts empty.
     */
    public ShaderDescriptor(String vertexShaderKey, String fragmentShaderKey, Map<String, UniformValue> uniforms) {
        this.vertexShaderKey = vertexShaderKey;
        this.fragmentShaderKey = fragmentShaderKey;
        this.uniforms = uniforms;
    }

    public String getVertexShaderKey() {
        return vertexShaderKey;
    }

    public String getFragmentShaderKey() {
        return fragmentShaderKey;
    }

    /**
     * Inline text wins when both text and a key are set.
     */
    public String getVertexShaderText() {
        if (vertexShader != null) {
            return vertexShader;
        } else {
            return Shaders.getShaderText(getVertexShaderKey());
        }
    }

    public String getFragmentShaderText() {
        if (fragmentShader != null) {
            return fragmentShader;
        } else {
            return Shaders.getShaderText(getFragmentShaderKey());
        }
    }

    public Map<String, UniformValue> getUniforms() {
        return uniforms;
    }

    public Map<String, String> getDefines() {
        return defines;
    }

    /**
     * Gives each caller its own UniformValue objects, so changes to the copies leave this
     * descriptor's map alone; UniformsUtils.clone decides what is copied.
     */
    public Map<String, UniformValue> getUniformsClone() {
        return UniformsUtils.clone(getUniforms());
    }

    public static class Builder {

        private boolean finished = false;
        /**
         * The instance being built; build() returns this same object, not a copy.
         */
        private ShaderDescriptor shaderType = new ShaderDescriptor();

        public Builder() {

        }

        public Builder setVertexShader(String vertexShader) {
            checkFinished();
            // Includes are resolved once here, so getVertexShaderText returns the expanded text.
            shaderType.vertexShader = Shaders.parseIncludes(vertexShader);
            return this;
        }

        public Builder setFragmentShader(String fragmentShader) {
            checkFinished();
            shaderType.fragmentShader = Shaders.parseIncludes(fragmentShader);
            return this;
        }

        public Builder setVertexShaderKey(String key) {
            checkFinished();
            shaderType.vertexShaderKey = key;
            return this;
        }

        public Builder setFragmentShaderKey(String key) {
            checkFinished();
            shaderType.fragmentShaderKey = key;
            return this;
        }

        /**
         * Copies the entries into the descriptor's map; a name that already exists is replaced.
         */
        @SuppressWarnings("unchecked")
        public Builder addDefines(Map<String, String> defines) {
            checkFinished();
            shaderType.defines.putAll(defines);
            return this;
        }

        public Builder addDefine(String name, String define) {
            checkFinished();
            shaderType.defines.put(name, define);
            return this;
        }

        @SuppressWarnings("unchecked")
        public Builder addUniforms(Map<String, UniformValue> uniforms) {
            checkFinished();
            shaderType.uniforms.putAll(uniforms);
            return this;
        }

        public Builder addUniform(String name, UniformValue uniform) {
            checkFinished();
            shaderType.uniforms.put(name, uniform);
            return this;
        }

        /**
         * A stage counts as complete with either inline text or a key. A failed check leaves the
         * builder open for another attempt.
         */
        public ShaderDescriptor build() {
            checkFinished();
            if (shaderType.vertexShader == null && shaderType.vertexShaderKey == null) {
                throw new IllegalStateException("ShaderType object is not complete without vertex shader");
            }
            if (shaderType.fragmentShader == null && shaderType.fragmentShaderKey == null) {
                throw new IllegalStateException("ShaderType object is not complete without fragment shader");
            }
            // Setting this flag makes every later setter and build call throw, so the returned
            // descriptor can no longer change through this builder.
            finished = true;
            return shaderType;
        }

        private void checkFinished() {
            if (finished) {
                throw new IllegalStateException("Already built!");
            }
        }
    }
}
