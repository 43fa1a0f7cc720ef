/*
 * Gathers stateless helpers for the media UI layer into one class and its companion object. The
 * class answers three callback interfaces with thin pass-through overrides. The companion does
 * several jobs: it builds and intercepts coroutine continuations, drains and forks Ktor byte
 * channels, and updates a Compose remembered value. It also turns a media asset into a display
 * title or an ordered metadata map, and holds styled-attribute ID arrays. The helpers do not call
 * one another, and each takes everything it needs as arguments, keeping nothing in fields of its
 * own. The file-level suppression is what lets the code name the standard library's internal
 * continuation classes.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.ui.support

import binding.ElevateBinder
import callbacks.CallbackRegistry.ViewHolderCallback
import androidx.compose.runtime.Composer
import io.ktor.util.copyToBoth
import io.ktor.util.toByteArray
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import di.ChannelHandler
import errors.SneakyThrower
import hints.Hint
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import lambdas.RestrictedSuspendLambda
import lambdas.SuspendLambda
import nodes.Node
import slots.Slot
import tv.accedo.elevate.domain.model.Cast
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.MediaAsset
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.Trailer

/**
 * Centralized supporting utilities and extension facades for media parsing, coroutine building, and composition states.
 */
class MediaSupport : 
    ElevateBinder, 
    ViewHolderCallback, 
    SneakyThrower {
    
    /**
     * Returns the given slot unchanged and ignores the hint, so every hint maps a slot to itself.
     */
    override fun transformSlot(slot: Slot, hint: Hint): Slot = slot
    /**
     * Rethrows e as it is. Kotlin has no checked exceptions, so any Throwable leaves through this
     * call without being wrapped, whether or not Java would treat it as checked. The declared Any?
     * result is never produced.
     */
    override fun throwSneaky(e: Throwable): Any? { throw e }
    /**
     * Treats o as a Node and exposes the elements of its content as an Iterable. Any other value,
     * or null, makes the first cast throw before content() is called. The value returned by
     * elements() must itself be an Iterable, or the second cast throws.
     */
    override fun toIterable(o: Any?): Iterable<*> { val node = o as Node; return node.content().elements() as Iterable<*> }

    /**
     * Holds every shared helper and constant. JvmStatic and JvmField make them appear to Java
     * callers as static methods and fields of MediaSupport, with no Companion hop. The companion
     * is initialised on first access, which is also when the two instances at its end are created.
     */
    companion object {
        /**
         * Builds the continuation that starts block with value as its argument and completion as
         * the continuation resumed with its result. A compiled suspend lambda is a
         * BaseContinuationImpl, and its create hook makes a fresh instance bound to value and
         * completion, so one lambda object can be started many times. Any other function is
         * wrapped instead, in one of two wrapper types chosen by the completion's context.
         */
        @JvmStatic
        fun createBlockContinuation(
            value: Any?,
            completion: Continuation<Any?>,
            block: Function2<Any?, Continuation<Any?>, Any?>
        ): Continuation<Any?> = if (block is BaseContinuationImpl) {
            // The unchecked cast fixes the static type of the new continuation to
            // Continuation<Any?> for the caller.
            block.create(value, completion) as Continuation<Any?>
        } else {
            // The wrapper depends on the completion's context, not on block, so the same block can
            // get either wrapper depending on who receives its result.
            completion.context.let { context ->
                if (context === EmptyCoroutineContext) {
                    // This is an identity comparison with the EmptyCoroutineContext singleton, so
                    // only a completion whose context is exactly that object gets the restricted
                    // wrapper. Note that this wrapper takes value first and block last.
                    RestrictedSuspendLambda(value, completion, block)
                } else {
                    // Any other context, for example one holding a dispatcher or a Job, is passed
                    // to the general wrapper explicitly. Its argument order differs from the
                    // restricted one: completion comes first and value last.
                    SuspendLambda(completion, context, block, value)
                }
            }
        }

        /**
         * Returns the continuation as wrapped by the interceptor in its context, so that resuming
         * the result goes through that interceptor, such as a dispatcher. Only standard-library
         * ContinuationImpl instances are intercepted here; any other continuation comes back
         * unchanged.
         */
        @JvmStatic
        fun interceptContinuation(continuation: Continuation<Any?>): Continuation<Any?> {
            // ContinuationImpl is internal to the standard library; this is-check compiles only
            // because of the file-level suppression.
            if (continuation is ContinuationImpl) {
                // intercepted() asks the context's ContinuationInterceptor once and caches the
                // answer inside the continuation, so repeated calls return the same wrapper. With
                // no interceptor in the context, it returns the continuation itself.
                return continuation.intercepted() ?: continuation
            }
            // Hand-written Continuation implementations arrive here and are handed back as given,
            // so resuming them runs directly on the caller's thread with no dispatch.
            return continuation
        }

        // Reads everything left in the channel and converts the packet.
        @JvmStatic
        suspend fun ByteReadChannel.awaitIdle(): Serializable = toByteArray()

        // Copies this channel into both targets; the handler runs once the copy job completes.
        @JvmStatic
        fun ByteReadChannel.copyChannelTo(
            first: ByteWriteChannel,
            second: ByteWriteChannel
        ) {
            // copyChannelTo is not a suspend function: the copy runs in its own coroutine, which
            // closes both targets when it completes.
            copyToBoth(first, second)
        }

        /**
         * Stores value in the composer's current remembered slot and schedules block against the
         * current node, but only when the slot is new or the value has changed. Comparison uses
         * equals, so an equal but distinct object counts as unchanged. Example: a first
         * composition with 5 stores 5 and schedules block; a recomposition with 5 does nothing; a
         * recomposition with 6 stores 6 and schedules block again.
         */
        @JvmStatic
        fun updateComposableState(
            composer: Composer,
            value: Any?,
            block: Function2<Any?, Any?, Unit>
        ) {
            // inserting is true while the group is composed for the first time, when no earlier
            // value exists. Because of the short-circuit, rememberedValue is read only during
            // recomposition.
            if (composer.inserting || composer.rememberedValue() != value) {
                // The new value is saved before block is scheduled, so the next recomposition
                // compares against it. Without this step, every recomposition would see a
                // difference and schedule block again.
                composer.updateRememberedValue(value)
                // Composer.apply records a change that later calls block on the node being
                // composed, with value as its argument; block does not run at this point.
                composer.apply(value, block)
            }
        }

        /**
         * Chooses the text shown as an asset's title. Only an Episode differs: it returns its
         * show's title rather than its own. Every other asset, with or without its own branch,
         * returns its title. Example: an episode of a show titled Harbour displays as Harbour,
         * whatever the episode itself is called.
         */
        @JvmStatic
        fun displayTitle(asset: MediaAsset): String {
            // The when is complete only through its else branch, so a new MediaAsset subtype
            // compiles here without change and falls back to its title.
            return when (asset) {
                is Channel -> asset.title
                is Episode -> asset.showTitle
                is Movie -> asset.title
                is Trailer -> asset.title
                else -> asset.title
            }
        }

        /**
         * Builds an ordered string map that describes an asset: four base keys first, then keys
         * that depend on its type. Values may be null where the asset's fields are. A
         * LinkedHashMap keeps insertion order, so iterating the result always yields contentId,
         * title, description and genre before any type-specific key.
         */
        @JvmStatic
        fun buildAssetMetadata(asset: MediaAsset): LinkedHashMap<String, String?> {
            // The base fields are read for every asset before its type is checked, so they appear
            // in the map even for types with no branch of their own.
            val contentId = asset.id
            val title = asset.title
            val description = asset.description
            // Genre names are joined with a comma and a space, and an empty genre list gives an
            // empty string rather than null. Example: genres named Drama and Comedy give Drama,
            // Comedy as one string.
            val genres = asset.genres.joinToString(separator = ", ") { g -> g.name }

            // linkedMapOf returns a LinkedHashMap, which matches the declared return type; entries
            // go in the order written here.
            val map = linkedMapOf<String, String?>(
                "contentId" to contentId,
                "title" to title,
                "description" to description,
                "genre" to genres
            )

            // Each branch only adds keys after the base ones and none overwrites a base key, so
            // title stays the asset's own title even for an Episode, whose display title differs.
            when (asset) {
                is Channel -> {
                    // For a Channel, channelName holds the asset's id, the same value as
                    // contentId, not its title.
                    map["channelName"] = asset.id
                    // The flag is stored as the text true because every value in the map is a
                    // String. An asset that is not live has no liveStream key at all rather than a
                    // false value.
                    map["liveStream"] = "true"
                }
                is Episode -> {
                    // A new formatter is built on each call, so no instance is shared between
                    // threads. The pattern gives year-month-day digits in the JVM's default time
                    // zone, so the same instant can print as different days on devices in
                    // different zones. Locale.ENGLISH keeps the digits ASCII.
                    val dateStr = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(asset.publishDate)
                    map["publishDate"] = dateStr
                    // Duration is held in milliseconds and converted to whole seconds by
                    // truncation: 5,400,900 ms becomes 5400.
                    map["duration"] = TimeUnit.MILLISECONDS.toSeconds(asset.duration).toString()
                    // playbackUrl takes the asset's media field as it is.
                    map["playbackUrl"] = asset.media
                    // Episode and season numbers are stored as decimal text; for example, season 3
                    // becomes 3.
                    map["episodeNumber"] = asset.episodeNumber.toString()
                    map["seasonNumber"] = asset.seasonNumber.toString()
                    // program repeats the show title, which displayTitle also returns for
                    // episodes, while the base title key keeps the episode's own title.
                    map["program"] = asset.showTitle
                }
                is Movie -> {
                    // Movies share the date, duration and playbackUrl handling of episodes, in the
                    // same key order, but add no episode, season or program keys.
                    val dateStr = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(asset.publishDate)
                    map["publishDate"] = dateStr
                    // Same truncation as for episodes: 7,199,999 ms gives 7199, not 7200.
                    map["duration"] = TimeUnit.MILLISECONDS.toSeconds(asset.duration).toString()
                    map["playbackUrl"] = asset.media
                }
                is Program -> {
                    // The media id goes under its own key after the base keys, so title keeps the
                    // program's title.
                    map["mediaId"] = asset.mediaId
                    // Unlike a Channel, a Program takes channelName from its own channelName field
                    // rather than from its id.
                    map["channelName"] = asset.channelName
                    // Programs are marked live in the same way as channels, with the text true.
                    map["liveStream"] = "true"
                    // playbackUrl is added last, so for a Program it follows mediaId, channelName
                    // and liveStream in iteration order.
                    map["playbackUrl"] = asset.media
                }
                else -> {
                    // Show, Trailer, Cast and any other type add nothing, so their map holds only
                    // the four base keys; the inner when only names these cases and does not
                    // change the result.
                    when (asset) {
                        is Show -> { /* No mapped details */ }
                        is Trailer -> { /* No mapped details */ }
                        is Cast -> { /* No mapped details */ }
                        else -> { /* Base asset details mapped previously */ }
                    }
                }
            }
            // Each call builds a new map, so a caller can modify it without affecting other
            // results.
            return map
        }

        /**
         * Each IntArray below lists attribute IDs for one styled-attribute lookup. Values are read
         * back by their position in the array. Inserting, removing or reordering an entry shifts
         * the index of every entry after it. The framework's android.R.attr entries come before
         * the app's R.attr entries.
         */
        @JvmField
        val KEYLINES_ATTRS: IntArray = kotlin.intArrayOf(tv.app1001.android.R.attr.keylines, tv.app1001.android.R.attr.statusBarBackground)

        /**
         * Anchoring and inset attributes for a child view. Index 0 is the framework's
         * layout_gravity, followed by the app's layout_anchor at 1, layout_anchorGravity at 2,
         * layout_behavior at 3, layout_dodgeInsetEdges at 4, layout_insetEdge at 5 and
         * layout_keyline at 6.
         */
        @JvmField
        val ANCHOR_LAYOUT_ATTRS: IntArray = kotlin.intArrayOf(android.R.attr.layout_gravity, tv.app1001.android.R.attr.layout_anchor, tv.app1001.android.R.attr.layout_anchorGravity, tv.app1001.android.R.attr.layout_behavior, tv.app1001.android.R.attr.layout_dodgeInsetEdges, tv.app1001.android.R.attr.layout_insetEdge, tv.app1001.android.R.attr.layout_keyline)

        /**
         * Per-view constraint, transform and motion attributes. Indices 0 to 2 are orientation, id
         * and visibility, and index 13 is alpha; the app entries start with animateCircleAngleTo
         * at 27, right after the framework's elevation at 26. It has no padding entries, unlike
         * CONSTRAINT_LAYOUT_ATTRS, and no motionTarget, unlike CONSTRAINT_TARGET_ATTRS.
         */
        @JvmField
        val CONSTRAINT_ATTRS: IntArray = kotlin.intArrayOf(android.R.attr.orientation, android.R.attr.id, android.R.attr.visibility, android.R.attr.layout_width, android.R.attr.layout_height, android.R.attr.layout_marginLeft, android.R.attr.layout_marginTop, android.R.attr.layout_marginRight, android.R.attr.layout_marginBottom, android.R.attr.maxWidth, android.R.attr.maxHeight, android.R.attr.minWidth, android.R.attr.minHeight, android.R.attr.alpha, android.R.attr.transformPivotX, android.R.attr.transformPivotY, android.R.attr.translationX, android.R.attr.translationY, android.R.attr.scaleX, android.R.attr.scaleY, android.R.attr.rotation, android.R.attr.rotationX, android.R.attr.rotationY, android.R.attr.layout_marginStart, android.R.attr.layout_marginEnd, android.R.attr.translationZ, android.R.attr.elevation, tv.app1001.android.R.attr.animateCircleAngleTo, tv.app1001.android.R.attr.animateRelativeTo, tv.app1001.android.R.attr.barrierAllowsGoneWidgets, tv.app1001.android.R.attr.barrierDirection, tv.app1001.android.R.attr.barrierMargin, tv.app1001.android.R.attr.chainUseRtl, tv.app1001.android.R.attr.constraint_referenced_ids, tv.app1001.android.R.attr.constraint_referenced_tags, tv.app1001.android.R.attr.drawPath, tv.app1001.android.R.attr.flow_firstHorizontalBias, tv.app1001.android.R.attr.flow_firstHorizontalStyle, tv.app1001.android.R.attr.flow_firstVerticalBias, tv.app1001.android.R.attr.flow_firstVerticalStyle, tv.app1001.android.R.attr.flow_horizontalAlign, tv.app1001.android.R.attr.flow_horizontalBias, tv.app1001.android.R.attr.flow_horizontalGap, tv.app1001.android.R.attr.flow_horizontalStyle, tv.app1001.android.R.attr.flow_lastHorizontalBias, tv.app1001.android.R.attr.flow_lastHorizontalStyle, tv.app1001.android.R.attr.flow_lastVerticalBias, tv.app1001.android.R.attr.flow_lastVerticalStyle, tv.app1001.android.R.attr.flow_maxElementsWrap, tv.app1001.android.R.attr.flow_verticalAlign, tv.app1001.android.R.attr.flow_verticalBias, tv.app1001.android.R.attr.flow_verticalGap, tv.app1001.android.R.attr.flow_verticalStyle, tv.app1001.android.R.attr.flow_wrapMode, tv.app1001.android.R.attr.guidelineUseRtl, tv.app1001.android.R.attr.layout_constrainedHeight, tv.app1001.android.R.attr.layout_constrainedWidth, tv.app1001.android.R.attr.layout_constraintBaseline_creator, tv.app1001.android.R.attr.layout_constraintBaseline_toBaselineOf, tv.app1001.android.R.attr.layout_constraintBaseline_toBottomOf, tv.app1001.android.R.attr.layout_constraintBaseline_toTopOf, tv.app1001.android.R.attr.layout_constraintBottom_creator, tv.app1001.android.R.attr.layout_constraintBottom_toBottomOf, tv.app1001.android.R.attr.layout_constraintBottom_toTopOf, tv.app1001.android.R.attr.layout_constraintCircle, tv.app1001.android.R.attr.layout_constraintCircleAngle, tv.app1001.android.R.attr.layout_constraintCircleRadius, tv.app1001.android.R.attr.layout_constraintDimensionRatio, tv.app1001.android.R.attr.layout_constraintEnd_toEndOf, tv.app1001.android.R.attr.layout_constraintEnd_toStartOf, tv.app1001.android.R.attr.layout_constraintGuide_begin, tv.app1001.android.R.attr.layout_constraintGuide_end, tv.app1001.android.R.attr.layout_constraintGuide_percent, tv.app1001.android.R.attr.layout_constraintHeight, tv.app1001.android.R.attr.layout_constraintHeight_default, tv.app1001.android.R.attr.layout_constraintHeight_max, tv.app1001.android.R.attr.layout_constraintHeight_min, tv.app1001.android.R.attr.layout_constraintHeight_percent, tv.app1001.android.R.attr.layout_constraintHorizontal_bias, tv.app1001.android.R.attr.layout_constraintHorizontal_chainStyle, tv.app1001.android.R.attr.layout_constraintHorizontal_weight, tv.app1001.android.R.attr.layout_constraintLeft_creator, tv.app1001.android.R.attr.layout_constraintLeft_toLeftOf, tv.app1001.android.R.attr.layout_constraintLeft_toRightOf, tv.app1001.android.R.attr.layout_constraintRight_creator, tv.app1001.android.R.attr.layout_constraintRight_toLeftOf, tv.app1001.android.R.attr.layout_constraintRight_toRightOf, tv.app1001.android.R.attr.layout_constraintStart_toEndOf, tv.app1001.android.R.attr.layout_constraintStart_toStartOf, tv.app1001.android.R.attr.layout_constraintTag, tv.app1001.android.R.attr.layout_constraintTop_creator, tv.app1001.android.R.attr.layout_constraintTop_toBottomOf, tv.app1001.android.R.attr.layout_constraintTop_toTopOf, tv.app1001.android.R.attr.layout_constraintVertical_bias, tv.app1001.android.R.attr.layout_constraintVertical_chainStyle, tv.app1001.android.R.attr.layout_constraintVertical_weight, tv.app1001.android.R.attr.layout_constraintWidth, tv.app1001.android.R.attr.layout_constraintWidth_default, tv.app1001.android.R.attr.layout_constraintWidth_max, tv.app1001.android.R.attr.layout_constraintWidth_min, tv.app1001.android.R.attr.layout_constraintWidth_percent, tv.app1001.android.R.attr.layout_editor_absoluteX, tv.app1001.android.R.attr.layout_editor_absoluteY, tv.app1001.android.R.attr.layout_goneMarginBaseline, tv.app1001.android.R.attr.layout_goneMarginBottom, tv.app1001.android.R.attr.layout_goneMarginEnd, tv.app1001.android.R.attr.layout_goneMarginLeft, tv.app1001.android.R.attr.layout_goneMarginRight, tv.app1001.android.R.attr.layout_goneMarginStart, tv.app1001.android.R.attr.layout_goneMarginTop, tv.app1001.android.R.attr.layout_marginBaseline, tv.app1001.android.R.attr.layout_wrapBehaviorInParent, tv.app1001.android.R.attr.motionProgress, tv.app1001.android.R.attr.motionStagger, tv.app1001.android.R.attr.pathMotionArc, tv.app1001.android.R.attr.pivotAnchor, tv.app1001.android.R.attr.polarRelativeTo, tv.app1001.android.R.attr.quantizeMotionInterpolator, tv.app1001.android.R.attr.quantizeMotionPhase, tv.app1001.android.R.attr.quantizeMotionSteps, tv.app1001.android.R.attr.transformPivotTarget, tv.app1001.android.R.attr.transitionEasing, tv.app1001.android.R.attr.transitionPathRotate, tv.app1001.android.R.attr.visibilityMode)

        /**
         * Attributes of a layout container rather than a single child. It adds padding,
         * layout_margin, the horizontal and vertical margins, constraintSet, layoutDescription,
         * layout_optimizationLevel and the circularflow group, and has no alpha, translation,
         * scale, rotation or motion entries. Index 1 is padding here, not id as in
         * CONSTRAINT_ATTRS.
         */
        @JvmField
        val CONSTRAINT_LAYOUT_ATTRS: IntArray = kotlin.intArrayOf(android.R.attr.orientation, android.R.attr.padding, android.R.attr.paddingLeft, android.R.attr.paddingTop, android.R.attr.paddingRight, android.R.attr.paddingBottom, android.R.attr.visibility, android.R.attr.layout_width, android.R.attr.layout_height, android.R.attr.layout_margin, android.R.attr.layout_marginLeft, android.R.attr.layout_marginTop, android.R.attr.layout_marginRight, android.R.attr.layout_marginBottom, android.R.attr.maxWidth, android.R.attr.maxHeight, android.R.attr.minWidth, android.R.attr.minHeight, android.R.attr.paddingStart, android.R.attr.paddingEnd, android.R.attr.layout_marginStart, android.R.attr.layout_marginEnd, android.R.attr.elevation, android.R.attr.layout_marginHorizontal, android.R.attr.layout_marginVertical, tv.app1001.android.R.attr.barrierAllowsGoneWidgets, tv.app1001.android.R.attr.barrierDirection, tv.app1001.android.R.attr.barrierMargin, tv.app1001.android.R.attr.chainUseRtl, tv.app1001.android.R.attr.circularflow_angles, tv.app1001.android.R.attr.circularflow_defaultAngle, tv.app1001.android.R.attr.circularflow_defaultRadius, tv.app1001.android.R.attr.circularflow_radiusInDP, tv.app1001.android.R.attr.circularflow_viewCenter, tv.app1001.android.R.attr.constraintSet, tv.app1001.android.R.attr.constraint_referenced_ids, tv.app1001.android.R.attr.constraint_referenced_tags, tv.app1001.android.R.attr.flow_firstHorizontalBias, tv.app1001.android.R.attr.flow_firstHorizontalStyle, tv.app1001.android.R.attr.flow_firstVerticalBias, tv.app1001.android.R.attr.flow_firstVerticalStyle, tv.app1001.android.R.attr.flow_horizontalAlign, tv.app1001.android.R.attr.flow_horizontalBias, tv.app1001.android.R.attr.flow_horizontalGap, tv.app1001.android.R.attr.flow_horizontalStyle, tv.app1001.android.R.attr.flow_lastHorizontalBias, tv.app1001.android.R.attr.flow_lastHorizontalStyle, tv.app1001.android.R.attr.flow_lastVerticalBias, tv.app1001.android.R.attr.flow_lastVerticalStyle, tv.app1001.android.R.attr.flow_maxElementsWrap, tv.app1001.android.R.attr.flow_verticalAlign, tv.app1001.android.R.attr.flow_verticalBias, tv.app1001.android.R.attr.flow_verticalGap, tv.app1001.android.R.attr.flow_verticalStyle, tv.app1001.android.R.attr.flow_wrapMode, tv.app1001.android.R.attr.guidelineUseRtl, tv.app1001.android.R.attr.layoutDescription, tv.app1001.android.R.attr.layout_constrainedHeight, tv.app1001.android.R.attr.layout_constrainedWidth, tv.app1001.android.R.attr.layout_constraintBaseline_creator, tv.app1001.android.R.attr.layout_constraintBaseline_toBaselineOf, tv.app1001.android.R.attr.layout_constraintBaseline_toBottomOf, tv.app1001.android.R.attr.layout_constraintBaseline_toTopOf, tv.app1001.android.R.attr.layout_constraintBottom_creator, tv.app1001.android.R.attr.layout_constraintBottom_toBottomOf, tv.app1001.android.R.attr.layout_constraintBottom_toTopOf, tv.app1001.android.R.attr.layout_constraintCircle, tv.app1001.android.R.attr.layout_constraintCircleAngle, tv.app1001.android.R.attr.layout_constraintCircleRadius, tv.app1001.android.R.attr.layout_constraintDimensionRatio, tv.app1001.android.R.attr.layout_constraintEnd_toEndOf, tv.app1001.android.R.attr.layout_constraintEnd_toStartOf, tv.app1001.android.R.attr.layout_constraintGuide_begin, tv.app1001.android.R.attr.layout_constraintGuide_end, tv.app1001.android.R.attr.layout_constraintGuide_percent, tv.app1001.android.R.attr.layout_constraintHeight, tv.app1001.android.R.attr.layout_constraintHeight_default, tv.app1001.android.R.attr.layout_constraintHeight_max, tv.app1001.android.R.attr.layout_constraintHeight_min, tv.app1001.android.R.attr.layout_constraintHeight_percent, tv.app1001.android.R.attr.layout_constraintHorizontal_bias, tv.app1001.android.R.attr.layout_constraintHorizontal_chainStyle, tv.app1001.android.R.attr.layout_constraintHorizontal_weight, tv.app1001.android.R.attr.layout_constraintLeft_creator, tv.app1001.android.R.attr.layout_constraintLeft_toLeftOf, tv.app1001.android.R.attr.layout_constraintLeft_toRightOf, tv.app1001.android.R.attr.layout_constraintRight_creator, tv.app1001.android.R.attr.layout_constraintRight_toLeftOf, tv.app1001.android.R.attr.layout_constraintRight_toRightOf, tv.app1001.android.R.attr.layout_constraintStart_toEndOf, tv.app1001.android.R.attr.layout_constraintStart_toStartOf, tv.app1001.android.R.attr.layout_constraintTag, tv.app1001.android.R.attr.layout_constraintTop_creator, tv.app1001.android.R.attr.layout_constraintTop_toBottomOf, tv.app1001.android.R.attr.layout_constraintTop_toTopOf, tv.app1001.android.R.attr.layout_constraintVertical_bias, tv.app1001.android.R.attr.layout_constraintVertical_chainStyle, tv.app1001.android.R.attr.layout_constraintVertical_weight, tv.app1001.android.R.attr.layout_constraintWidth, tv.app1001.android.R.attr.layout_constraintWidth_default, tv.app1001.android.R.attr.layout_constraintWidth_max, tv.app1001.android.R.attr.layout_constraintWidth_min, tv.app1001.android.R.attr.layout_constraintWidth_percent, tv.app1001.android.R.attr.layout_editor_absoluteX, tv.app1001.android.R.attr.layout_editor_absoluteY, tv.app1001.android.R.attr.layout_goneMarginBaseline, tv.app1001.android.R.attr.layout_goneMarginBottom, tv.app1001.android.R.attr.layout_goneMarginEnd, tv.app1001.android.R.attr.layout_goneMarginLeft, tv.app1001.android.R.attr.layout_goneMarginRight, tv.app1001.android.R.attr.layout_goneMarginStart, tv.app1001.android.R.attr.layout_goneMarginTop, tv.app1001.android.R.attr.layout_marginBaseline, tv.app1001.android.R.attr.layout_optimizationLevel, tv.app1001.android.R.attr.layout_wrapBehaviorInParent)

        /**
         * Matches CONSTRAINT_ATTRS index for index through constraint_referenced_ids at 33, then
         * diverges: drawPath sits at 34 where CONSTRAINT_ATTRS has constraint_referenced_tags. It
         * adds motionTarget and drops most relation attributes, such as
         * layout_constraintLeft_toLeftOf and layout_constraintBaseline_toBaselineOf, keeping only
         * the creator entries of those groups.
         */
        @JvmField
        val CONSTRAINT_TARGET_ATTRS: IntArray = kotlin.intArrayOf(android.R.attr.orientation, android.R.attr.id, android.R.attr.visibility, android.R.attr.layout_width, android.R.attr.layout_height, android.R.attr.layout_marginLeft, android.R.attr.layout_marginTop, android.R.attr.layout_marginRight, android.R.attr.layout_marginBottom, android.R.attr.maxWidth, android.R.attr.maxHeight, android.R.attr.minWidth, android.R.attr.minHeight, android.R.attr.alpha, android.R.attr.transformPivotX, android.R.attr.transformPivotY, android.R.attr.translationX, android.R.attr.translationY, android.R.attr.scaleX, android.R.attr.scaleY, android.R.attr.rotation, android.R.attr.rotationX, android.R.attr.rotationY, android.R.attr.layout_marginStart, android.R.attr.layout_marginEnd, android.R.attr.translationZ, android.R.attr.elevation, tv.app1001.android.R.attr.animateCircleAngleTo, tv.app1001.android.R.attr.animateRelativeTo, tv.app1001.android.R.attr.barrierAllowsGoneWidgets, tv.app1001.android.R.attr.barrierDirection, tv.app1001.android.R.attr.barrierMargin, tv.app1001.android.R.attr.chainUseRtl, tv.app1001.android.R.attr.constraint_referenced_ids, tv.app1001.android.R.attr.drawPath, tv.app1001.android.R.attr.flow_firstHorizontalBias, tv.app1001.android.R.attr.flow_firstHorizontalStyle, tv.app1001.android.R.attr.flow_firstVerticalBias, tv.app1001.android.R.attr.flow_firstVerticalStyle, tv.app1001.android.R.attr.flow_horizontalAlign, tv.app1001.android.R.attr.flow_horizontalBias, tv.app1001.android.R.attr.flow_horizontalGap, tv.app1001.android.R.attr.flow_horizontalStyle, tv.app1001.android.R.attr.flow_lastHorizontalBias, tv.app1001.android.R.attr.flow_lastHorizontalStyle, tv.app1001.android.R.attr.flow_lastVerticalBias, tv.app1001.android.R.attr.flow_lastVerticalStyle, tv.app1001.android.R.attr.flow_maxElementsWrap, tv.app1001.android.R.attr.flow_verticalAlign, tv.app1001.android.R.attr.flow_verticalBias, tv.app1001.android.R.attr.flow_verticalGap, tv.app1001.android.R.attr.flow_verticalStyle, tv.app1001.android.R.attr.flow_wrapMode, tv.app1001.android.R.attr.guidelineUseRtl, tv.app1001.android.R.attr.layout_constrainedHeight, tv.app1001.android.R.attr.layout_constrainedWidth, tv.app1001.android.R.attr.layout_constraintBaseline_creator, tv.app1001.android.R.attr.layout_constraintBottom_creator, tv.app1001.android.R.attr.layout_constraintCircleAngle, tv.app1001.android.R.attr.layout_constraintCircleRadius, tv.app1001.android.R.attr.layout_constraintDimensionRatio, tv.app1001.android.R.attr.layout_constraintGuide_begin, tv.app1001.android.R.attr.layout_constraintGuide_end, tv.app1001.android.R.attr.layout_constraintGuide_percent, tv.app1001.android.R.attr.layout_constraintHeight, tv.app1001.android.R.attr.layout_constraintHeight_default, tv.app1001.android.R.attr.layout_constraintHeight_max, tv.app1001.android.R.attr.layout_constraintHeight_min, tv.app1001.android.R.attr.layout_constraintHeight_percent, tv.app1001.android.R.attr.layout_constraintHorizontal_bias, tv.app1001.android.R.attr.layout_constraintHorizontal_chainStyle, tv.app1001.android.R.attr.layout_constraintHorizontal_weight, tv.app1001.android.R.attr.layout_constraintLeft_creator, tv.app1001.android.R.attr.layout_constraintRight_creator, tv.app1001.android.R.attr.layout_constraintTag, tv.app1001.android.R.attr.layout_constraintTop_creator, tv.app1001.android.R.attr.layout_constraintVertical_bias, tv.app1001.android.R.attr.layout_constraintVertical_chainStyle, tv.app1001.android.R.attr.layout_constraintVertical_weight, tv.app1001.android.R.attr.layout_constraintWidth, tv.app1001.android.R.attr.layout_constraintWidth_default, tv.app1001.android.R.attr.layout_constraintWidth_max, tv.app1001.android.R.attr.layout_constraintWidth_min, tv.app1001.android.R.attr.layout_constraintWidth_percent, tv.app1001.android.R.attr.layout_editor_absoluteX, tv.app1001.android.R.attr.layout_editor_absoluteY, tv.app1001.android.R.attr.layout_goneMarginBaseline, tv.app1001.android.R.attr.layout_goneMarginBottom, tv.app1001.android.R.attr.layout_goneMarginEnd, tv.app1001.android.R.attr.layout_goneMarginLeft, tv.app1001.android.R.attr.layout_goneMarginRight, tv.app1001.android.R.attr.layout_goneMarginStart, tv.app1001.android.R.attr.layout_goneMarginTop, tv.app1001.android.R.attr.layout_marginBaseline, tv.app1001.android.R.attr.layout_wrapBehaviorInParent, tv.app1001.android.R.attr.motionProgress, tv.app1001.android.R.attr.motionStagger, tv.app1001.android.R.attr.motionTarget, tv.app1001.android.R.attr.pathMotionArc, tv.app1001.android.R.attr.pivotAnchor, tv.app1001.android.R.attr.polarRelativeTo, tv.app1001.android.R.attr.quantizeMotionInterpolator, tv.app1001.android.R.attr.quantizeMotionPhase, tv.app1001.android.R.attr.quantizeMotionSteps, tv.app1001.android.R.attr.transformPivotTarget, tv.app1001.android.R.attr.transitionEasing, tv.app1001.android.R.attr.transitionPathRotate, tv.app1001.android.R.attr.visibilityMode)

        /**
         * Entries for one constraint inside a set. The framework's pivotX and pivotY sit at 13 and
         * 14, which moves alpha to 15, where CONSTRAINT_ATTRS has it at 13. It adds
         * constraintRotate and deriveConstraintsFrom, and has no plain layout_constraintHeight or
         * layout_constraintWidth, only their _default, _max, _min and _percent forms.
         */
        @JvmField
        val CONSTRAINT_SET_ATTRS: IntArray = kotlin.intArrayOf(android.R.attr.orientation, android.R.attr.id, android.R.attr.visibility, android.R.attr.layout_width, android.R.attr.layout_height, android.R.attr.layout_marginLeft, android.R.attr.layout_marginTop, android.R.attr.layout_marginRight, android.R.attr.layout_marginBottom, android.R.attr.maxWidth, android.R.attr.maxHeight, android.R.attr.minWidth, android.R.attr.minHeight, android.R.attr.pivotX, android.R.attr.pivotY, android.R.attr.alpha, android.R.attr.transformPivotX, android.R.attr.transformPivotY, android.R.attr.translationX, android.R.attr.translationY, android.R.attr.scaleX, android.R.attr.scaleY, android.R.attr.rotation, android.R.attr.rotationX, android.R.attr.rotationY, android.R.attr.layout_marginStart, android.R.attr.layout_marginEnd, android.R.attr.translationZ, android.R.attr.elevation, tv.app1001.android.R.attr.animateCircleAngleTo, tv.app1001.android.R.attr.animateRelativeTo, tv.app1001.android.R.attr.barrierAllowsGoneWidgets, tv.app1001.android.R.attr.barrierDirection, tv.app1001.android.R.attr.barrierMargin, tv.app1001.android.R.attr.chainUseRtl, tv.app1001.android.R.attr.constraintRotate, tv.app1001.android.R.attr.constraint_referenced_ids, tv.app1001.android.R.attr.constraint_referenced_tags, tv.app1001.android.R.attr.deriveConstraintsFrom, tv.app1001.android.R.attr.drawPath, tv.app1001.android.R.attr.flow_firstHorizontalBias, tv.app1001.android.R.attr.flow_firstHorizontalStyle, tv.app1001.android.R.attr.flow_firstVerticalBias, tv.app1001.android.R.attr.flow_firstVerticalStyle, tv.app1001.android.R.attr.flow_horizontalAlign, tv.app1001.android.R.attr.flow_horizontalBias, tv.app1001.android.R.attr.flow_horizontalGap, tv.app1001.android.R.attr.flow_horizontalStyle, tv.app1001.android.R.attr.flow_lastHorizontalBias, tv.app1001.android.R.attr.flow_lastHorizontalStyle, tv.app1001.android.R.attr.flow_lastVerticalBias, tv.app1001.android.R.attr.flow_lastVerticalStyle, tv.app1001.android.R.attr.flow_maxElementsWrap, tv.app1001.android.R.attr.flow_verticalAlign, tv.app1001.android.R.attr.flow_verticalBias, tv.app1001.android.R.attr.flow_verticalGap, tv.app1001.android.R.attr.flow_verticalStyle, tv.app1001.android.R.attr.flow_wrapMode, tv.app1001.android.R.attr.guidelineUseRtl, tv.app1001.android.R.attr.layout_constrainedHeight, tv.app1001.android.R.attr.layout_constrainedWidth, tv.app1001.android.R.attr.layout_constraintBaseline_creator, tv.app1001.android.R.attr.layout_constraintBaseline_toBaselineOf, tv.app1001.android.R.attr.layout_constraintBaseline_toBottomOf, tv.app1001.android.R.attr.layout_constraintBaseline_toTopOf, tv.app1001.android.R.attr.layout_constraintBottom_creator, tv.app1001.android.R.attr.layout_constraintBottom_toBottomOf, tv.app1001.android.R.attr.layout_constraintBottom_toTopOf, tv.app1001.android.R.attr.layout_constraintCircle, tv.app1001.android.R.attr.layout_constraintCircleAngle, tv.app1001.android.R.attr.layout_constraintCircleRadius, tv.app1001.android.R.attr.layout_constraintDimensionRatio, tv.app1001.android.R.attr.layout_constraintEnd_toEndOf, tv.app1001.android.R.attr.layout_constraintEnd_toStartOf, tv.app1001.android.R.attr.layout_constraintGuide_begin, tv.app1001.android.R.attr.layout_constraintGuide_end, tv.app1001.android.R.attr.layout_constraintGuide_percent, tv.app1001.android.R.attr.layout_constraintHeight_default, tv.app1001.android.R.attr.layout_constraintHeight_max, tv.app1001.android.R.attr.layout_constraintHeight_min, tv.app1001.android.R.attr.layout_constraintHeight_percent, tv.app1001.android.R.attr.layout_constraintHorizontal_bias, tv.app1001.android.R.attr.layout_constraintHorizontal_chainStyle, tv.app1001.android.R.attr.layout_constraintHorizontal_weight, tv.app1001.android.R.attr.layout_constraintLeft_creator, tv.app1001.android.R.attr.layout_constraintLeft_toLeftOf, tv.app1001.android.R.attr.layout_constraintLeft_toRightOf, tv.app1001.android.R.attr.layout_constraintRight_creator, tv.app1001.android.R.attr.layout_constraintRight_toLeftOf, tv.app1001.android.R.attr.layout_constraintRight_toRightOf, tv.app1001.android.R.attr.layout_constraintStart_toEndOf, tv.app1001.android.R.attr.layout_constraintStart_toStartOf, tv.app1001.android.R.attr.layout_constraintTag, tv.app1001.android.R.attr.layout_constraintTop_creator, tv.app1001.android.R.attr.layout_constraintTop_toBottomOf, tv.app1001.android.R.attr.layout_constraintTop_toTopOf, tv.app1001.android.R.attr.layout_constraintVertical_bias, tv.app1001.android.R.attr.layout_constraintVertical_chainStyle, tv.app1001.android.R.attr.layout_constraintVertical_weight, tv.app1001.android.R.attr.layout_constraintWidth_default, tv.app1001.android.R.attr.layout_constraintWidth_max, tv.app1001.android.R.attr.layout_constraintWidth_min, tv.app1001.android.R.attr.layout_constraintWidth_percent, tv.app1001.android.R.attr.layout_editor_absoluteX, tv.app1001.android.R.attr.layout_editor_absoluteY, tv.app1001.android.R.attr.layout_goneMarginBaseline, tv.app1001.android.R.attr.layout_goneMarginBottom, tv.app1001.android.R.attr.layout_goneMarginEnd, tv.app1001.android.R.attr.layout_goneMarginLeft, tv.app1001.android.R.attr.layout_goneMarginRight, tv.app1001.android.R.attr.layout_goneMarginStart, tv.app1001.android.R.attr.layout_goneMarginTop, tv.app1001.android.R.attr.layout_marginBaseline, tv.app1001.android.R.attr.layout_wrapBehaviorInParent, tv.app1001.android.R.attr.motionProgress, tv.app1001.android.R.attr.motionStagger, tv.app1001.android.R.attr.pathMotionArc, tv.app1001.android.R.attr.pivotAnchor, tv.app1001.android.R.attr.polarRelativeTo, tv.app1001.android.R.attr.quantizeMotionSteps, tv.app1001.android.R.attr.transitionEasing, tv.app1001.android.R.attr.transitionPathRotate)

        /**
         * Custom attribute entries, all from the app. Index 0 is attributeName and index 10 is
         * methodName; the typed value entries lie between them, from customBoolean at 1 to
         * customStringValue at 9.
         */
        @JvmField
        val CUSTOM_ATTRIBUTE_ATTRS: IntArray = kotlin.intArrayOf(tv.app1001.android.R.attr.attributeName, tv.app1001.android.R.attr.customBoolean, tv.app1001.android.R.attr.customColorDrawableValue, tv.app1001.android.R.attr.customColorValue, tv.app1001.android.R.attr.customDimension, tv.app1001.android.R.attr.customFloatValue, tv.app1001.android.R.attr.customIntegerValue, tv.app1001.android.R.attr.customPixelDimension, tv.app1001.android.R.attr.customReference, tv.app1001.android.R.attr.customStringValue, tv.app1001.android.R.attr.methodName)

        /**
         * Shared keyframe attributes: framework transform values from alpha at 0 to elevation at
         * 11, then app entries from curveFit at 12 to transitionPathRotate at 18, with
         * motionTarget at 15.
         */
        @JvmField
        val KEYFRAME_ATTRS: IntArray = kotlin.intArrayOf(android.R.attr.alpha, android.R.attr.transformPivotX, android.R.attr.transformPivotY, android.R.attr.translationX, android.R.attr.translationY, android.R.attr.scaleX, android.R.attr.scaleY, android.R.attr.rotation, android.R.attr.rotationX, android.R.attr.rotationY, android.R.attr.translationZ, android.R.attr.elevation, tv.app1001.android.R.attr.curveFit, tv.app1001.android.R.attr.framePosition, tv.app1001.android.R.attr.motionProgress, tv.app1001.android.R.attr.motionTarget, tv.app1001.android.R.attr.transformPivotTarget, tv.app1001.android.R.attr.transitionEasing, tv.app1001.android.R.attr.transitionPathRotate)

        /**
         * Wave-cycle attributes. There is no transformPivotX or transformPivotY, so translationX
         * is index 1 here but 3 in KEYFRAME_ATTRS. The wave entries close the array, from
         * waveOffset at 16 to waveVariesBy at 20.
         */
        @JvmField
        val WAVE_ATTRS: IntArray = kotlin.intArrayOf(android.R.attr.alpha, android.R.attr.translationX, android.R.attr.translationY, android.R.attr.scaleX, android.R.attr.scaleY, android.R.attr.rotation, android.R.attr.rotationX, android.R.attr.rotationY, android.R.attr.translationZ, android.R.attr.elevation, tv.app1001.android.R.attr.curveFit, tv.app1001.android.R.attr.framePosition, tv.app1001.android.R.attr.motionProgress, tv.app1001.android.R.attr.motionTarget, tv.app1001.android.R.attr.transitionEasing, tv.app1001.android.R.attr.transitionPathRotate, tv.app1001.android.R.attr.waveOffset, tv.app1001.android.R.attr.wavePeriod, tv.app1001.android.R.attr.wavePhase, tv.app1001.android.R.attr.waveShape, tv.app1001.android.R.attr.waveVariesBy)

        /**
         * Key-position attributes, all from the app: curveFit at 0, keyPositionType at 3,
         * motionTarget at 4, percentX at 8, percentY at 9, and transitionEasing last at 11.
         */
        @JvmField
        val KEY_POSITION_ATTRS: IntArray = kotlin.intArrayOf(tv.app1001.android.R.attr.curveFit, tv.app1001.android.R.attr.drawPath, tv.app1001.android.R.attr.framePosition, tv.app1001.android.R.attr.keyPositionType, tv.app1001.android.R.attr.motionTarget, tv.app1001.android.R.attr.pathMotionArc, tv.app1001.android.R.attr.percentHeight, tv.app1001.android.R.attr.percentWidth, tv.app1001.android.R.attr.percentX, tv.app1001.android.R.attr.percentY, tv.app1001.android.R.attr.sizePercent, tv.app1001.android.R.attr.transitionEasing)

        /**
         * Shares its first 16 entries, alpha through transitionPathRotate, with WAVE_ATTRS.
         * waveDecay then sits at 16, which pushes waveOffset to 17 and waveShape to 20, and there
         * is no waveVariesBy.
         */
        @JvmField
        val WAVE_DECAY_ATTRS: IntArray = kotlin.intArrayOf(android.R.attr.alpha, android.R.attr.translationX, android.R.attr.translationY, android.R.attr.scaleX, android.R.attr.scaleY, android.R.attr.rotation, android.R.attr.rotationX, android.R.attr.rotationY, android.R.attr.translationZ, android.R.attr.elevation, tv.app1001.android.R.attr.curveFit, tv.app1001.android.R.attr.framePosition, tv.app1001.android.R.attr.motionProgress, tv.app1001.android.R.attr.motionTarget, tv.app1001.android.R.attr.transitionEasing, tv.app1001.android.R.attr.transitionPathRotate, tv.app1001.android.R.attr.waveDecay, tv.app1001.android.R.attr.waveOffset, tv.app1001.android.R.attr.wavePeriod, tv.app1001.android.R.attr.wavePhase, tv.app1001.android.R.attr.waveShape)

        /**
         * Trigger attributes: framePosition at 0, motionTarget at 1, the two collision flags at 2
         * and 3, onCross, onNegativeCross and onPositiveCross at 4 to 6, triggerId at 7,
         * triggerReceiver at 8, triggerSlack at 9, and the three viewTransitionOn entries at 10 to
         * 12.
         */
        @JvmField
        val TRIGGER_ATTRS: IntArray = kotlin.intArrayOf(tv.app1001.android.R.attr.framePosition, tv.app1001.android.R.attr.motionTarget, tv.app1001.android.R.attr.motion_postLayoutCollision, tv.app1001.android.R.attr.motion_triggerOnCollision, tv.app1001.android.R.attr.onCross, tv.app1001.android.R.attr.onNegativeCross, tv.app1001.android.R.attr.onPositiveCross, tv.app1001.android.R.attr.triggerId, tv.app1001.android.R.attr.triggerReceiver, tv.app1001.android.R.attr.triggerSlack, tv.app1001.android.R.attr.viewTransitionOnCross, tv.app1001.android.R.attr.viewTransitionOnNegativeCross, tv.app1001.android.R.attr.viewTransitionOnPositiveCross)

        /**
         * Layout-only constraint attributes with no transform or motion entries. Its nine
         * framework entries run from orientation at 0 to layout_marginEnd at 8, with no
         * visibility. maxHeight, maxWidth, minHeight and minWidth come last and are taken from the
         * app's attributes, not from the framework as in CONSTRAINT_ATTRS.
         */
        @JvmField
        val LAYOUT_ATTRS: IntArray = kotlin.intArrayOf(android.R.attr.orientation, android.R.attr.layout_width, android.R.attr.layout_height, android.R.attr.layout_marginLeft, android.R.attr.layout_marginTop, android.R.attr.layout_marginRight, android.R.attr.layout_marginBottom, android.R.attr.layout_marginStart, android.R.attr.layout_marginEnd, tv.app1001.android.R.attr.barrierAllowsGoneWidgets, tv.app1001.android.R.attr.barrierDirection, tv.app1001.android.R.attr.barrierMargin, tv.app1001.android.R.attr.chainUseRtl, tv.app1001.android.R.attr.constraint_referenced_ids, tv.app1001.android.R.attr.constraint_referenced_tags, tv.app1001.android.R.attr.guidelineUseRtl, tv.app1001.android.R.attr.layout_constrainedHeight, tv.app1001.android.R.attr.layout_constrainedWidth, tv.app1001.android.R.attr.layout_constraintBaseline_creator, tv.app1001.android.R.attr.layout_constraintBaseline_toBaselineOf, tv.app1001.android.R.attr.layout_constraintBaseline_toBottomOf, tv.app1001.android.R.attr.layout_constraintBaseline_toTopOf, tv.app1001.android.R.attr.layout_constraintBottom_creator, tv.app1001.android.R.attr.layout_constraintBottom_toBottomOf, tv.app1001.android.R.attr.layout_constraintBottom_toTopOf, tv.app1001.android.R.attr.layout_constraintCircle, tv.app1001.android.R.attr.layout_constraintCircleAngle, tv.app1001.android.R.attr.layout_constraintCircleRadius, tv.app1001.android.R.attr.layout_constraintDimensionRatio, tv.app1001.android.R.attr.layout_constraintEnd_toEndOf, tv.app1001.android.R.attr.layout_constraintEnd_toStartOf, tv.app1001.android.R.attr.layout_constraintGuide_begin, tv.app1001.android.R.attr.layout_constraintGuide_end, tv.app1001.android.R.attr.layout_constraintGuide_percent, tv.app1001.android.R.attr.layout_constraintHeight, tv.app1001.android.R.attr.layout_constraintHeight_default, tv.app1001.android.R.attr.layout_constraintHeight_max, tv.app1001.android.R.attr.layout_constraintHeight_min, tv.app1001.android.R.attr.layout_constraintHeight_percent, tv.app1001.android.R.attr.layout_constraintHorizontal_bias, tv.app1001.android.R.attr.layout_constraintHorizontal_chainStyle, tv.app1001.android.R.attr.layout_constraintHorizontal_weight, tv.app1001.android.R.attr.layout_constraintLeft_creator, tv.app1001.android.R.attr.layout_constraintLeft_toLeftOf, tv.app1001.android.R.attr.layout_constraintLeft_toRightOf, tv.app1001.android.R.attr.layout_constraintRight_creator, tv.app1001.android.R.attr.layout_constraintRight_toLeftOf, tv.app1001.android.R.attr.layout_constraintRight_toRightOf, tv.app1001.android.R.attr.layout_constraintStart_toEndOf, tv.app1001.android.R.attr.layout_constraintStart_toStartOf, tv.app1001.android.R.attr.layout_constraintTop_creator, tv.app1001.android.R.attr.layout_constraintTop_toBottomOf, tv.app1001.android.R.attr.layout_constraintTop_toTopOf, tv.app1001.android.R.attr.layout_constraintVertical_bias, tv.app1001.android.R.attr.layout_constraintVertical_chainStyle, tv.app1001.android.R.attr.layout_constraintVertical_weight, tv.app1001.android.R.attr.layout_constraintWidth, tv.app1001.android.R.attr.layout_constraintWidth_default, tv.app1001.android.R.attr.layout_constraintWidth_max, tv.app1001.android.R.attr.layout_constraintWidth_min, tv.app1001.android.R.attr.layout_constraintWidth_percent, tv.app1001.android.R.attr.layout_editor_absoluteX, tv.app1001.android.R.attr.layout_editor_absoluteY, tv.app1001.android.R.attr.layout_goneMarginBaseline, tv.app1001.android.R.attr.layout_goneMarginBottom, tv.app1001.android.R.attr.layout_goneMarginEnd, tv.app1001.android.R.attr.layout_goneMarginLeft, tv.app1001.android.R.attr.layout_goneMarginRight, tv.app1001.android.R.attr.layout_goneMarginStart, tv.app1001.android.R.attr.layout_goneMarginTop, tv.app1001.android.R.attr.layout_marginBaseline, tv.app1001.android.R.attr.layout_wrapBehaviorInParent, tv.app1001.android.R.attr.maxHeight, tv.app1001.android.R.attr.maxWidth, tv.app1001.android.R.attr.minHeight, tv.app1001.android.R.attr.minWidth)

        /**
         * Motion path attributes, all from the app: animateCircleAngleTo at 0, motionPathRotate at
         * 3, pathMotionArc at 5, the three quantizeMotion entries at 6 to 8, and transitionEasing
         * at 9.
         */
        @JvmField
        val MOTION_ATTRS: IntArray = kotlin.intArrayOf(tv.app1001.android.R.attr.animateCircleAngleTo, tv.app1001.android.R.attr.animateRelativeTo, tv.app1001.android.R.attr.drawPath, tv.app1001.android.R.attr.motionPathRotate, tv.app1001.android.R.attr.motionStagger, tv.app1001.android.R.attr.pathMotionArc, tv.app1001.android.R.attr.quantizeMotionInterpolator, tv.app1001.android.R.attr.quantizeMotionPhase, tv.app1001.android.R.attr.quantizeMotionSteps, tv.app1001.android.R.attr.transitionEasing)

        /**
         * Two entries, onHide at index 0 and onShow at index 1; swapping them would swap the
         * values read.
         */
        @JvmField
        val SHOW_HIDE_ATTRS: IntArray = kotlin.intArrayOf(tv.app1001.android.R.attr.onHide, tv.app1001.android.R.attr.onShow)

        /**
         * defaultDuration is index 0 and layoutDuringTransition is index 1.
         */
        @JvmField
        val DURATION_ATTRS: IntArray = kotlin.intArrayOf(tv.app1001.android.R.attr.defaultDuration, tv.app1001.android.R.attr.layoutDuringTransition)

        /**
         * clickAction is index 0 and targetId is index 1.
         */
        @JvmField
        val CLICK_ATTRS: IntArray = kotlin.intArrayOf(tv.app1001.android.R.attr.clickAction, tv.app1001.android.R.attr.targetId)

        /**
         * Touch and drag response attributes, all from the app, in name order. Examples:
         * autoCompleteMode at 0, dragThreshold at 3, the spring group from springBoundary at 11 to
         * springStopThreshold at 15, and touchAnchorId, touchAnchorSide and touchRegionId at 16 to
         * 18.
         */
        @JvmField
        val DRAG_ATTRS: IntArray = kotlin.intArrayOf(tv.app1001.android.R.attr.autoCompleteMode, tv.app1001.android.R.attr.dragDirection, tv.app1001.android.R.attr.dragScale, tv.app1001.android.R.attr.dragThreshold, tv.app1001.android.R.attr.limitBoundsTo, tv.app1001.android.R.attr.maxAcceleration, tv.app1001.android.R.attr.maxVelocity, tv.app1001.android.R.attr.moveWhenScrollAtTop, tv.app1001.android.R.attr.nestedScrollFlags, tv.app1001.android.R.attr.onTouchUp, tv.app1001.android.R.attr.rotationCenterId, tv.app1001.android.R.attr.springBoundary, tv.app1001.android.R.attr.springDamping, tv.app1001.android.R.attr.springMass, tv.app1001.android.R.attr.springStiffness, tv.app1001.android.R.attr.springStopThreshold, tv.app1001.android.R.attr.touchAnchorId, tv.app1001.android.R.attr.touchAnchorSide, tv.app1001.android.R.attr.touchRegionId)

        /**
         * A mixed list: the framework's visibility at 0 and alpha at 1, then the app's
         * layout_constraintTag at 2, motionProgress at 3 and visibilityMode at 4.
         */
        @JvmField
        val PROPERTY_ATTRS: IntArray = kotlin.intArrayOf(android.R.attr.visibility, android.R.attr.alpha, tv.app1001.android.R.attr.layout_constraintTag, tv.app1001.android.R.attr.motionProgress, tv.app1001.android.R.attr.visibilityMode)

        /**
         * The framework's id at index 0 and the app's constraints at index 1.
         */
        @JvmField
        val CONSTRAINTS_ATTRS: IntArray = kotlin.intArrayOf(android.R.attr.id, tv.app1001.android.R.attr.constraints)

        /**
         * A single entry, so defaultState is always read at index 0.
         */
        @JvmField
        val DEFAULT_STATE_ATTRS: IntArray = kotlin.intArrayOf(tv.app1001.android.R.attr.defaultState)

        /**
         * Transform-only attributes: framework entries from transformPivotX at 0 to elevation at
         * 10, then the app's transformPivotTarget at 11. There is no alpha, so translationX is
         * index 2 here.
         */
        @JvmField
        val TRANSFORM_ATTRS: IntArray = kotlin.intArrayOf(android.R.attr.transformPivotX, android.R.attr.transformPivotY, android.R.attr.translationX, android.R.attr.translationY, android.R.attr.scaleX, android.R.attr.scaleY, android.R.attr.rotation, android.R.attr.rotationX, android.R.attr.rotationY, android.R.attr.translationZ, android.R.attr.elevation, tv.app1001.android.R.attr.transformPivotTarget)

        /**
         * Transition attributes: the framework's id at 0, then autoTransition at 1,
         * constraintSetEnd at 2 ahead of constraintSetStart at 3, duration at 4, and
         * transitionFlags last at 10.
         */
        @JvmField
        val TRANSITION_ATTRS: IntArray = kotlin.intArrayOf(android.R.attr.id, tv.app1001.android.R.attr.autoTransition, tv.app1001.android.R.attr.constraintSetEnd, tv.app1001.android.R.attr.constraintSetStart, tv.app1001.android.R.attr.duration, tv.app1001.android.R.attr.layoutDuringTransition, tv.app1001.android.R.attr.motionInterpolator, tv.app1001.android.R.attr.pathMotionArc, tv.app1001.android.R.attr.staggered, tv.app1001.android.R.attr.transitionDisable, tv.app1001.android.R.attr.transitionFlags)

        /**
         * constraints at index 0, then the four size bounds: region_heightLessThan at 1,
         * region_heightMoreThan at 2, region_widthLessThan at 3 and region_widthMoreThan at 4.
         */
        @JvmField
        val REGION_ATTRS: IntArray = kotlin.intArrayOf(tv.app1001.android.R.attr.constraints, tv.app1001.android.R.attr.region_heightLessThan, tv.app1001.android.R.attr.region_heightMoreThan, tv.app1001.android.R.attr.region_widthLessThan, tv.app1001.android.R.attr.region_widthMoreThan)

        /**
         * The framework's id at 0, then the capitalised SharedValue and SharedValueId at 1 and 2,
         * followed by clearsTag at 3 through viewTransitionMode at 14, with motionTarget at 8.
         */
        @JvmField
        val VIEW_TRANSITION_ATTRS: IntArray = kotlin.intArrayOf(android.R.attr.id, tv.app1001.android.R.attr.SharedValue, tv.app1001.android.R.attr.SharedValueId, tv.app1001.android.R.attr.clearsTag, tv.app1001.android.R.attr.duration, tv.app1001.android.R.attr.ifTagNotSet, tv.app1001.android.R.attr.ifTagSet, tv.app1001.android.R.attr.motionInterpolator, tv.app1001.android.R.attr.motionTarget, tv.app1001.android.R.attr.onStateTransition, tv.app1001.android.R.attr.pathMotionArc, tv.app1001.android.R.attr.setsTag, tv.app1001.android.R.attr.transitionDisable, tv.app1001.android.R.attr.upDuration, tv.app1001.android.R.attr.viewTransitionMode)

        /**
         * A single entry, constraintSet at index 0; CONSTRAINT_LAYOUT_ATTRS also holds
         * constraintSet, but at a different index.
         */
        @JvmField
        val CONSTRAINT_SET_REF_ATTRS: IntArray = kotlin.intArrayOf(tv.app1001.android.R.attr.constraintSet)

        /**
         * A shared MediaSupport for wherever one of its three interfaces is needed; the class has
         * no fields of its own. It is a different object from SECOND_INSTANCE, so identity checks
         * between the two fail.
         */
        @JvmField
        val FIRST_INSTANCE: MediaSupport = MediaSupport()

        /**
         * An empty handler array: any loop over it runs zero times, and a zero-length array can
         * never gain elements, so every caller can share it.
         */
        @JvmField
        val ChannelInitializedHandlers: Array<ChannelHandler> = emptyArray()

        /**
         * An empty continuation array, shareable for the same reason, since a zero-length array
         * has no slots to change.
         */
        @JvmField
        val EMPTY_OBJECT_ARRAY: Array<Continuation<Any?>> = emptyArray()

        /**
         * A second, separate instance, created after the empty arrays when the companion is first
         * initialised. Its overrides are the same stateless ones as FIRST_INSTANCE, so calls on
         * either give the same results.
         */
        @JvmField
        val SECOND_INSTANCE: MediaSupport = MediaSupport()

    }
}
