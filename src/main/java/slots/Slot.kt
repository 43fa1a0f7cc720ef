package slots

/**
 * A place in a layout that a binder fills.
 */
interface Slot
