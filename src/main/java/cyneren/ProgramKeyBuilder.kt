/*
 * Keys a program as channelId+programId+index, so a repeated program gets a different key at each
 * index.
 */
package cyneren

import tv.accedo.elevate.domain.model.Program

internal object ProgramKeyBuilder : (Int, Program) -> String {
  override fun invoke(index: Int, program: Program) = "${program.channelId}+${program.id}+$index"
}
