/*
 * Holds a weakly referenced view and the data pulled from a smart object's props JSON. setSoProps
 * takes the "selectedVar" string as HTML and, when it carries the mobile image template marker,
 * reads the URL-decoded "Image URL" and "Image Link" values under params.html. The preview methods
 * rebuild a {"params": ...} object from preview data and run it through the same image extractors,
 * choosing what to return by the current view's type.
 */
package com.weldevex.dyjshandler;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.str.DYStrUtils;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds data about the smart object that is being displayed.
 */
public class DYSmartObjDataHolder {
    /**
     * Weak, so this holder does not keep the view alive; getView and isWebView see null once it is
     * collected.
     */
    private WeakReference<View> mViewRef;
    /**
     * Id of the currently held view, compared in setView; stays 0 when constructed with a null
     * view.
     */
    private int mId;
    private String mSmartObjID;
    private String mHTMLCode;
    private String mFallbackURL;
    private JSONObject mSoProps;
    private String mImageURL;
    private String mImageLink;

    public String getSmartObjID() {
        return mSmartObjID;
    }

    public void setSmartObjID(String smartObjID) {
        mSmartObjID = smartObjID;
    }

    public String getFallbackURL() {
        return mFallbackURL;
    }

    public void setFallbackURL(String str) {
        mFallbackURL = decodeURL(str);
    }

    /**
     * On a decoding error the input is returned unchanged; for example "a%20b" becomes "a b".
     */
    private String decodeURL(String str) {
        try {
            str = URLDecoder.decode(str, "UTF-8");
        } catch (Exception ex) {
            //ignore
        }
        return str;
    }

    public String getHTMLCode() {
        return mHTMLCode;
    }

    public String getImageLink() {
        return mImageLink;
    }

    public String getImageURL() {
        return mImageURL;
    }

    public DYSmartObjDataHolder(View view) {
        mViewRef = new WeakReference<>(view);
        if (null != view) {
            mId = view.getId();
        }
    }

    public View getView() {
        return mViewRef.get();
    }

    public JSONObject getSoProps() {
        return mSoProps;
    }

    /**
     * The props are stored even when extraction throws; the error is logged and the HTML and image
     * fields keep their earlier values.
     */
    public void setSoProps(JSONObject props) {
        try {
            if (props != null && props.length() > 0) {
                setHTML(props, props.getString("selectedVar"));
            }
        }catch (Exception e){
            DYLogger.e(e, DYStrUtils.buildStr("Failed to extract data from smart object error=", e.getMessage()));
        }
        mSoProps = props;
    }

    private void setHTML(JSONObject props, String html){
        if(html != null){
            mHTMLCode = html;
        }

        // If the URL lookup throws, the link lookup is skipped as well, so both keep their earlier
        // values.
        if(html.contains("!--DY_MOBILE_IMAGE_TEMPLATE--")){
            try {
                mImageURL = getImageURL(props);
                mImageLink = getImageLink(props);
            }catch (Exception e){
                //ignore . set url will not be possible
            }
        }
    }

    private String getImageLink(JSONObject props) throws JSONException {
        JSONObject link = props.getJSONObject("params")
                .getJSONObject("html")
                .getJSONObject("Image Link");
        return decodeURL(link.getString("value"));
    }

    private  String getImageURL(JSONObject props) throws JSONException {
        JSONObject link = props.getJSONObject("params")
                .getJSONObject("html")
                .getJSONObject("Image URL");

        String url = decodeURL(link.getString("value"));

        if (!url.contains("http")){
            url = "https:" + url;
        }

        return url;
    }

    /**
     * A view with the same id as the held one does not replace the reference, even if it is a
     * different instance.
     */
    public void setView(View view) {
        if (null == view) {
            return;
        }

        int id = view.getId();
        if (mId != id) {
            mId = id;
            mViewRef = new WeakReference<>(view);
        }
    }

    public boolean isWebView() {
        return mViewRef.get() instanceof WebView;
    }

    /**
     * ImageView yields the image URL from preview params, WebView the decoded "selectedVar"; any
     * other view or any error yields null.
     */
    public String getPreviewData(JSONObject previewData) {
        String str = null;

        try {
            if (getView() instanceof ImageView) {
               str = getImageURL(createDataFromPreview(previewData));

            } else if (getView() instanceof WebView) {
                str = decodeURL(previewData.getString(("selectedVar")));
            }
        } catch (Exception e) {
            DYLogger.e(e);
        }
        return str;
    }

    public String getPreviewImageLink(JSONObject previewData) {
        String str = null;

        try {
            if (getView() instanceof ImageView) {
                str = getImageLink(createDataFromPreview(previewData));
            }
        } catch (Exception e) {
            //ignore . set url will not be possible
        }
        return str;
    }

    /**
     * The decoded params string is inserted raw as the JSON value, so it must itself be valid
     * JSON; the result has the same shape as props for getImageURL and getImageLink.
     */
    private JSONObject createDataFromPreview(JSONObject previewData) throws JSONException {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"")
                .append("params")
                .append("\"")
                .append(":")
                .append(decodeURL(previewData.getString("params")));
        sb.append("}");
        return new JSONObject(sb.toString());
    }
}
