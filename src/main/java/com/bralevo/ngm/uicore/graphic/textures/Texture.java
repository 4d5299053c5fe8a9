package com.bralevo.ngm.uicore.graphic.textures;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.HasPropertyMap;
import com.bralevo.ngm.uicore.common.Matrix3f;
import com.bralevo.ngm.uicore.graphic.gl.enums.GLETextures;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.resources.ConfigurableResource;
import com.bralevo.utils.collections.IdentityPropertyMap;
import com.bralevo.utils.collections.PropertyMap;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.Reflection;

import playn.core.gl.GL20;
import playn.core.gl.GL20Context;

public abstract class Texture implements HasPropertyMap, ConfigurableResource {

    public interface Props {

        String GL_TEXTURE = "glTexture";

    }

    public interface CFG {

        String OPTIONS = "options";

    }

    //-------------------------------------------------------------------------LOG
    protected static Log log = Logger.getLogger(Texture.class);

    //-------------------------------------------------------------------------FIELDS
    private String name = "";
    private TextureOptions options;

    /**
     * keeps track of changes to the texture
     */
    private int version = 0;

    /**
     * version of currently applied to gl context changes
     */
    private int glVersion = 0;

    /**
     * UV transform of the texture
     */
    private Matrix3f transform = new Matrix3f();

    private IdentityPropertyMap<Object, Object> props = new IdentityPropertyMap<>();

    //-------------------------------------------------------------------------GENERAL
    public Texture() {
        // Called from the constructor, so overrides run before subclass fields are initialised.
        defineDefaults();
    }

    /**
     * @return version of currently applied to gl context changes
     */
    protected int getGLVersion() {
        return glVersion;
    }

    /**
     * notifies texture that its data was loaded to gl context
     */
    protected void validateGLData() {
        glVersion = getVersion();
    }

    /**
     * @return true if texture's data was loaded to gl context and gl texture handle valid
     */
    protected boolean isGLDataActual() {
        // A handle of 0 means no texture, forcing a fresh upload even when the versions match.
        return getVersion() == getGLVersion() && getGLTexture() != 0;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        if (cfg.contains(CFG.OPTIONS)) {
            getOptions().setup(JMM.toObject(cfg.get(CFG.OPTIONS)));
        }
    }

    /**
     * Sets up texture object in GL context
     *
     * @param ctx
     * @param gl GL interface
     * @param textureUnit texture unit (index)
     * @return gl texture handle
     */
    public int prepare(GL20Context ctx, GL20 gl, int textureUnit) {
        if (!isGLDataActual()) {
            // The handle is stored before the version is marked applied, so a failing update
            // leaves the texture stale and it is retried.
            setGLTexture(update(ctx, gl, textureUnit));
            validateGLData();
        }
        return getGLTexture();
    }

    public void dispose() {
        // Only clears the stored handle; the GL texture object is not deleted here. The next
        // prepare makes a new handle and uploads again.
        setGLTexture(-1);
        setNeedsUpdate();
    }

    //-------------------------------------------------------------------------NAME
    public String getName() {
        return name;
    }

    public void setName(String v) {
        name = v;
    }

    //-------------------------------------------------------------------------OPTIONS
    public void setOptions(TextureOptions v) {
        if (v == null) {
            throw new IllegalArgumentException("Options object passed to texture can't be null");
        }
        options = v;
    }

    public TextureOptions getOptions() {
        // Options are created lazily, so defineDefaults can change them during construction.
        if (options == null) {
            options = createOptions();
        }
        return options;
    }

    protected TextureOptions createOptions() {
        return new TextureOptions();
    }

    //-------------------------------------------------------------------------TRANSFORM
    public Matrix3f getTransform() {
        return transform;
    }

    //-------------------------------------------------------------------------IMAGE VERSION
    public int getVersion() {
        return version;
    }

    /**
     * notifies texture that it should be applied to GL context
     */
    public void setNeedsUpdate() {
        version++;
    }

    //-------------------------------------------------------------------------GL TEXTURE
    /**
     * Stores the gl texture handle in the property map under Props.GL_TEXTURE.
     */
    public void setGLTexture(int value) {
        setProperty(Props.GL_TEXTURE, value);
    }

    public int getGLTexture() {
        // -1 means no handle has ever been set; subclasses generate a new GL texture in that case.
        return getProperty(Props.GL_TEXTURE, -1);
    }

    protected void setTextureParameters(GL20 gl, int target, Texture texture, boolean powerOfTwo) {
        TextureOptions options = texture.getOptions();
        // 10242 = GL_TEXTURE_WRAP_S, 10243 = GL_TEXTURE_WRAP_T, 10240 = GL_TEXTURE_MAG_FILTER, 10241 = GL_TEXTURE_MIN_FILTER
        if (powerOfTwo) {
            gl.glTexParameteri(target, 10242, options.getWrapS().toGLParam());
            gl.glTexParameteri(target, 10243, options.getWrapT().toGLParam());
            gl.glTexParameteri(target, 10240, options.getMagFilter().toGLParam());
            gl.glTexParameteri(target, 10241, options.getMinFilter().toGLParam());
        } else {
            gl.glTexParameteri(target, 10242, GL20.GL_CLAMP_TO_EDGE);
            gl.glTexParameteri(target, 10243, GL20.GL_CLAMP_TO_EDGE);
            if (options.getWrapS() != GLETextures.Wrap.CLAMP_TO_EDGE
                    || options.getWrapT() != GLETextures.Wrap.CLAMP_TO_EDGE) {
                log.warn("Texture is not power of two. WrapS and WrapT should be set to CLAMP_TO_EDGE, " + texture);
            }
            gl.glTexParameteri(target, 10240, options.getMagFilter().getFallback().toGLParam());
            gl.glTexParameteri(target, 10241, options.getMinFilter().getFallback().toGLParam());
            if (options.getMinFilter().isMipMap()) {
                log.warn("Texture is not power of two. MinFilter should be set to NEAREST or LINEAR, " + texture);
            }
        }
    }

    //-------------------------------------------------------------------------IMPLEMENTATION
    public boolean isCubeMap() {
        return false;
    }

    /**
     * @param ctx
     * @param gl GL interface
     * @param textureUnit texture unit (index)
     * @return gl texture handle
     */
    protected int update(GL20Context ctx, GL20 gl, int textureUnit) {
        // Returns 0, which keeps the data treated as not actual, so prepare calls update every
        // time.
        return 0;
    }

    protected void defineDefaults() {
    }

    //-------------------------------------------------------------------------HAS PROPS
    @Override
    public <T> T getProperty(Object name, T defaultValue) {
        return IdentityPropertyMap.get(props, name, defaultValue);
    }

    @Override
    public <T> T getProperty(Object name) {
        return getProperty(name, null);
    }

    @Override
    public void setProperty(Object name, Object value) {
        // The set call returns the map to keep, so the field is reassigned rather than mutated.
        props = IdentityPropertyMap.set(props, name, value);
    }

    @Override
    public boolean hasProperty(Object name) {
        return PropertyMap.contains(props, name);
    }

    //-------------------------------------------------------------------------
    @Override
    public String toString() {
        return "Texture{"
                + Reflection.simpleName(this)
                + ", name=\"" + name + "\""
                + ", version=" + version
                + ", glVersion=" + glVersion
                + "}";
    }

}
