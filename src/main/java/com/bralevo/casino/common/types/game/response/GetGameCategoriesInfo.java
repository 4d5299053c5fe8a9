/*
 * Carries the game categories as a single string.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.core.common.types.api.IInfo;

public class GetGameCategoriesInfo implements IInfo {

    private String categories;

    /**
     * The accessors are final, so a subclass cannot change how categories is read or written.
     */
    public final String getCategories() {
        return categories;
    }

    public final void setCategories(String categories) {
        this.categories = categories;
    }

    @Override
    public String toString() {
        return "GetGameCategoriesInfo [categories=" + categories + "]";
    }
}
