/*
 * Turns values into JSON and back with the one Jackson ObjectMapper held by the shared instance.
 * deserialize returns Any?, so callers cast the result to the type they asked for.
 */
package common.utils

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper

/**
 * JSON conversion through one shared Jackson mapper.
 */
class SerializeUtils {
    private val mapper = ObjectMapper()

    fun serialize(value: Any?): String = mapper.writeValueAsString(value)

    fun deserialize(json: String, type: TypeReference<*>): Any? = mapper.readValue(json, type)

    companion object {
        val instance = SerializeUtils()
    }
}
