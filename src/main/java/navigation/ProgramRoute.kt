/*
 * Holds the program route pattern and fills in its placeholders to build a concrete, navigable
 * route string.
 */
package navigation

import app.deeplink.AppRoute
import app.deeplink.RouteLists

object ProgramRoute : AppRoute {

    private const val route = "program/{channelId}?program={programId}&startTime={start}&endTime={end}"

    val routeArguments = RouteLists.create(route, emptyList())

    fun buildRoute(
        channelId: String,
        programId: String,
        start: Long,
        end: Long
    ): String {
        // This is plain text substitution. For example, channelId "c1", programId "p2", start 10
        // and end 20 give "program/c1?program=p2&startTime=10&endTime=20".
        return route
            .replace("{channelId}", channelId)
            .replace("{programId}", programId)
            .replace("{start}", start.toString())
            .replace("{end}", end.toString())
    }

}
