/*
 * Maps a list index to a key by passing that index and the program at it to the key selector.
 */
package cyneren

import tv.accedo.elevate.domain.model.Program

internal class IndexedProgramKeyMapper(
  private val programs: List<Program>,
  private val keySelector: (index: Int, program: Program) -> String
) : (Int) -> String {
  override fun invoke(index: Int) = keySelector(index, programs[index])
}
