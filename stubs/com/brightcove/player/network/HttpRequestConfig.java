// Stand-in for the Brightcove player SDK's HttpRequestConfig (query parameters and token of a catalog request).
package com.brightcove.player.network;

import java.util.LinkedHashMap;
import java.util.Map;

/** Extra query parameters and the authorization token of a catalog request. */
public class HttpRequestConfig {
    private final Map<String, String> queryParameters;
    private final String brightcoveAuthorizationToken;

    private HttpRequestConfig(Map<String, String> queryParameters, String token) {
        this.queryParameters = queryParameters;
        this.brightcoveAuthorizationToken = token;
    }

    public Map<String, String> getQueryParameters() {
        return queryParameters;
    }

    public String getBrightcoveAuthorizationToken() {
        return brightcoveAuthorizationToken;
    }

    /** Builds a request configuration. */
    public static class Builder {
        private final Map<String, String> queryParameters = new LinkedHashMap<>();
        private String token = "";

        public Builder addQueryParameter(String key, String value) {
            queryParameters.put(key, value);
            return this;
        }

        public Builder setBrightcoveAuthorizationToken(String token) {
            this.token = token;
            return this;
        }

        public HttpRequestConfig build() {
            return new HttpRequestConfig(queryParameters, token);
        }
    }
}
