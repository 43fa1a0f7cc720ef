// Stand-in for the vendor cast SDK's metadata of the cast media.
package castmodel

/** What the cast media shows about itself. */
data class CastMetadata(val title: String = "")
