/*
 * Describes a rectangular region of a source image that is resolved lazily from an ImageResource,
 * with a source position and original size, a destination size, border and insets, an offset, flip
 * and rotation. It is configured through setup from a JM config object, or through the copy and
 * region constructors. Most setters end in invalidate, which bumps a version counter, drops the
 * cached UV map and requests a stage repaint. The subimage region and the UV map are cached and
 * rebuilt on demand after changes. getRgb maps a destination pixel back to a source pixel, taking
 * offset, scale, rotation and flip into account.
 */
package com.bralevo.ngm.uicore.resources;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.FlipDir;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.RadialDir;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.ObservableBase;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.Dynamic;

import playn.core.Image;
import playn.core.util.Callback;

/**
 * Image slices.
 */
@Dynamic(Dynamic.Type.INHERITORS)
public class Slice extends ObservableBase implements ConfigurableResource {

    private static final Log logger = Logger.getLogger(Slice.class);

    /**
     * Shared placeholder instance; it always reports ready, measures 1x1 and draws G2D's empty
     * image.
     */
    public static final Slice EMPTY = new Empty();

    /**
     * Keys read by setup; getConfig writes back only pos, size, border and insets.
     */
    public interface CFG {
        String ID = "id";
        String IMAGE = "image";
        String POS = "pos";
        String SIZE = "size";
        String SIZEDST = "size-dst";
        String BORDER = "border";
        String INSETS = "insets";
        String FLIP = "flip";
        String MIRROR = "mirror";
        String OFFSET = "offset";
        String ROTATION = "rotation";
    }

    /*
     * UV map for default sprite rotation
     */
    private static final float[] uvNoRotate = {
            1, 1,
            0, 1,
            0, 0,
            1, 0};

    /**
     * Each corner is the next corner of uvNoRotate: index 0 here is (0,1), which is index 1 there.
     */
    private static final float[] uvRotateCW = {
            0, 1,
            0, 0,
            1, 0,
            1, 1};

    /**
     * Each corner is the previous corner of uvNoRotate: index 0 here is (1,0), which is the last
     * corner there.
     */
    private static final float[] uvRotateCCW = {
            1, 0,
            1, 1,
            0, 1,
            0, 0};

    /** assigned resource id */
    private String id;

    /** parent image */
    private ImageResource source;

    /** source image */
    private Image image;

    /** current subimage */
    private Image.Region subimage;

    /**
     * One-element buffer that getRgb reuses, allocated on the first pixel read.
     */
    private int[] tmpRGBArray;

    /**
     * Error while loading
     */
    private Throwable error;

    // position of the slice in the parent image
    private Point2D pos = new Point2D(0, 0);
    // size of the slice (instead of original size)
    private Point2D size = new Point2D(1, 1);

    /** original slice size*/
    private Point2D sizeSrc = new Point2D(1, 1);

    /** handle image as a border image */
    private boolean isBorder = false;
    /** border insets */
    private Insets border = Insets.EMPTY;
    /** paddings around border image */
    private Insets insets = Insets.EMPTY;

    /** sprite position offset.
     * Needs when size-dst of sprite less then original size.
     * Then original size should be inside size-dst */
    private Point2D offset = new Point2D(0, 0);

    /** flip settings */
    private FlipDir flip = null;
    /**
     * Null means unrotated; only CLOCKWISE and COUNTERCLOCKWISE change the UV map or getRgb.
     */
    private RadialDir rotation = null;

    /** border cache flag */
    private boolean isBorderCache = false;

    /**
     * Cached result of calculateUV; invalidate sets it to null and getUvMap rebuilds it.
     */
    private float[] uvMap = null;

    /**
     * Incremented by every invalidate, so observers can compare versions to detect changes.
     */
    private int ver = 0;


    public Slice() {}

