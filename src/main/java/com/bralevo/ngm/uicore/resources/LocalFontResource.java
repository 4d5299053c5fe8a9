/*
 * Font resource that registers a system font under its id and url through Fonts, finishing with
 * the callback's string result or its failure cause.
 */
package com.bralevo.ngm.uicore.resources;

import com.bralevo.ngm.uicore.project.Fonts;

import playn.core.util.Callback;

public class LocalFontResource extends DataLoadableResource<String> {

    public LocalFontResource() {
    }

    @Override
    public LocalFontResource.Type getResourceType() {
        return Type.FONT;
    }

    @Override
    protected void prepareResource() {
        // Success goes to setData and failure to setException, which releases waiting handlers
        // with ERROR.
        Fonts.registerSystemFont(getId(), getUrl(), new Callback<String>() {
            @Override
            public void onSuccess(String result) {
                setData(result);
            }

            @Override
            public void onFailure(Throwable cause) {
                setException(cause);
            }
        });
    }

}
