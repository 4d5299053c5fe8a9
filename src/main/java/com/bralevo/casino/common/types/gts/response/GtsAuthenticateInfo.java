/*
 * Authentication result holding one token, with a toString that never prints a non-null token in
 * full.
 */
package com.bralevo.casino.common.types.gts.response;

import com.bralevo.core.common.types.api.IInfo;

public class GtsAuthenticateInfo implements IInfo {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("GtsAuthenticateInfo [");
        builder.append("token=");
        // A null token prints as the literal null, so the substring calls below never see null.
        if(token == null) {
            builder.append("null");
        } else {
            // A token longer than 8 chars shows its first and last three, e.g. abcdefghijkl prints
            // as abc..jkl.
            if(token.length() > 8) {
                builder.append(token.substring(0,3));
                builder.append("..");
                builder.append(token.substring(token.length()-3));
            } else {
                // A token of 8 chars or fewer shows only its length, e.g. a 5-char token prints as
                // (5).
                builder.append("(");
                builder.append(token.length());
                builder.append(")");
            }
        }
        builder.append("]");
        return builder.toString();
    }
}
