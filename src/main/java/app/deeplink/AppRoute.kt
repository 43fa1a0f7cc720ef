package app.deeplink

/**
 * A route object of the app's navigation graph: it keeps a route pattern with its arguments and
 * deep links together.
 */
interface AppRoute
