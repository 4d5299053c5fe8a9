/*
 * Turns http URL templates into concrete URLs by replacing placeholder tags with values from
 * annotated methods of a UrlTagHandler. At construction, reflection collects each UrlTagHandler
 * method that carries UrlTagAnnotation or UrlTags into a map keyed by UrlTag. processUrl parses
 * the template and picks a handler class by comparing urlId with the configured IMS JSON mapping.
 * It then resolves the domain placeholder in the authority, each path segment and each query value
 * as three Singles, which zip into the final string. When no handler is found for a tag, or the
 * handler fails, the original text stays in place.
 */
package com.bralevo.middle.urltemplate

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Pair
import com.bralevo.middle.MiddleLayer
import com.bralevo.unified.commons.UrlType
import com.bralevo.unified.utils.Logger
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Method
import java.util.regex.PatternSyntaxException

class UrlTemplateImpl(private val context: Context, private val middleLayer: MiddleLayer) : UrlTemplate {

    /**
     * The literal text looked for in the authority; it is also the text tested against tags by
     * findTagByParameter.
     */
    private val DOMAIN_PLACEHOLDER = "[domain]"

    private val REGEXP_DOMAIN = ("\\((" + DOMAIN_PLACEHOLDER + "+)\\)"
            + "|\\[(" + DOMAIN_PLACEHOLDER + "+)\\]"
            + "|\\{(" + DOMAIN_PLACEHOLDER + "+)\\}")

    /**
     * Filled once by init during construction; processUrl and the finder methods only read it.
     */
    private val handlerMethods = mutableMapOf<UrlTag, Method>()

    init {
        init()
    }

    override fun processUrl(urlId: String?, url: String?, queryParams: Map<String, String>): Single<String> {
        // Any URL that is not blank and does not start with "http" (which also covers "https") is
        // returned unchanged. A null or blank URL goes on and is parsed as an empty string.
        if (!url.isNullOrBlank() && !url.toLowerCase().startsWith("http")) {
            return Single.just(url)
        }

        // Normalize "{tag}" placeholders to "[tag]" and "]|" separators to "]&"
        val patternUrl =
                if (url.isNullOrBlank()) {
                    url ?: ""
                } else {
                    // For example, "{id}" becomes "[id]", so both bracket styles reach the tag
                    // matchers in the same form.
                    url.replace("]|", "]&").replace("{", "[").replace("}", "]")
                }.let {
                    Uri.parse(it)
                }

        val typeIMSJon = UrlType.IMS_URL_JSON.id()
        val mapping = getUrlMapping(typeIMSJon)

        // The extension equals is null-safe, so a null urlId falls to UrlTagHandlerImpl.
        val tagHandler = if (urlId.equals(mapping, ignoreCase = true)) {
            ExternalJsonAwareTagHandler(context, middleLayer, queryParams)
        } else {
            UrlTagHandlerImpl(context, middleLayer, queryParams)
        }

        val authority = patternUrl.authority ?: ""
        // The authority resolved in the first source replaces the raw authority that the second
        // builder set. This happens in the combiner, so it only runs after all three sources have
        // emitted.
        return Single.zip(
                Single.just(authority)
                        .flatMap { authority ->
                            if (!authority.contains(DOMAIN_PLACEHOLDER)) {
                                Single.just("")
                            } else {
                                val tag = findTagByParameter(DOMAIN_PLACEHOLDER)
                                valueForUrlTag(tagHandler, tag, DOMAIN_PLACEHOLDER)
                            }
                        }
                        .map { domain ->
                            if (!TextUtils.isEmpty(domain)) {
                                authority.replace(DOMAIN_PLACEHOLDER, domain)
                            } else {
                                authority
                            }
                        },
                Observable.fromIterable(patternUrl.pathSegments)
                        .concatMap { pathSegment ->
                            val tag = findTag(patternUrl, pathSegment, true)
                            // concatMap keeps segment order. A segment without a tag is passed
                            // through as it is.
                            valueForUrlTag(tagHandler, tag, pathSegment).toObservable()
                        }
                        .toList()
                        .map { pathSegments ->
                            val builder = Uri.Builder()
                            builder.scheme(patternUrl.scheme)
                            builder.encodedAuthority(authority)
                            pathSegments.forEach { builder.appendEncodedPath(it) }
                            val path = patternUrl.path
                            // Keeps a trailing slash. For example, "/a/b/" rebuilds as "/a/b/"
                            // rather than "/a/b".
                            if (path != null && path.endsWith("/")) {
                                builder.appendEncodedPath("")
                            }
                            builder
                        },
                Observable.fromIterable(patternUrl.queryParameterNames)
                        .concatMap { paramName ->
                            val tag = findTag(patternUrl, paramName, false)
                            val value = patternUrl.getQueryParameter(paramName) ?: ""
                            // Each lookup is subscribed on the io scheduler. concatMap still emits
                            // the pairs in the original parameter order.
                            valueForUrlTag(tagHandler, tag, value)
                                    .subscribeOn(Schedulers.io())
                                    .map { tagValue -> Pair(paramName, tagValue) }
                                    .toObservable()
                        }
                        .toList()
                        .map { pairs ->
                            val builder = Uri.Builder()
                            pairs.forEach { pair ->
                                builder.appendQueryParameter(pair.first, pair.second)
                            }
                            // This Uri only carries the encoded query string. The combiner copies
                            // the query into the path builder.
                            builder.build()
                        },
                Function3<String, Uri.Builder, Uri, String> { authority, builder, query ->
                    builder.encodedAuthority(authority).encodedQuery(query.encodedQuery).build().toString()
                }
        )
    }

