/*
 * Describes a request to load a smart object into one view or several, with matching fallback
 * URLs. The first constructor keeps one view and one fallback. The second keeps lists of both and
 * sets isMultiViews, which tells readers whether to use getView and getFallBack or getViews and
 * getMultiFallBack. Views are held weakly, so a view can be collected and its reference then
 * yields null.
 */
package com.weldevex.eventsdispatcher.msgs;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public class DYLoadSmartObjectMsg implements  DYEventBaseMsgItf {

    private String mSmartObjId;
    private WeakReference<View> mWebViewWeekRef;
    private String mFallBackUrl;
    private boolean mMultiViews;
    private ArrayList<WeakReference<View>> mViews;
    private ArrayList<String> mFallbackurls;

    public DYLoadSmartObjectMsg (String smartObjId,View view,String fallBack)
    {
        mSmartObjId = smartObjId;
        mWebViewWeekRef = new WeakReference<>(view);
        mFallBackUrl = fallBack;

    }

    public boolean isMultiViews() {
        return mMultiViews;
    }

    public ArrayList<WeakReference<View>> getViews() {
        return mViews;
    }



    public String getSmartObjId() {
        return mSmartObjId;
    }

    /**
     * Valid only for single-view messages; the multi-view constructor leaves this reference unset.
     */
    public View getView() {
        return mWebViewWeekRef.get();
    }

    public String getFallBack() {
        return mFallBackUrl;
    }

    public ArrayList<String> getMultiFallBack() {return mFallbackurls;}

    public DYLoadSmartObjectMsg(String uniqueId,View[] views , String[] multiFallBackUrls)
    {
        mSmartObjId = uniqueId;
        // multiFallBackUrls must be non-null, since Arrays.asList rejects a null array. The
        // ArrayList is a copy, so later changes to the array do not show here.
        mFallbackurls = new ArrayList<>(Arrays.asList(multiFallBackUrls));
        setViews(views);
        mMultiViews = true;
    }

    private void setViews(View[] views)
    {
        // A null or empty array leaves mViews null, not an empty list.
        if(views != null) {
            if(views.length > 0) {
                mViews = new ArrayList<>(views.length);
                for (View view : views) {
                    if (view != null) {
                        WeakReference<View> currView = new WeakReference<View>(view);
                        // Null views are skipped and later views are appended in order.
                        // Null entries shift positions apart from the fallback list.
                        mViews.add(currView);
                    }
                }
            }
        }
    }
}
