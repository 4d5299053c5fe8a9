/*
 * Holds a parsed atlas: an ordered list of pages, each owning one image resource and the regions
 * cut from it, plus an index from region id to every region with that id. Pages are added through
 * addPage and regions through Page.addRegion, which writes to both the page and the atlas-wide
 * index. createPage and createRegion are the hooks for subclasses.
 */
package com.bralevo.ngm.uicore.resources.graphics;

import com.bralevo.ngm.uicore.graphic.fill.Repetition;
import com.bralevo.ngm.uicore.resources.ImageResource;
import com.bralevo.ngm.uicore.resources.Slice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import playn.core.Image;

public class ImageAtlas {

    private List<Page> pages = new ArrayList();
    /**
     * Each id maps to a list, because several regions may share an id; the list keeps the order in
     * which they were added.
     */
    private Map<String, List<Region>> regions = new HashMap();

    public Page addPage(String id) {
        Page page = createPage(id);
        pages.add(page);
        return page;
    }

    public List<Page> getPages() {
        return pages;
    }

    protected Page createPage(String id) {
        return new Page(id);
    }

    public List<Region> getRegions(String id) {
        return regions.get(id);
    }

    /**
     * Returns null for an unknown id; an n outside the list's range throws
     * IndexOutOfBoundsException.
     */
    public Region getRegion(String id, int n) {
        List<Region> regions = getRegions(id);
        return regions == null ? null : regions.get(n);
    }

    public Region getRegion(String id) {
        return getRegion(id, 0);
    }

    public static class Region extends Slice {

        private Page owner;

        /**
         * The region draws from its page's image resource, so every region of a page shares that
         * one image.
         */
        public Region(Page owner, String id) {
            this.owner = owner;
            setId(id);
            setResource(owner.getResource());
        }

    }

    /**
     * Page is an inner class, so each page belongs to one atlas and addRegion can reach that
     * atlas's index.
     */
    public class Page {

        private String id;
        private int width;
        private int height;
        private Repetition repeat = Repetition.ONE;
        // GL_LINEAR
        private int minFilter = 9729;
        private int magFilter = 9729;

        private List<Region> pageRegions = new ArrayList();

        private ImageResource imageSource;

        public Page(String id) {
            this.id = id;
            imageSource = new ImageResource(id);
        }

        public String getId() {
            return id;
        }

        public ImageResource getResource() {
            return imageSource;
        }

        public Image getImage() {
            return getResource().image();
        }

        public void setSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public List<Region> getRegions() {
            return pageRegions;
        }

        public Region addRegion(String id) {
            Region rgn = createRegion(id);
            pageRegions.add(rgn);
            List<Region> regions = ImageAtlas.this.regions.get(id);
            if (regions == null) {
                regions = new ArrayList();
                ImageAtlas.this.regions.put(id, regions);
            }
            regions.add(rgn);
            return rgn;
        }

        protected Region createRegion(String id) {
            return new Region(this, id);
        }
    }
}
