/*
 * Exposes a program list as a function that returns the program at an index.
 */
package cyneren

import tv.accedo.elevate.domain.model.Program

internal class ProgramAtIndex(private val programs: List<Program>) : (Int) -> Program {
  override fun invoke(index: Int) = programs[index]
}
