/*
 * Image resource that fetches its url through PlayN's remote image loader and finishes on the
 * image callback.
 */
package com.bralevo.ngm.uicore.resources;

import playn.core.Image;
import playn.core.PlayN;
import playn.core.util.Callback;

public class LocalImageResource extends DataLoadableResource<Image> {


    @Override
    public Type getResourceType() {
        return Type.IMAGE;
    }

    @Override
    protected void prepareResource() {
        // The loading image is stored in data right away, before the callback later passes the
        // finished image to setData.
        data = PlayN.assets().getRemoteImage(getUrl());
        data.addCallback(new Callback<Image>() {
            @Override
            public void onSuccess(Image result) {
                setData(result);
            }

            @Override
            public void onFailure(Throwable cause) {
                setException(cause);
            }
        });
    }

}
