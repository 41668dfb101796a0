package app.presenter

/**
 * Presenters kept across an activity's re-creation, one per class. Logout empties it.
 */
class ComponentRegistry {
    val components = HashMap<Class<*>, Any>()
    /** The same map, typed so that a nullable instance can be put. */
    @Suppress("UNCHECKED_CAST")
    val instances get() = components as HashMap<Class<*>, Any?>

    companion object {
        private val registry = ComponentRegistry()

        @JvmStatic
        fun getInstance(): ComponentRegistry = registry
    }
}
