/*
 * Converts a sealed-class value to and from a JSON object with one field. The field's key is the
 * subclass's simple name, and its value is that subclass serialized by the given Gson.
 */
package com.bralevo.middle.generic

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import kotlin.jvm.javaObjectType
import kotlin.reflect.KClass

class SealedClassTypeAdapter<T : Any>(
        private val kclass: KClass<*>,
        private val gson: Gson
) : TypeAdapter<T>() {

    override fun read(jsonReader: JsonReader): T {
        jsonReader.beginObject()
        val name = jsonReader.nextName()

        // The field name must equal a subclass's simple name exactly.
        val subClass = kclass.sealedSubclasses.firstOrNull { subClass ->
            subClass.simpleName == name
        }
                ?: throw Exception("$name is not found to be a data class of the sealed class ${kclass.qualifiedName}")
        val type = subClass.javaObjectType
        val klass = subClass.java.kotlin

        // The inner value is always parsed, even for object declarations, so the reader is past it
        // before endObject.
        val instance: Any? = gson.fromJson(jsonReader, type)

        jsonReader.endObject()

        // For an object declaration, the existing singleton is returned rather than the copy Gson
        // built.
        return if (klass.objectInstance != null) {
            @Suppress("UNCHECKED_CAST")
            klass.objectInstance as T
        } else {
            @Suppress("UNCHECKED_CAST")
            instance as T
        }
    }

    override fun write(out: JsonWriter, value: T) {
        out.beginObject()
        val canonicalName = value::class.java.canonicalName
        // The last segment of the canonical name, e.g. "a.b.Outer.Sub" gives "Sub", which matches
        // the simpleName lookup in read.
        val name = canonicalName?.splitToSequence(".")?.last()
        out.name(name).jsonValue(gson.toJson(value))
        out.endObject()
    }
}
