// Stand-in for the vendor's CMS client SDK, which is not served: the options of a CMS request.
package app.request

/** Options of a CMS request: the locale of the entries asked for (null: the CMS's default). */
data class RequestOptions(val locale: String? = null)
