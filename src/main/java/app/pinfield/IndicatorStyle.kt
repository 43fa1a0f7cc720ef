package app.pinfield

/**
 * How PinField marks each digit's slot: a line under it, a filled box, or an outlined box.
 */
enum class IndicatorStyle { Line, Box, OutlineBox }
