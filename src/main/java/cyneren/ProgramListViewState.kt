/*
 * Holds the program list screen's state, where -1 means no selected channel or no starting
 * program.
 */
package cyneren

import java.time.Clock
import java.time.LocalDate
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Program

data class ProgramListViewState(
  val isLoading: Boolean = false,
  val isError: Boolean = false,
  val channels: List<Channel> = listOf(),
  val selectedChannelIndex: Int = -1,
  val scrollingDate: LocalDate = LocalDate.now(Clock.systemUTC()),
  val programs: List<Program> = listOf(),
  val startingProgramIndex: Int = -1
) {
  companion object {
    /**
     * The scrollingDate in this shared instance is set once, when the companion is first
     * initialized.
     */
    internal val DEFAULT = ProgramListViewState()
  }
}
