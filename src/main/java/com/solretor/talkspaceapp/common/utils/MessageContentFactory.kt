package com.solretor.talkspaceapp.common.utils

import app.util.MessageContentObjectAdapter
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

/**
 * Gson factory named by ChatRoomMessage.messageContentObject's @JsonAdapter: hands out the
 * MessageContentObjectAdapter, which reads the content either as a bare string or as an object.
 */
class MessageContentFactory : TypeAdapterFactory {
    @Suppress("UNCHECKED_CAST")
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T> =
        MessageContentObjectAdapter(gson) as TypeAdapter<T>
}