    /**
     * Creates a copy of the given slice.
     * @param src source slice
     */
    public Slice(Slice src) {
        // The image is set before the resource; source is still null here, so setResource only
        // invalidates and the copied image is kept. Position and sizes are copied into this
        // slice's own points, while the Insets objects are shared.
        setOriginalImage(src.getOriginalImage());
        setOriginalSize(src.getOriginalSize());
        setBorder(src.getBorder());
        setInsets(src.getInsets());
        setId(src.getId());
        setResource(src.getResource());
        setPos(src.pos());
        setSize(src.size());
        setOffset(src.offset().x(), src.offset().y());
        setFlip(src.getFlip());
        setRotation(src.getRotation());
    }

    /** System{@link Image.Region image region} constructor. */
    public Slice(Image src, int x, int y, int w, int h) {
        // setPos rejects negative coordinates and setSize rejects values below 1, so a bad region
        // fails here with IllegalArgumentException.
        setOriginalImage(src);
        setPos(x, y);
        setOriginalSize(w, h);
        setSize(w, h);
    }

    /** Simplified {@link Image.Region image region} constructor. */
    public Slice(Image src, int w, int h) {
        this(src, 0, 0, w, h);
    }

    @Override
    public void setup(JMObject<JMNode> config) {
        // Order matters: SIZE sets both the original and the destination size, and SIZEDST then
        // overrides only the destination size. A missing SIZE is only logged, and the slice keeps
        // its default 1x1. An unknown image id is logged and leaves the current resource
        // unchanged.
        if(config.contains(CFG.ID))
            setId(config.getString(CFG.ID));
        if(config.contains(CFG.IMAGE)) {
            final String id = config.getString(CFG.IMAGE, null);
            final ImageResource res = Resources.image(id);
            if(res != null) setResource(res);
            else logger.error("Can't setup slice #"+getId()+", image #"+id+" not found");
        }
        // check required properties
        if(!config.contains(CFG.SIZE)) {
            logger.error("Invalid slice config detected. Slice #"+getId()+", size param is required");
        }

        if(config.contains(CFG.POS))
            setPos(JMM.point2D(config.get(CFG.POS)));

        if(config.contains(CFG.SIZE)) {
            IPoint2D size = JMM.point2D(config.get(CFG.SIZE));
            setSize(size);
            setOriginalSize(size);
        }

        if(config.contains(CFG.SIZEDST))
            setSize(JMM.point2D(config.get(CFG.SIZEDST)));
        if(config.contains(CFG.BORDER)) {
            setBorder(new Insets(config.get(CFG.BORDER)));
        }
        if(config.contains(CFG.INSETS)) {
            setInsets(new Insets(config.get(CFG.INSETS)));
        }

        if(config.contains(CFG.FLIP)) {
            setFlip(FlipDir.parse(config.getString(CFG.FLIP), null));
        }

        if(config.contains(CFG.ROTATION)) {
            setRotation(RadialDir.parse(config.getString(CFG.ROTATION), null));
        }

        if(config.contains(CFG.OFFSET)) {
            // Mutates the offset point directly, without invalidate, because offset only affects
            // getRgb.
            offset.set(JMM.point2D(config.get(CFG.OFFSET)));
        }

        //TODO: Remove in release
        if(config.contains(CFG.MIRROR)) {
            logger.warn("!!! '"+CFG.MIRROR+"' slice config parameter is DEPRECATED AND WILL BE REMOVED. " +
                    "Use '"+CFG.FLIP+"' instead, valid values for "+CFG.FLIP+" are null, X, Y, XY.");
            // Applied after FLIP, so a valid MIRROR value overrides it: LANDSCAPE becomes flip Y
            // and any other parsed orientation becomes flip X.
            final Orientation dir = Orientation.parse(config.getString(CFG.MIRROR), null);
            if(dir != null) setFlip(dir == Orientation.LANDSCAPE ? FlipDir.Y : FlipDir.X);
        }
    }

