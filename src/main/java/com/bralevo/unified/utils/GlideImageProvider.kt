/*
 * Loads images into ImageView instances through Glide and offers cache clearing, view clearing,
 * synchronous bitmap fetching and background prefetching. Both setImageURI overloads go through
 * the nested builder. The builder collects settings, turns them into RequestOptions with resource
 * disk caching plus the chosen scaling and corner transformations, and starts the load into the
 * view when build is called. A builder can only come from forView, which supplies the view that
 * build needs. The getBitmap calls block the calling thread on a Glide future.
 */
package com.bralevo.unified.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileInputStream

class GlideImageProvider : ImageProviderAbstractClass<ImageView> {

    /**
     * Parses the string and delegates, so the image loads with the builder defaults: centre crop
     * and no corner rounding.
     */
    fun setImageURI(view: ImageView, uri: String) {
        val parsedUri = Uri.parse(uri)
        setImageURI(view, parsedUri)
    }

    override fun setImageURI(view: ImageView, uri: Uri) {
        ImageLoaderBuilder
                .forView(view)
                .path(uri)
                .build()
    }

    override fun clearCache(context: Context) {
        // The disk cache is cleared on a computation thread first, then memory is cleared on the
        // main thread. Glide expects disk clearing off the main thread and memory clearing on it.
        Completable
                .fromAction { Glide.get(context).clearDiskCache() }
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .andThen(Completable
                        .fromAction { Glide.get(context).clearMemory() }
                        .subscribeOn(AndroidSchedulers.mainThread()))
                .subscribe()
    }

    override fun recycleImage(view: ImageView) {
        // Cancels any pending load for the view and releases what Glide holds for it.
        Glide.with(view).clear(view)
    }

    override fun getBitmap(context: Context, url: String): Bitmap? {
        var bmp: Bitmap? = null
        var file: File
        val requestManager = Glide.with(context)
        val requestOptions = RequestOptions()
        if (url.endsWith(".9.png")) {
            requestOptions.dontTransform()
        }
        try {
            // Blocks until Glide provides the image as a file, then decodes it. Any exception is
            // logged and the method returns null.
            file = requestManager.asFile().load(url).apply(requestOptions).submit().get()
            bmp = BitmapFactory.decodeStream(FileInputStream(file))
        } catch (e: Exception) {
            Logger.e("FileNotFoundException $url")
        }
        return bmp
    }

    @Throws(Exception::class)
    override fun getBitmap(context: Context, url: Uri): Bitmap? = getBitmap(context, url.toString())

    @Throws(Exception::class)
    override fun getBitmap(context: Context, file: File): Bitmap {
        // Unlike the URL variants, failures here reach the caller rather than being logged.
        return BitmapFactory.decodeStream(FileInputStream(Glide.with(context).asFile().load(file).submit().get()))
    }

    override fun prefetchImages(context: Context, vararg urls: String): Completable {
        var completable: Completable
        // An empty list completes immediately without scheduling any work.
        if (urls.isEmpty()) {
            completable = Completable.complete()
        } else {
            // Starts an asynchronous Glide preload for each URL on an io thread. It completes once
            // the preloads are queued, not when the downloads finish.
            completable = Completable.create {
                for (url in urls) {
                    Glide.with(context)
                            .load(url)
                            .preload()
                }
                it.onComplete()
            }
                    .subscribeOn(Schedulers.io())
        }
        return completable
    }

    /**
     * Holds mutable settings for a single request. Unset fields fall back to defaults inside
     * build.
     */
    class ImageLoaderBuilder private constructor() {
        private var view: ImageView? = null
        private var uri: Uri? = null
        private var placeholder: Int = -1
        private var placeholderDrawable: Drawable? = null
        private var errorDrawable: Drawable? = null
        /**
         * A value of zero or less means no corner rounding is applied.
         */
        private var radius: Int = 0
        private var listener: RequestListener<Drawable>? = null
        private var priority: Priority? = null
        /**
         * When this is true, dontTransform is applied after the scaling and corner transforms and
         * removes them.
         */
        private var doNotTransform: Boolean = false
        private var fitCenter: Boolean = false
        /**
         * When this is null, rounding uses RoundedCorners on all corners instead of
         * RoundedCornersTransformation.
         */
        private var cornerType: RoundedCornersTransformation.CornerType? = null


