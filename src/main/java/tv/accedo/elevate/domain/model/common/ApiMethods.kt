package tv.accedo.elevate.domain.model.common

/**
 * The HTTP methods of middleware requests, as their signatures name them.
 */
enum class ApiMethods { GET, POST, PUT, PATCH, DELETE }
