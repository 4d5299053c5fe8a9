/*
 * Describes one dynamically loaded sprite. It reads settings from a per-sprite config node,
 * falling back key by key to the "default" entry under the project's "sprites" config. It turns
 * these into atlas image paths, image resources and sized slices, and registers each image and
 * slice with the shared resource provider unless one is already registered under that path. The
 * loader later hands these maps to a sprite and releases them.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.wheel.dynamic;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.ImageResource;
import com.bralevo.ngm.uicore.resources.Slice;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class DynamicSpriteConfig {

    public static final String PATH_TEMPLATE = "path.template";
    public static final String SCRIPT = "script";
    public static final String URL_PREFIX = "url.prefix";
    public static final String FRAME_LIMIT = "frame.limit";
    public static final String FRAME_CURRENT = "frame.current";
    public static final String ATLAS_SIZES = "atlas.sizes";

    protected final Resources.Provider provider = Resources.getProvider();
    /**
     * Field initializers run before the constructor body, so this default node is ready when
     * getString and createAtlasSizes fall back to it.
     */
    protected final JMObject<JMNode> defaultCfg = (JMObject<JMNode>) ((JMObject<JMNode>) Project.config().get("sprites")).get("default");

    protected final String id;
    protected final String script;
    protected final String pathTemplate;
    protected final int frameLimit;
    protected final String urlPrefix;
    protected final int currentFrame;

    protected final IPoint2D[] atlasSizes;
    protected final String[] atlasPaths;
    protected final Map<String, ImageResource> imagesMap;
    protected final Map<String, Slice> slicesMap;

    /**
     * Order matters: id and urlPrefix must be set before createAtlasPaths reads them, and
     * atlasSizes must exist first because its length sets how many paths, images and slices are
     * made.
     */
    public DynamicSpriteConfig(String id, JMObject<JMNode> cfg) {
        this.id = id;
        pathTemplate = getString(cfg, "path.template");
        script = getString(cfg, "script");
        urlPrefix = getString(cfg, "url.prefix");
        frameLimit = getInt(cfg, "frame.limit");
        atlasSizes = createAtlasSizes(cfg);
        atlasPaths = createAtlasPaths(pathTemplate, atlasSizes.length);
        currentFrame = getInt(cfg, "frame.current");
        imagesMap = createImagesMap(atlasPaths);
        slicesMap = createSlicesMap(imagesMap, atlasPaths, atlasSizes);
    }

    /**
     * Parses the string form, so a non-numeric value throws NumberFormatException.
     */
    private Integer getInt(JMObject<JMNode> cfg, String key) {
        return Integer.parseInt(getString(cfg, key));
    }

    /**
     * A null cfg and a key missing from cfg both fall back to the default node.
     */
    private String getString(JMObject<JMNode> cfg, String key) {
        String value = cfg != null ? cfg.getString(key) : null;
        return value == null ? defaultCfg.getString(key) : value;
    }

    /**
     * The whole array comes from one source: if cfg has atlas.sizes, none of the default sizes are
     * used. Each entry becomes a point whose x and y are that atlas's width and height.
     */
    private IPoint2D[] createAtlasSizes(JMObject<JMNode> cfg) {
        JMArray<JMNode> array = cfg != null ? (JMArray<JMNode>) cfg.get(ATLAS_SIZES) : null;
        if (array == null) {
            array = (JMArray<JMNode>) defaultCfg.get(ATLAS_SIZES);
        }
        IPoint2D[] res = new IPoint2D[array.size()];
        for (int i = 0; i < array.size(); i++) {
            res[i] = JMM.point2D(array.get(i));
        }
        return res;
    }

    /**
     * Replaces every "$" in the template with a 1-based index; prefix "img/", id "shot_7_1" and
     * template "_$.png" give "img/shot_7_1_1.png" and "img/shot_7_1_2.png" for amount 2.
     */
    protected String[] createAtlasPaths(String expression, int amount) {
        String[] paths = new String[amount];
        for (int i = 1; i <= amount; i++) {
            paths[i - 1] = urlPrefix + id + expression.replace("$", String.valueOf(i));
        }
        return paths;
    }

    protected Map<String, ImageResource> createImagesMap(String[] paths) {
        Map<String, ImageResource> images = new HashMap<String, ImageResource>();
        for (String path : paths) {
            ImageResource resource = new ImageResource(path);
            images.put(path, resource);
            // An image already registered under this path stays in the provider, while the local
            // map still keeps the new resource.
            if (provider.getImage(path) == null) {
                provider.addImage(path, resource);
            }
        }
        return images;
    }

    protected Map<String, Slice> createSlicesMap(Map<String, ImageResource> images, String[] paths, IPoint2D[] sizes) {
        // LinkedHashMap keeps slices in atlas order, and getSlices returns them in that order;
        // imagesMap is a HashMap, so getImages has no set order.
        Map<String, Slice> slices = new LinkedHashMap<String, Slice>();
        for (int i = 0; i < paths.length; i++) {
            String path = paths[i];
            ImageResource res = images.get(path);
            // sizes[i] pairs with paths[i], and the float coordinates are truncated to whole
            // pixels.
            int width = (int) sizes[i].x();
            int height = (int) sizes[i].y();
            Slice slice = new Slice(res.image(), width, height);
            slice.setResource(res);
            slices.put(path, slice);
            if (provider.getSlice(path) == null) {
                provider.addSlice(path, slice);
            }
        }
        return slices;
    }

    public String getId() {
        return id;
    }

    public String getScript() {
        return script;
    }

    public int getFrameLimit() {
        return frameLimit;
    }

    public int getCurrentFrame() {
        return currentFrame;
    }

    public float getDuration() {
        return 0;
    }

    public Map<String, ImageResource> getImagesMap() {
        return imagesMap;
    }

    public Collection<ImageResource> getImages() {
        return imagesMap.values();
    }

    public Map<String, Slice> getSlicesMap() {
        return slicesMap;
    }

    public Collection<Slice> getSlices() {
        return slicesMap.values();
    }
}
