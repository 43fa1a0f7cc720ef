package app.domain.impl

/**
 * One episode by id: GetEpisodeFlow reads it through the implementation's repository.
 */
interface GetEpisode
