package binding

import hints.Hint
import slots.Slot

/**
 * Binds a slot to what it shows, changing the slot as the hint asks (MediaSupport keeps it).
 */
interface ElevateBinder {
    fun transformSlot(slot: Slot, hint: Hint): Slot
}
