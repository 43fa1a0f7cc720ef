package di

/**
 * Told when a channel is initialized.
 */
interface ChannelHandler
