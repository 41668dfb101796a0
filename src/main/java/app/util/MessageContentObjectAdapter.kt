/*
 * Gson adapter that reads a MessageContentObject from either a bare JSON string or a JSON object.
 */
package app.util

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.solretor.talkspaceapp.common.pojo.MessageContentObject
import java.io.IOException

/**
 * Кастомный TypeAdapter: читает MessageContentObject из строки или из JSON-объекта
 */
internal class MessageContentObjectAdapter(private val gson: Gson) :
    TypeAdapter<MessageContentObject?>() {
    override fun write(jsonWriter: JsonWriter, contentObject: MessageContentObject?) {
        throw RuntimeException("Not implemented")
    }

    @Throws(IOException::class)
    override fun read(jsonReader: JsonReader): MessageContentObject? {
        // Peeking does not consume the token. A string becomes the constructor argument, and an
        // object is mapped by the given Gson through the New Relic wrapper. Any other token,
        // including a JSON null, throws.
        return when (jsonReader.peek()) {
            JsonToken.STRING -> {
                MessageContentObject(jsonReader.nextString())
            }
            JsonToken.BEGIN_OBJECT -> {
                GsonInstrumentation.fromJson(gson, jsonReader, MessageContentObject::class.java)
            }
            else -> {
                throw RuntimeException("Expected object or string, not " + jsonReader.peek())
            }
        }
    }
}
