/*
 * Loads the channel list once, selects the first channel, and then streams that channel's
 * programmes for a fixed window around today into one view state. The first init coroutine fills
 * the channels and sets the channel id. The second reacts to the date and id flows, so no
 * programmes load until the id is non-empty. onChannelSelected swaps the id, and flatMapLatest
 * drops the previous channel's stream.
 */
package tv.accedo.elevate.feature.cyneren

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.Tracker
import datetime.currentDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import cyneren.ProgramListViewState
import java.time.LocalDateTime
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.LoadableResult
import tv.accedo.elevate.domain.model.Program
import util.toEpochMillis
import usecases.GetChannelImpl
import usecases.GetEpgChannelServicesImpl

class ProgramListViewModel(
    internal val repository: GetEpgChannelServicesImpl,
    internal val channelPrograms: GetChannelImpl
) : ViewModel() {

    /**
     * Captured once at construction. The start date and the window are derived from it, so they do
     * not move if the screen stays open past midnight.
     */
    internal val now: LocalDateTime = currentDateTime()
    private val _channelsStateFlow = MutableStateFlow(ProgramListViewState.DEFAULT)
    /**
     * Empty until the channel list arrives, and the programme pipeline ignores the empty value.
     */
    private val _channelIdStateFlow = MutableStateFlow("")
    private val _dateStateFlow = MutableStateFlow(now.toLocalDate())

    /**
     * We show program guide -2+3 days from current date
     */
    private val epgStartDate =
        now.minusDays(2)
            .toLocalDate()
            .atStartOfDay()

    /**
     * Example: if now is the 10th at 14:00, the window runs from the 8th at 00:00 to the 13th at
     * 23:59.
     */
    private val epgEndDate =
        now.plusDays(3)
            .toLocalDate()
            .atTime(23, 59)

    val channels = _channelsStateFlow.asStateFlow()

    init {
        viewModelScope.launch {
            // Suspends until a Success arrives, skipping loading and error results. It gives null
            // if the flow completes without one, which leaves the guide empty.
            val channelsResult = repository.getChannels().map { it.toLoadable() }
                .firstOrNull { it is LoadableResult.Success<List<Channel>> }

            when (channelsResult) {
                is LoadableResult.Success -> {
                    // selectedChannelIndex is reset to 0 to match the first channel, whose id is
                    // set below.
                    val channels = channelsResult.data
                    // An empty list leaves the id blank, so no programmes are loaded.
                    val channelId = channels.firstOrNull()?.id.orEmpty()
                    // update channels to viewstate
                    _channelsStateFlow.update { state ->
                        state.copy(
                            channels = channels,
                            isLoading = false,
                            isError = false,
                            selectedChannelIndex = 0
                        )
                    }
                    // update channel id to trigger epg list loading
                    _channelIdStateFlow.value = channelId
                }
                else -> {
                }
            }
        }

        viewModelScope.launch {
            // The request always uses the fixed window, so the date and id only decide when to
            // fetch again. distinctUntilChanged skips a repeated pair, and flatMapLatest cancels
            // the previous request when a new pair arrives.
            combine(_dateStateFlow, _channelIdStateFlow) { date, channelId ->
                date to channelId
            }
                .filter { it.first != null && it.second.isNotEmpty() }
                .distinctUntilChanged()
                .flatMapLatest {
                    repository.getEpgEvents(
                        channelId = it.second,
                        fromDateTime = epgStartDate,
                        toDateTime = epgEndDate
                    )
                }
                .filter {
                    // Loading and error results stop here, so the programmes already shown stay in
                    // place while a new channel loads or if its load fails.
                    it is LoadableResult.Success
                }
                .collect {
                    when (it) {
                        is LoadableResult.Success -> {
                            _channelsStateFlow.update { state ->
                                state.copy(
                                    isError = false,
                                    programs = it.data
                                )
                            }
                        }
                        else -> {
                            // only successful results pass the filter above
                        }
                    }
                }
        }
    }

    fun onChannelSelected(index: Int) {
        // Throws IndexOutOfBoundsException when index is outside the loaded list, including before
        // the channels arrive.
        val channel = _channelsStateFlow.value.channels[index]
        // Setting the id that is already held emits nothing, so reselecting the same channel does
        // not fetch again.
        _channelIdStateFlow.update { channel.id }
        Tracker.getInstance().track {
            name = "action.click.channel"
            putProperty("channelName", channel.title)
            putProperty("title", channel.title)
        }
    }

    /** The guide state, under the name the init and channel-observer extensions use. */
    internal val channelsState get() = _channelsStateFlow

    internal val selectedChannelId get() = _channelIdStateFlow

    /**
     * Starts at today's date, and a new date value triggers the programme load again.
     */
    internal val selectedDate get() = _dateStateFlow

    /** The guide's window, under the names the channel-observer extension uses. */
    internal val rangeStart get() = epgStartDate

    internal val rangeEnd get() = epgEndDate

    /** The programmes of a channel in the window, as the loadable results the guide collects. */
    private fun GetEpgChannelServicesImpl.getEpgEvents(
        channelId: String,
        fromDateTime: LocalDateTime,
        toDateTime: LocalDateTime
    ): Flow<LoadableResult<List<Program>>> =
        getPrograms(channelId, toEpochMillis(fromDateTime), toEpochMillis(toDateTime)).map { it.toLoadable() }

    /**
     * Success keeps its value and failure keeps its throwable, so callers can filter on the
     * loadable type.
     */
    private fun <T> Result<T>.toLoadable(): LoadableResult<T> =
        fold({ LoadableResult.Success(it) }, { LoadableResult.Error(it) })
}
