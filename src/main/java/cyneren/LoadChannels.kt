/*
 * Loads channels into the view state, setting the loading flag first, then storing the channels or
 * an error flag for each result the repository emits.
 */
package cyneren

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.cyneren.ProgramListViewModel

internal suspend fun ProgramListViewModel.loadChannels() {
  channelsState.update { it.copy(isLoading = true) }

  repository.getChannels().collect { result ->
    result
      .onSuccess { channels ->
        channelsState.update {
          it.copy(
            isLoading = false,
            isError = false,
            channels = channels,
            scrollingDate = now.toLocalDate()
          )
        }
        // Picks the first channel only when one exists, so an empty list leaves the selection
        // unchanged.
        if (channels.isNotEmpty()) onChannelSelected(0)
      }
      .onFailure { channelsState.update { it.copy(isLoading = false, isError = true) } }
  }
}
