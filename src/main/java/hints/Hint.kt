package hints

/**
 * What a binder is asked to do with a slot.
 */
interface Hint
