package accedo

import java.util.UUID

/**
 * The app's session with its backend services: the middleware keys each request's signature with
 * it. One session lasts as long as this object.
 */
class AccedoOneImpl {

    private val session = UUID.randomUUID().toString()

    fun getSession(): String = session
}
