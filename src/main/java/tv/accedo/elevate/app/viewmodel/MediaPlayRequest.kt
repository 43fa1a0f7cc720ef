package tv.accedo.elevate.app.viewmodel

import tv.accedo.elevate.domain.model.Media

/**
 * Asks the activity to play [media], on the cast device when one is connected, else locally.
 */
data class MediaPlayRequest(val media: Media) : MediaEvent
