/*
 * A variant of the atlas loader whose page images come from files supplied directly rather than
 * from a directory. setLocalFiles records each file's name and URL. parse then points each page
 * image at the URL recorded under its name, so setLocalFiles must run before the atlas is
 * prepared.
 */
package com.bralevo.ngm.uicore.resources.graphics;

import com.bralevo.ngm.uicore.platform.tools.FileData;
import com.bralevo.ngm.uicore.resources.ImageResource;
import com.bralevo.ngm.uicore.resources.ResourcesBatch;
import com.bralevo.utils.concurrent.Future;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GDXLocalAtlasResource extends GDXImageAtlasResource {

    private Map<String, String> imageResources = new HashMap();

    public void setLocalFiles(List<Future> files) {
        for (Future file : files) {
            FileData data = (FileData) file.data();
            imageResources.put(data.getName(), data.getUrl());
        }
    }

    @Override
    protected void parse(String src) {
        ImageAtlas atlas = new GDXAtlasParser(src).parse();
        setAtlas(atlas);
        ResourcesBatch batch = new ResourcesBatch() {
            @Override
            protected void finish() {
                if (hasException()) {
                    setException(getException());
                } else {
                    setReady();
                }
            }
        };
        List images = new ArrayList();
        for (ImageAtlas.Page page : atlas.getPages()) {
            ImageResource img = page.getResource();
            // The image's current URL is the key looked up among the names recorded by
            // setLocalFiles.
            String name = img.getUrl();
            String url = imageResources.get(name);
            img.setUrl(url);
            images.add(img);
        }
        batch.proceed(images);
    }
}