    private float[] calculateUV() {
        // Null while the image is not loaded or has failed; getUvMap then retries on each call.
        if (!isReady()) {
            return null;
        }
        float px = x();
        float py = y();

        IPoint2D size = getOriginalSize();
        float w = size.x();
        float h = size.y();

        Image texture = getOriginalImage();

        // Calculate the UV mapping:
        // Coords (0 to 1) + (imageOffset + localOffset) / imageSize
        float[] uv = new float[8];
        // Reciprocals of the texture dimensions convert pixel coordinates into the 0..1 texture
        // range.
        float swidth = 1f / texture.width();
        float sheight = 1f / texture.height();

        // UV for unrotated texture
        float[] rotateUv = uvNoRotate;

        //set correct UV for rotated texture
        RadialDir rotation = this.getRotation();
        if (rotation == RadialDir.CLOCKWISE) {
            rotateUv = uvRotateCW;
        } else if (rotation == RadialDir.COUNTERCLOCKWISE) {
            rotateUv = uvRotateCCW;
        }

        boolean xflip = false;
        boolean yflip = false;

        // calculate flip from originalImage
        FlipDir imageFlip = texture.flipDir();
        if (imageFlip != null) {
            xflip = imageFlip.x();
            yflip = imageFlip.y();
        }

        // calculate flip from slice
        FlipDir sliceFlip = this.getFlip();
        if (sliceFlip != null) {
            // XOR combines the texture's own flip with the slice flip, so flipping X on both
            // cancels out.
            xflip ^= sliceFlip.x();
            yflip ^= sliceFlip.y();
        }

        // Example: texture 100x50, pos (10,20), original size 30x10, first unrotated corner (1,1)
        // gives u=(30+10)/100=0.4 and v=(10+20)/50=0.6. With X flip, u becomes 1-0.4=0.6, mirrored
        // across the whole texture range.
        for (int i = 0; i < 8; i += 2) {
            uv[i] = (rotateUv[i] * w + px) * swidth;
            uv[i + 1] = (rotateUv[i + 1] * h + py) * sheight;
            if (xflip) {
                uv[i] = 1 - uv[i];
            }
            if (yflip) {
                uv[i + 1] = 1 - uv[i + 1];
            }
        }

        return uv;
    }

    public float[] getUvMap() {
        // A null result is not cached as a value, so the computation runs again until the slice is
        // ready.
        if (uvMap == null) {
            uvMap = calculateUV();
        }

        return uvMap;
    }

    /**
     * Returns slice configuration.
     * @return slice config
     */
    public JMNode getConfig() {
        // Used by toString. pos is omitted at the origin and size is omitted at 1x1. A missing
        // resource only produces a warning.
        JMBasicObject config = new JMBasicObject();
        if(getResource() == null) logger.warn("Undefined Source");
        if(x() != 0 || y() != 0) config.put(CFG.POS, JMM.jmNode(pos()));
        if(width() != 1 || height() != 1) config.put(CFG.SIZE, JMM.jmNode(size()));
        if(isBorder()) config.put(CFG.BORDER, Insets.strValue(border));
        if(getInsets() != null && getInsets() != Insets.EMPTY)
            config.put(CFG.INSETS, Insets.strValue(getInsets()));

        return config;
    }

    public IPoint2D getOriginalSize() {
        return sizeSrc;
    }

    public void setOriginalSize(IPoint2D size) {
        setOriginalSize(size.x(), size.y());
    }

    public void setOriginalSize(float w, float h) {
        // The subimage is cut with the original size, so it must be rebuilt. Unlike setSize, no
        // minimum is enforced here.
        sizeSrc.set(w, h);
        // invalidate subimage to apply new size
        subimage = null;
        invalidate();
    }

    public void setOffset(float x, float y) {
        // Does not invalidate, so the version and UV map stay unchanged.
        offset.set(x, y);
    }

    /**
     * Gets position offset.
     * @return position offset
     */
    public Point2D getOffset() {
        return offset;
    }

    public Point2D offset() {
        return getOffset();
    }

    public void setFlip(FlipDir flip) {
        // Flip and rotation do not clear the subimage, because it ignores them; they only affect
        // the UV map and getRgb.
        this.flip = flip;
        invalidate();
    }

    public FlipDir getFlip() {
        return flip;
    }

