package com.bralevo.unified.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView

import io.reactivex.Completable

import java.io.File

/**
 * Common contract for an image-loading backend bound to one ImageView type.
 */
internal interface ImageProviderAbstractClass<T : ImageView> {
    /**
     * Download and save in local storage
     *
     * @param context Context of the caller view
     * @param urls List of Strings containing the urls of the desired images to be prefetched
     */
    fun prefetchImages(context: Context, vararg urls: String): Completable

    /**
     * Load image from a local file.
     *
     * @param context Context
     * @param file File object of the image to be loaded
     * @return Bitmap
     */
    @Throws(Exception::class)
    fun getBitmap(context: Context, file: File): Bitmap

    /**
     * Load image using loading technology
     *
     * @param context Context of the caller view
     * @param url String url of the image to be prefetched
     * @return Bitmap image bitmap
     */
    @Throws(Exception::class)
    fun getBitmap(context: Context, url: String): Bitmap?

    /**
     * Load image using loading technology
     *
     * @param context Context of the caller view
     * @param url Uri of the image to be prefetched
     * @return Bitmap image bitmap
     */
    @Throws(Exception::class)
    fun getBitmap(context: Context, url: Uri): Bitmap?

    /**
     * Method used to drop an image view from the selected loading technology.
     *
     * @param view View which image object should be recycled.
     */
    fun recycleImage(view: T)

    /**
     * Used in place of [ImageView.setImageURI] calls.
     *
     * @param view the [ImageView] target onto which the desired image is set.
     * @param uri the [Uri] of the image.
     */
    fun setImageURI(view: T, uri: Uri)

    /**
     * Clear cache
     *
     * @param context Context of the caller view
     */
    fun clearCache(context: Context)
}
