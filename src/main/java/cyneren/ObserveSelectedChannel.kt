/*
 * For each non-empty selected channel id, fetches that channel's programs between rangeStart and
 * rangeEnd and stores them with the index of the program to start on. collectLatest restarts the
 * block on every new id, and the block waits on its launched fetch through join.
 */
package cyneren

import androidx.lifecycle.viewModelScope
import java.time.ZoneOffset
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import tv.accedo.elevate.feature.cyneren.ProgramListViewModel
import util.currentTimeInMillis
import util.toEpochMillis

internal suspend fun ProgramListViewModel.observeSelectedChannel() {
  selectedChannelId.filter { it.isNotEmpty() }.collectLatest { channelId ->
    val rangeStartInMillis = toEpochMillis(rangeStart)
    val rangeEndInMillis = toEpochMillis(rangeEnd)

    // The fetch is a child of this channel's block, so collectLatest cancels it when another
    // channel is selected and its late result cannot replace the new channel's programs.
    viewModelScope
      .launch(currentCoroutineContext().job) {
        // This is -1 when the id is not among the loaded channels.
        val channelIndex = channelsState.value.channels.indexOfFirst { it.id == channelId }

        // Clearing the programs first keeps the previous channel's list from showing while the new
        // one loads.
        channelsState.update { it.copy(selectedChannelIndex = channelIndex, programs = emptyList()) }

        channelPrograms.getPrograms(channelId, rangeStartInMillis, rangeEndInMillis).collect { result
          ->
          result
            .onSuccess { programs ->
              val startingProgramIndex =
                programs.indexOfFirst {
                  // For today the start is the program airing now; for another day it is the one
                  // covering that day's UTC midnight. The range excludes endTime, and no match
                  // gives -1.
                  if (selectedDate.value.dayOfYear == now.dayOfYear)
                    currentTimeInMillis() in it.startTime until it.endTime
                  else
                    selectedDate.value
                      .atStartOfDay()
                      .toInstant(ZoneOffset.UTC)
                      .toEpochMilli() in it.startTime until it.endTime
                }

              // A failure result later only sets isError, so programs stored here stay in place.
              channelsState.update {
                it.copy(isError = false, programs = programs, startingProgramIndex = startingProgramIndex)
              }
            }
            .onFailure { channelsState.update { it.copy(isError = true) } }
        }
      }
      .join()
  }
}
