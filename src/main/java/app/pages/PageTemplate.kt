package app.pages

/**
 * The route templates of the static CMS pages, as the links to the terms and privacy pages fill them.
 */
object PageTemplate {

    /**
     * Fills a static page's route with the CMS page it shows. staticPage registers each static page
     * under its link type's route alone, so the page id adds nothing to the route.
     */
    object PlaceholderFill {
        fun fillWithId(template: LinkType, pageId: String): String = template.route

        fun fillWithPage(template: LinkType, pageId: String): String = fillWithId(template, pageId)
    }
}
