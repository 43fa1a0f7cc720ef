// Stand-in for the app's backend services, which cannot be reached here: one path the stub server
// serves.
package stubserver

/**
 * A served path: its method ("*" for any), its pattern with `{}` for one free segment, whether the
 * client always signs it, and the handler.
 */
class StubRoute(
    private val method: String,
    pattern: String,
    val signed: Boolean,
    val handler: (StubCall) -> Unit,
) {
    private val segments = pattern.trim('/').split('/')

    /** The values of the `{}` segments when [method] and [path] match, else null. */
    fun match(method: String, path: String): List<String>? {
        if (this.method != "*" && this.method != method) return null
        val parts = path.trim('/').split('/')
        if (parts.size != segments.size) return null
        val params = mutableListOf<String>()
        for ((segment, part) in segments.zip(parts)) {
            if (segment == "{}") params += part else if (segment != part) return null
        }
        return params
    }
}