    public void setRotation(RadialDir rotation) {
        this.rotation = rotation;
        invalidate();
    }

    public RadialDir getRotation() {
        return rotation;
    }

    public Image getOriginalImage() {
        return getOriginalImage(true);
    }
    
    public Image getOriginalImage(boolean tryLoad) {
        // A cached image is returned as is. Otherwise a ready resource supplies its image. A
        // resource that is not ready is prepared only when tryLoad is set, and its image is stored
        // at once. With no resource, or with tryLoad false and a resource still loading, this
        // returns null.
        if(image == null) {
            final ImageResource res = getResource();
            if(res != null) {
                if(!res.isReady()) {
                    if(tryLoad) {
                        res.prepare(new Handler<LoadableResource>() {
                            @Override public void handle(LoadableResource res) {
                                // Once preparation finishes, invalidateImage clears the subimage
                                // and the error and invalidates the slice again.
                                invalidateImage();
                            }
                        });
                        // also, memorize image instance even if it's not loaded
                        setOriginalImage(res.image());
                    }
                }
                else setOriginalImage(res.image());
            }
        }
        return image;
    }

    public void setOriginalImage(Image img) {
        image = img;
        invalidateImage();
    }

    private void invalidateImage() {
        // The subimage and error are cleared before the callback is added, so a new image starts
        // with no stale region and no failure.
        subimage = null;
        // reset old error
        error = null;

        if(image != null) image.addCallback(new Callback<Image>() {
            @Override public void onSuccess(Image result) {
                // Invalidates only when the image reports load success.
                invalidate();
            }
            @Override public void onFailure(Throwable cause) {
                logger.error("Can't create slice '"+getId()+"', image load failed", cause);
                // A recorded error makes isReady(true) return false until the image is replaced.
                error = cause;
                invalidate();
            }
        });
        else invalidate();
    }

    public boolean isReady(boolean checkError) {
        return isReady(checkError, true);
    }

    public boolean isReady(boolean checkError, boolean tryLoad) {
        // Checking the error first returns false without resolving the image and so without
        // starting a load.
        if(checkError && hasError()) return false;
        final Image img = getOriginalImage(tryLoad);
        return img != null && img.isReady();
    }

    public boolean isReady() {
        return isReady(true);
    }

    public boolean hasError() {
        return error != null;
    }

    public Throwable getError() {
        return error;
    }

    public Image getImage() {
        return getSubImage();
    }

    protected Image getSubImage() {
        // The region is cut at pos with the original size, not the destination size; it stays null
        // while no image is available.
        if(subimage == null) {
            // ensure that source image is loaded
            final Image img = getOriginalImage();
            if(img != null) {
                // create subimage
                subimage = img.subImage(x(), y(), getOriginalSize().x(), getOriginalSize().y());
            }
        }
        return subimage;
    }

    public int getVersion() {
        return ver;
    }

    @Override
    protected void invalidate() {
        // Every change passes through here, so the version and the UV cache always move together
        // before the ObservableBase invalidation runs.
        ver += 1;
        uvMap = null;

        if (hasError()) {
            // request full repaint on any update-risky observers
            Stage.requestForceRepaint();
        } else {
            Stage.requestForceRepaint();
        }
        super.invalidate();
    }

    /**
     * Removes reference to source image (image should be disposed itself)
     */
    public void releaseImage() {
        // The texture is cleared only for a loaded image. setOriginalImage(null) then drops the
        // reference, so the next getOriginalImage resolves the image again from the resource.
        if (image != null && image.isReady()) {
            // clear OpenGl resources
            image.clearTexture();
        }

        setOriginalImage(null);
    }

    /* Border properties */

    public boolean isBorder() {
        return isBorder;
    }

    public Insets getBorder() {
        return border;
    }

    public void setBorder(Insets border) {
        this.border = border;
        // Border mode follows the insets: an empty border turns it off. No invalidate is issued.
        isBorder = !border.isEmpty();
    }

    public Insets getInsets() {
        return insets;
    }

