// Stand-in for ui-tooling-preview, which the registry does not serve: the annotation that marks a
// composable for the IDE's preview.
package androidx.compose.ui.tooling.preview

/** Marks a composable that the IDE shows as a preview. */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.ANNOTATION_CLASS)
annotation class Preview
