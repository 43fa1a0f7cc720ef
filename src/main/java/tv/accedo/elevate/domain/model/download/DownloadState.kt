package tv.accedo.elevate.domain.model.download

import kotlinx.serialization.Serializable

/**
 * Where the download of an asset stands.
 */
@Serializable
enum class DownloadState { Idle, Downloading }
