/*
 * Maps a Genre to its name as a reusable function object.
 */
package analytics

import tv.accedo.elevate.domain.model.Genre

object GenreNameLambda : (Genre) -> String {
    override fun invoke(genre: Genre): String {
        return genre.name
    }
}
