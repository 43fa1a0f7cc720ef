// Stand-in for the Brightcove player SDK's CatalogError (one error of a catalog answer).
package com.brightcove.player.edge;

/** One error of a catalog answer: its code, its subcode (such as CLIENT_GEO) and message. */
public class CatalogError {
    private final String catalogErrorCode;
    private final String catalogErrorSubcode;
    private final String message;

    public CatalogError(String catalogErrorCode, String catalogErrorSubcode, String message) {
        this.catalogErrorCode = catalogErrorCode;
        this.catalogErrorSubcode = catalogErrorSubcode;
        this.message = message;
    }

    public String getCatalogErrorCode() {
        return catalogErrorCode;
    }

    public String getCatalogErrorSubcode() {
        return catalogErrorSubcode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return catalogErrorCode + "/" + catalogErrorSubcode + ": " + message;
    }
}
