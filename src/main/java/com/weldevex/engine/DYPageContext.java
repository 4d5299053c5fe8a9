/*
 * Builds and holds the JSON page context, either from a language, one of the numeric context-type
 * constants and a data array, or from an object the caller has already made. The context is read
 * back through getContext and shown by toString.
 */
package com.weldevex.engine;

import com.weldevex.dyutils.str.DYStrUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DYPageContext {

    /**
     * Context-type codes 0 to 8 for the first constructor; getKeyName turns each code into its
     * constant's name.
     */
    public final static int ALL_CONTEXTS = 0;
    public final static int HOMEPAGE = 1;
    public final static int CATEGORY = 2;
    public final static int PRODUCT = 3;
    public final static int POST = 4;
    public final static int CART = 5;
    public final static int EMAIL = 6;
    public final static int SEARCH = 7;
    public final static int OTHER = 8;

    private JSONObject mContext;

    /**
     * Stores the type as its name, not its number, and an empty array when data is null; a
     * JSONException leaves the context null, so getContext can then return null.
     */
    public DYPageContext(String language, int contextType, JSONArray data) {

        try {
            mContext = new JSONObject();

            mContext.put("lng", language);
            mContext.put("type", getKeyName(contextType));
            mContext.put("data", (data == null) ? new JSONArray() : data);
        } catch (JSONException e) {
            mContext = null;
        }

    }

    /**
     * Keeps the given object itself, so later changes by the caller show through getContext and
     * toString.
     */
    public DYPageContext(JSONObject userContext) {
        mContext = userContext;
    }

    @Override
    public String toString() {
       return DYStrUtils.buildStr("DYPageContext: ", mContext);
    }

    public JSONObject getContext() {
        return mContext;
    }

    /**
     * Any code outside 0 to 8 falls through the empty default and yields UNKNOWN; for example 3
     * gives PRODUCT and 42 gives UNKNOWN.
     */
    public static String getKeyName(int contextType) {
        switch (contextType) {
            case ALL_CONTEXTS:
                return "ALL_CONTEXTS";
            case HOMEPAGE:
                return "HOMEPAGE";
            case CATEGORY:
                return "CATEGORY";
            case PRODUCT:
                return "PRODUCT";
            case POST:
                return "POST";
            case CART:
                return "CART";
            case EMAIL:
                return "EMAIL";
            case SEARCH:
                return "SEARCH";
            case OTHER:
                return "OTHER";
            default:

        }
        return "UNKNOWN";
    }
}
