/*
 * No-op container callback that ignores every container it receives.
 */
package app.search

import tv.accedo.elevate.domain.model.cms.Container

object EmptyContainerCallback : Function1<Container, Unit> {
    override fun invoke(it: Container) {
    }
}
