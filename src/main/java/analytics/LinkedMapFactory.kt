/*
 * Returns a new empty LinkedHashMap on each call. EventBuilder uses it as its lazy initializer.
 */
package analytics

object LinkedMapFactory : () -> LinkedHashMap<String, String> {
    override fun invoke(): LinkedHashMap<String, String> {
        return LinkedHashMap()
    }
}