    private fun init() {
        // declaredMethods returns only the methods declared on UrlTagHandler itself, not inherited
        // ones.
        val methods = UrlTagHandler::class.java.declaredMethods
        for (method in methods) {
            method.getAnnotation(UrlTagAnnotation::class.java)?.let { annotation ->
                handlerMethods[UrlTag(annotation.value, annotation.isAsync, annotation.isPathVariable)] = method
            }
            // The repeatable UrlTags container registers the same method under several tags.
            method.getAnnotation(UrlTags::class.java)?.let { urlTags ->
                urlTags.value.forEach { annotation ->
                    handlerMethods[UrlTag(annotation.value, annotation.isAsync, annotation.isPathVariable)] = method
                }
            }
        }
    }

    private fun getUrlMapping(urlType: String): String {
        val urlsConfig = middleLayer.repository.getUrlsConfig()
        return if (urlsConfig != null && urlsConfig.containsKey(urlType)) {
            // Falls back to the type id itself when there is no config or the config has no entry
            // for the key.
            urlsConfig[urlType] as String
        } else {
            urlType
        }
    }

    /**
     * Async tags expect the method to return Single<String>, and sync tags expect a String. Either
     * kind is invoked with no arguments. onErrorReturn covers failures inside an async Single. The
     * catch covers exceptions thrown by invoke or by the casts.
     */
    private fun valueForUrlTag(tagHandler: UrlTagHandler, urlTag: UrlTag?, defaultValue: String) =
            when {
                urlTag == null || !handlerMethods.containsKey(urlTag) -> Single.just(defaultValue)
                else -> try {
                    handlerMethods[urlTag]!!.run {
                        if (urlTag.isAsync) {
                            invoke(tagHandler) as Single<String>
                        } else {
                            Single.just(invoke(tagHandler) as String)
                        }
                    }.onErrorReturn { defaultValue }
                } catch (e: Exception) {
                    Logger.e(e.cause.toString())
                    Logger.e(e)
                    Single.just(defaultValue)
                }
            }

    private fun findTag(uri: Uri, paramName: String, isPath: Boolean): UrlTag? {
        var result: UrlTag? = null
        val tags = handlerMethods.keys
        for (tag in tags) {
            // Path tags are matched against the segment text. Query tags are matched against the
            // parameter's value, not its name.
            if (isPath == tag.isPathVariable && tag.matches(if (tag.isPathVariable) paramName else uri.getQueryParameter(paramName))) {
                if (result != null) {
                    // The throw happens inside concatMap, so it makes the whole processUrl Single
                    // fail.
                    throw RuntimeException("More than one urlTag for placeholder")
                }
                result = tag
            }
        }
        return result
    }

    private fun findTagByParameter(paramName: String): UrlTag? {
        var result: UrlTag? = null
        val tags = handlerMethods.keys
        for (tag in tags) {
            try {
                // Unlike findTag, this does not filter tags by isPathVariable.
                if (tag.matches(paramName)) {
                    if (result != null) {
                        throw RuntimeException("More than one urlTag for placeholder")
                    }
                    result = tag
                }
            } catch (e: PatternSyntaxException) {
                // A tag whose matching throws PatternSyntaxException is logged and skipped, and
                // the other tags are still checked.
                Logger.e(e)
            }

        }
        return result
    }
}
