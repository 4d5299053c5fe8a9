/*
 * Describes one gaming context, identified by a numeric code, across three dimensions: games,
 * client types and client platforms. Each dimension has an all-selected flag next to a list of
 * chosen names. Every setter returns this, so a context can be built in one chain.
 */
package com.bralevo.leaderboards.common.types.domain;

import com.bralevo.core.common.types.api.IInfo;

import java.util.List;

public class GamingContextDetails implements IInfo {
    /**
     * A primitive long, so an unset code reads 0.
     */
    private long code;
    /**
     * Independent of selectedGames; nothing here stops the flag being true while the list also has
     * entries, so readers must decide which one takes precedence.
     */
    private boolean allGamesSelected;
    /**
     * Null until set; the setter stores the caller's list itself, so outside changes remain
     * visible.
     */
    private List< String > selectedGames;
    /**
     * Follows the same flag-plus-list rule as the games dimension.
     */
    private boolean allClientTypesSelected;
    private List< String > selectedClientTypes;
    /**
     * Follows the same flag-plus-list rule; all three flags default to false.
     */
    private boolean allClientPlatformsSelected;
    private List< String > selectedClientPlatforms;

    public boolean getAllGamesSelected() {
        return allGamesSelected;
    }

    public GamingContextDetails setAllGamesSelected( boolean allGamesSelected ) {
        this.allGamesSelected = allGamesSelected;
        return this;
    }

    public List< String > getSelectedGames() {
        return selectedGames;
    }

    public GamingContextDetails setSelectedGames( List< String > selectedGames ) {
        this.selectedGames = selectedGames;
        return this;
    }

    public boolean getAllClientTypesSelected() {
        return allClientTypesSelected;
    }

    public GamingContextDetails setAllClientTypesSelected( boolean allClientTypesSelected ) {
        this.allClientTypesSelected = allClientTypesSelected;
        return this;
    }

    public List< String > getSelectedClientTypes() {
        return selectedClientTypes;
    }

    public GamingContextDetails setSelectedClientTypes( List< String > selectedClientTypes ) {
        this.selectedClientTypes = selectedClientTypes;
        return this;
    }

    public boolean getAllClientPlatformsSelected() {
        return allClientPlatformsSelected;
    }

    public GamingContextDetails setAllClientPlatformsSelected( boolean allClientPlatformsSelected ) {
        this.allClientPlatformsSelected = allClientPlatformsSelected;
        return this;
    }

    public List< String > getSelectedClientPlatforms() {
        return selectedClientPlatforms;
    }

    public GamingContextDetails setSelectedClientPlatforms( List< String > selectedClientPlatforms ) {
        this.selectedClientPlatforms = selectedClientPlatforms;
        return this;
    }

    public long getCode() {
        return code;
    }

    public GamingContextDetails setCode( long code ) {
        this.code = code;
        return this;
    }
}
