/*
 * Two models of JSON. JsonEntity is a flat node tagged with an int type: its has methods test the
 * runtime class of its one value, and its get methods cast that value, throwing when it does not
 * match. JsonValue is a class tree in which each kind names itself through toString, and the
 * empty, undefined and null values are shared instances. JsonMap keeps insertion order and
 * JsonList.insert shifts later items right.
 */
package com.alteren

/** A typed JSON entity: type 2 string, 3 number, 4 boolean, 5 keyed list of entities. */
class JsonEntity @JvmOverloads constructor(
    private val type: Int, private val value: Any? = null, private val key: String? = null, private val elements: List<JsonEntity?> = emptyList(),
) {
    fun getType() = type
    fun hasStringValue() = value is String
    fun getStringValue() = value as String
    fun hasDoubleValue() = value is Double
    /**
     * A number counts only when it is stored as a Double; an Int value makes hasDoubleValue false.
     */
    fun getDoubleValue() = value as Double
    fun hasBooleanValue() = value is Boolean
    fun getBooleanValue() = value as Boolean
    fun getKey() = key
    fun getElements() = elements
}

open class JsonValue(private val name: String) {
    override fun toString() = name

    companion object {
        @JvmField val emptyValue = JsonValue("empty")
        @JvmField val undefinedValue = JsonValue("undefined")
        @JvmField val nullValue = JsonValue("null")
    }
}

data class JsonString(val value: String) : JsonValue("string")

data class JsonNumber(val value: Double?) : JsonValue("number")

data class JsonBoolean(val value: Boolean?) : JsonValue("boolean")

data class JsonEntityObject(val key: String?, val values: List<JsonValue>) : JsonValue("entity")

data class JsonMap(val entries: MutableMap<String, JsonValue> = LinkedHashMap()) : JsonValue("map") {
    fun put(key: String, value: JsonValue) {
        entries[key] = value
    }
}

data class JsonList(val items: MutableList<JsonValue> = ArrayList()) : JsonValue("list") {
    fun insert(index: Int, value: JsonValue) = items.add(index, value)
    fun size() = items.size
}
