/*
 * A shared no-argument function object whose invocation has no effect.
 */
package moviedetail

internal object NoOpAction : (() -> Unit) {
  override fun invoke() {
    // Do Nothing
  }
}