    public void setInsets(Insets insets) {
        this.insets = insets;
    }

    public boolean isBorderCache() {
        return isBorderCache;
    }

    /* Slice dimensions */

    public IPoint2D pos() {
        return pos;
    }

    public float x() {
        return pos().x();
    }

    public float y() {
        return pos().y();
    }

    public void setPos(IPoint2D pos) {
        setPos(pos.x(), pos.y());
    }

    public void setPos(float x, float y) {
        // Validation runs before any mutation, so a rejected call leaves the position unchanged.
        if(x < 0 || y < 0) throw new IllegalArgumentException(this+" Slice frame pos can't be negative");
        this.pos.set(x, y);
        // invalidate subimage to apply new position
        subimage = null;
        invalidate();
    }

    public IPoint2D size() {
        return size;
    }

    public float width() {
        return size().x();
    }

    public float height() {
        return size().y();
    }

    public void setSize(IPoint2D size) {
        setSize(size.x(), size.y());
    }

    public void setSize(float w, float h) {
        // Validation runs before any mutation. The subimage is kept, because it depends on the
        // original size only.
        if(w < 1 || h < 1) throw new IllegalArgumentException(this+" Slice frame size must be greater than 0");
        this.size.set(w, h);
        invalidate();
    }

	/* Public properties */

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Same as {@link #getResource}.
     */
    public ImageResource getSource() {
        return getResource();
    }

    /**
     * Same as {@link #setResource}.
     */
    public void setSource(ImageResource src) {
        setResource(src);
    }

    public ImageResource getResource() {
        return source;
    }

    public void setResource(ImageResource src) {
        // Assigning the same instance does nothing. A first assignment only invalidates, which
        // keeps any image that was set directly.
        if(source != src) {
            final boolean replaced = source != null;
            source = src;
            // An image resolved from the previous resource is dropped, so the new resource's
            // image is resolved on next use.
            if(replaced) setOriginalImage(null);
            else invalidate();
        }
    }

    /* Image-specific helpers */

    /**
     * Returns result rectangle (place & dimensions) for the image with specified settings (position, size, etc.) on the screen.
     * Partial images (frames) are considered as if they were full size.
     */
    public Bounds getGraphicBounds(Bounds bounds) {
        // Expands bounds outward so that the content area, width() minus the insets width, fills
        // the given bounds. Example: width 20, insets width 4 and left 2, bounds minX 100 and
        // width 32 give sx=32/16=2, x=100-2*2=96 and w=32+4*2=40. Expects width() and height() to
        // exceed the insets sizes.
        final Insets ins = getInsets();
        final float offset_h = ins.width(), offset_v = ins.height();
        final float sx = bounds.width() / (width() - offset_h);
        final float sy = bounds.height() / (height() - offset_v);
        float x = bounds.minX() - ins.left() * sx;
        float y = bounds.minY() - ins.top() * sy;
        float w = bounds.maxX() - bounds.minX() + offset_h * sx;
        float h = bounds.maxY() - bounds.minY() + offset_v * sy;
        return bounds.setFrame(x, y, w, h);
    }

    /**
     * Same horizontal computation as getGraphicBounds; only x and width of bounds are updated.
     */
    public void updateGraphicBoundsXW(Bounds bounds) {
        final Insets ins = getInsets();
        final float offset_h = ins.width();
        final float sx = bounds.width() / (width() - offset_h);
        float x = bounds.minX() - ins.left() * sx;
        float w = bounds.maxX() - bounds.minX() + offset_h * sx;
        bounds.setFrameXW(x, w);
    }

    /**
     * Same vertical computation as getGraphicBounds; only y and height of bounds are updated.
     */
    public void updateGraphicBoundsYH(Bounds bounds) {
        final Insets ins = getInsets();
        final float offset_v = ins.height();
        final float sy = bounds.height() / (height() - offset_v);
        float y = bounds.minY() - ins.top() * sy;
        float h = bounds.maxY() - bounds.minY() + offset_v * sy;
        bounds.setFrameYH(y, h);
    }

    /**
     * Returns available minimum width for scale.
     * @return minimum width
     */
    public float getMinWidth() {
        // Border slices keep one stretchable pixel between the border edges. Example: border width
        // 10 and insets width 4 give 7.
        if(!isBorder()) return 1;
        else return getBorder().width() - getInsets().width() + 1;
    }

    /**
     * Returns available minimum height for scale.
     * @return minimum height
     */
    public float getMinHeight() {
        if(!isBorder()) return 1;
        else return getBorder().height() - getInsets().height() + 1;
    }

    public Integer getRgb(int x, int y) {
        // x and y are destination pixels. Null is returned when the slice is not ready, has
        // failed, or the point lies outside the destination size.
        if (!isReady() ||
                hasError() ||
                x < 0 || y < 0 ||
                x >= width() || y >= height()) {
            return null;
        }

        if (tmpRGBArray == null) {
            tmpRGBArray = new int[1];
        }

        IPoint2D size = getOriginalSize();
        IPoint2D realSize = size();
        IPoint2D offset = getOffset();
        float scaleX = size.x() / realSize.x();
        float scaleY = size.y() / realSize.y();
        // Destination to source: subtract the offset, then scale by original over destination.
        // Example: original 32x32, destination 64x64, pixel (10,20) maps to source (5,10).
        float srcX = (x - offset.x()) * scaleX;
        float srcY = (y - offset.y()) * scaleY;
        float maskWidth = size.x() - 1;
        float maskHeight = size.y() - 1;
        // The offset can push the point outside the source area, and then no pixel is read.
        if (srcX < 0 || srcX >= size.x() || srcY < 0 || srcY >= size.y()) {
            return null;
        }

        RadialDir rotation = getRotation();
        if (rotation != null) {
            scaleX = size.x() / realSize.y();
            scaleY = size.y() / realSize.x();
            // The rotated cases recompute from the raw x and y with the axes swapped. Example
            // CLOCKWISE: original 32x16, destination 16x32 gives scales 1 and 1 and maskWidth 31,
            // so pixel (3,5) maps to source (26,3).
            switch(rotation) {
                case CLOCKWISE:
                    srcX = maskWidth - y * scaleX;
                    srcY = x * scaleY;
                    break;
                case COUNTERCLOCKWISE:
                    srcX = y * scaleX;
                    srcY = maskHeight - x * scaleY;
                    break;
                default:
                    break;
            }
        }
        FlipDir flip = getFlip();
        // Flip mirrors within the slice's own source bounds, after any rotation.
        if (flip != null) {
            switch(flip) {
                case X:
                    srcX = maskWidth - srcX;
                    break;
                case Y:
                    srcY = maskHeight - srcY;
                    break;
                case XY:
                    srcX = maskWidth - srcX;
                    srcY = maskHeight - srcY;
                    break;
                default:
                    break;
            }
        }

        // Coordinates are truncated to ints and read from the subimage, so they are relative to
        // pos.
        getImage().getRgb((int)srcX, (int)srcY, 1, 1, tmpRGBArray, 0, 1);

        return tmpRGBArray[0];
    }


    /* Object */

    @Override
    public String toString() {
        // Goes through getConfig, so printing a slice without a resource also logs the warning,
        // including from exception messages in setPos and setSize.
        return JMM.format(getConfig());
    }

    // Empty slice placeholder
    public static class Empty extends Slice {

        /**
         * Only the no-argument overloads are replaced; getOriginalImage(boolean) and
         * isReady(boolean) still run the base resolution.
         */
        @Override
        public Image getOriginalImage() {
            return G2D.emptyImage();
        }

        @Override
        protected Image getSubImage() {
            return G2D.emptyImage();
        }

        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public float width() {
            return 1;
        }

        @Override
        public float height() {
            return 1;
        }

        /**
         * Does nothing, so releasing the shared EMPTY instance leaves it usable.
         */
        @Override
        public void releaseImage() {

        }
    }
}
