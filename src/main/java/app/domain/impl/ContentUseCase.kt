package app.domain.impl

/**
 * The catalogue's query pages as the view-all screen reads them (through GetAssetsFromQueryImpl).
 */
interface ContentUseCase
