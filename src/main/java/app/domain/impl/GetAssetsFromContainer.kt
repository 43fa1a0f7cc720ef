package app.domain.impl

/**
 * The assets of a CMS container: its implementation's fetchers (query, recommendations) do the work.
 */
interface GetAssetsFromContainer