        fun path(path: String): ImageLoaderBuilder {
            return path(Uri.parse(path))
        }

        fun path(uri: Uri): ImageLoaderBuilder {
            this.uri = uri
            return this
        }

        fun placeholder(placeholder: Int): ImageLoaderBuilder {
            this.placeholder = placeholder
            return this
        }

        fun placeholderDrawable(drawable: Drawable): ImageLoaderBuilder {
            this.placeholderDrawable = drawable
            return this
        }

        fun errorDrawable(drawable: Drawable): ImageLoaderBuilder {
            this.errorDrawable = drawable
            return this
        }

        fun radius(radius: Int): ImageLoaderBuilder {
            this.radius = radius
            return this
        }

        fun listener(listener: RequestListener<Drawable>): ImageLoaderBuilder {
            this.listener = listener
            return this
        }


        fun priority(priority: Priority): ImageLoaderBuilder {
            this.priority = priority
            return this
        }

        fun doNotTransform(doNotTransform: Boolean): ImageLoaderBuilder {
            this.doNotTransform = doNotTransform
            return this
        }

        fun fitCenter(): ImageLoaderBuilder {
            this.fitCenter = true
            return this
        }

        fun cornerType(cornerType: RoundedCornersTransformation.CornerType?): ImageLoaderBuilder {
            this.cornerType=cornerType
            return this
        }

        /**
         * Creates the Glide request and starts loading into the view. The view is non-null because
         * forView sets it.
         */
        fun build() {
            val requestOptions =  RequestOptions
                    .diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)

            this.placeholderDrawable?.let {
                requestOptions.placeholder(this.placeholderDrawable)
            }
            this.errorDrawable?.let {
                requestOptions.error(errorDrawable)
            }
            val transformations: Array<Transformation<Bitmap>>

            // Scaling runs before rounding, so the corners are cut on the final size. For example,
            // radius 8 with no fitCenter and a null cornerType gives CenterCrop followed by
            // RoundedCorners(8), while radius 0 gives CenterCrop alone.
            if (fitCenter) {
                if (radius > 0) {
                    if (cornerType!=null){
                        // A margin of 0 rounds only the corners named by cornerType, flush with
                        // the image edges.
                        transformations = arrayOf(FitCenter(), RoundedCornersTransformation(radius,0,cornerType!!))
                    }else{
                        transformations = arrayOf(FitCenter(), RoundedCorners(radius))
                    }
                    requestOptions.transforms(*transformations)
                } else {
                    requestOptions.fitCenter()
                }
            } else {
                if (radius > 0) {
                    if (cornerType!=null){
                        transformations = arrayOf(CenterCrop(), RoundedCornersTransformation(radius,0,cornerType!!))
                    }else{
                        transformations = arrayOf(CenterCrop(), RoundedCorners(radius))
                    }
                    requestOptions.transforms(*transformations)
                }else {
                    requestOptions.transforms(CenterCrop())
                }
            }
            priority?.let {
                requestOptions.priority(it)
            }
            if(doNotTransform){
                requestOptions.dontTransform()
            }
            // The listener, if one was set, is attached before into so that it observes this load.
            val builder = Glide.with(view!!)
                    .load(uri)
                    .apply(requestOptions)
            listener?.let {
                builder.listener(it)
            }
            builder.into(view!!)
        }

        companion object {
            /**
             * This is the only way to create a builder, because the constructor is private. It
             * binds the target view used by build.
             */
            fun forView(view: ImageView): ImageLoaderBuilder {
                val imageLoaderBuilder = ImageLoaderBuilder()
                imageLoaderBuilder.view = view
                return imageLoaderBuilder
            }
        }
    }

    interface RecyclableView {
        fun recycle()
    }

    companion object {
        private val TAG = GlideImageProvider::class.java.simpleName
    }
}
