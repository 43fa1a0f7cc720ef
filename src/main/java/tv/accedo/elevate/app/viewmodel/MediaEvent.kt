package tv.accedo.elevate.app.viewmodel

/**
 * An event the main view model sends to the activity about media to play.
 */
sealed interface MediaEvent
