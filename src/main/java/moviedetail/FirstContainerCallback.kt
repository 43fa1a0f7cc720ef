/*
 * Index callback that ignores the index it receives and passes the first container on; it does
 * nothing when the list is empty.
 */
package moviedetail

import tv.accedo.elevate.domain.model.cms.Container

internal class FirstContainerCallback(
    private val containers: List<Container>,
    private val onContainerSelected: (Container) -> Unit
) : (Int) -> Unit {
  override fun invoke(index: Int) {
    containers.firstOrNull()?.let(onContainerSelected)
  }
}
