package app.chat.adapter

import app.util.getString2
import app.util.getString3

/** The plain-call form the row holders use for the app.util string helper. */
internal fun getString2(id: Int, vararg args: Any?): String = id.getString2(*args)

internal fun getString3(id: Int): String = id.getString3()
