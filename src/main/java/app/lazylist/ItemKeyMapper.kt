/*
 * Converts an ItemScope to an ItemKey wrapping its key() result.
 */
package app.lazylist

import z.ItemKey
import z.ItemScope

/**
 * A singleton function object, usable wherever an (ItemScope) -> ItemKey is expected.
 */
object ItemKeyMapper : (ItemScope) -> ItemKey {
    override fun invoke(scope: ItemScope) = ItemKey(scope.key())
}
