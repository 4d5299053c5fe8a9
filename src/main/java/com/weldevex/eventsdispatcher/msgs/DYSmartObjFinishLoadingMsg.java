/*
 * Reports that a smart object finished loading, either for one view with one data string or for
 * several views with a list of data strings. Each constructor fills only its own fields, so the
 * other form's getters return null. getView works only with the single-view constructor.
 */
package com.weldevex.eventsdispatcher.msgs;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DYSmartObjFinishLoadingMsg implements DYEventBaseMsgItf {

    private String mObjId;
    private String mData;
    private WeakReference<View> mViewRef;
    private ArrayList<String>mDataList;
    private ArrayList<WeakReference<View>> mViews;

    public DYSmartObjFinishLoadingMsg(String objId , String data , View view )
    {
        mObjId = objId;
        mData = data;
        mViewRef = new WeakReference<>(view);

    }

    /**
     * The lists are stored as given and not copied, so changes the caller makes later show through
     * the getters.
     */
    public DYSmartObjFinishLoadingMsg(String objId, ArrayList<String> data, ArrayList<WeakReference<View>> views)
    {
       mObjId = objId;
       mDataList = data;
       mViews = views;
    }

    public String getSmartObjId()
    {
        return mObjId;
    }

    public String getData()
    {
        return mData;
    }

    public View getView()
    {
        return mViewRef.get();
    }



   public ArrayList<String> getDataList()
   {
       return mDataList;
   }

   public ArrayList<WeakReference<View>> getViews()
   {
       return mViews;
   }

}
