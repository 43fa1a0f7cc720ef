package player

import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel

/**
 * The player's controls controller for one view model; the type tells which controls it drives
 * (0: the video player's).
 */
class PlayerController(val type: Int, val viewModel: BrightcoveViewModel)
