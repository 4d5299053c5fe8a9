package com.bralevo.ngm.uicore.common;

/**
 * The interface determines a handler function for a loader operation for any type of content.
 * The handler determines functions to call on start, progress, finishing and cancelling loading
 * of a content. 
 *
 */
public interface LoadHandler<T> {

    /** 
     * Called each time when loading of a content starts. 
     * 
     * @param content the content used (is loaded)
     */
    void onStart(T content);

    /** 
     * Called when a content has loaded successfully.
     * 
     * @param content the content loaded
     */
    void onFinish(T content);
    
    /** 
     * Called when loading of a content is cancelled.
     * 
     * @param content the content used (is loaded)
     */
    void onCancel(T content);

    /** 
     * Called to notify the handler of loading progress.
     * 
     * @param content the content used (is loaded)
     * @param loaded the amount loaded
     * @param total the total amount of the content
     */
    void onProgress(T content, float loaded, float total);
}
