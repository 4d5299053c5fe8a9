/*
 * Wraps one nickname string with no normalisation, so a caller checking whether a nickname exists
 * must test for both null and the empty string.
 */
package com.bralevo.system.common.types.api.security.authentication;

import com.bralevo.core.common.types.api.IInfo;

/**
 * The player's nickname; empty or null when none was chosen yet.
 */
public class NicknameInfo implements IInfo {

    private static final long serialVersionUID = 1L;

    private String nickname;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public String toString() {
        return "NicknameInfo [nickname=" + nickname + "]";
    }
}
