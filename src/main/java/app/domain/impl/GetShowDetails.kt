package app.domain.impl

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Show

/**
 * A show's details with the user's favourite flag.
 */
interface GetShowDetails {
    operator fun invoke(showId: String): Flow<Result<Show>>
}
