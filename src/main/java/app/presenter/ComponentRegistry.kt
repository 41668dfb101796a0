package app.presenter

/**
 * Presenters kept across an activity's re-creation, one per class. Logout empties it.
 */
class ComponentRegistry {
    val components = HashMap<Class<*>, Any>()

    companion object {
        private val registry = ComponentRegistry()

        @JvmStatic
        fun getInstance(): ComponentRegistry = registry
    }
}
