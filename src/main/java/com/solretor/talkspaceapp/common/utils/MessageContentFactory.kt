package com.solretor.talkspaceapp.common.utils

import app.util.MessageContentObjectAdapter
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.solretor.talkspaceapp.common.pojo.MessageContentObject

/**
 * Gives Gson the message content reader for a MessageContentObject field, so the content may
 * arrive either as a bare string or as an object.
 */
class MessageContentFactory : TypeAdapterFactory {
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        if (!MessageContentObject::class.java.isAssignableFrom(type.rawType)) return null
        @Suppress("UNCHECKED_CAST")
        return MessageContentObjectAdapter(gson) as TypeAdapter<T>
    }
}
