// Stand-in for the vendor's CMS client SDK, which is not served: the error of a request whose
// arguments are wrong.
package app.request

/** A CMS request refused before it is sent, such as one with an empty id. */
class ValidationException(message: String) : Exception(message)
