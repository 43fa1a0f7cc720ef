// Stand-in for the Brightcove player SDK's Catalog (the playback catalog service). It asks the stub
// server's player catalog (GET <base>/catalog/videos/{id}), base URL from the system property
// `catalog.baseUrl`, else `middleware.baseUrl`.
package com.brightcove.player.edge;

import android.os.Handler;
import android.os.Looper;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.model.CuePoint;
import com.brightcove.player.model.DeliveryType;
import com.brightcove.player.model.Source;
import com.brightcove.player.model.SourceCollection;
import com.brightcove.player.model.Video;
import com.brightcove.player.network.HttpRequestConfig;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/** Looks videos up by id in the player catalog; the answer reaches the listener on the main thread. */
public class Catalog {
    private final EventEmitter eventEmitter;
    private final String accountId;
    private final String policyKey;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Catalog(EventEmitter eventEmitter, String accountId, String policyKey) {
        this.eventEmitter = eventEmitter;
        this.accountId = accountId;
        this.policyKey = policyKey;
    }

    public void findVideoByID(String videoId, VideoListener listener) {
        findVideoByID(videoId, new HttpRequestConfig.Builder().build(), listener);
    }

    public void findVideoByID(String videoId, HttpRequestConfig config, VideoListener listener) {
        new Thread(() -> {
            Video video = null;
            List<CatalogError> errors = new ArrayList<>();
            try {
                video = fetch(videoId, config, errors);
            } catch (Exception e) {
                errors.add(new CatalogError("NETWORK_ERROR", "", String.valueOf(e.getMessage())));
            }
            Video found = video;
            mainHandler.post(() -> {
                if (found != null) listener.onVideo(found);
                else listener.onError(errors);
            });
        }, "catalog-" + videoId).start();
    }

    private Video fetch(String videoId, HttpRequestConfig config, List<CatalogError> errors) throws Exception {
        // The request goes to <base>/catalog/videos/{id}, with the base taken from system
        // properties. The account id is never put in the address, unlike the real Catalog, which
        // asks Brightcove's Playback API under the account.
        String base = System.getProperty("catalog.baseUrl", System.getProperty("middleware.baseUrl", ""));
        StringBuilder url = new StringBuilder(base).append("/catalog/videos/")
                .append(URLEncoder.encode(videoId, "UTF-8"));
        char separator = '?';
        for (Map.Entry<String, String> entry : config.getQueryParameters().entrySet()) {
            url.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            separator = '&';
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        connection.setRequestProperty("Accept", "application/json;pk=" + policyKey);
        String token = config.getBrightcoveAuthorizationToken();
        if (token != null && !token.isEmpty()) connection.setRequestProperty("Authorization", "Bearer " + token);
        int status = connection.getResponseCode();
        InputStream stream = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        String body = stream == null ? "" : read(stream);
        connection.disconnect();
        if (status >= 400) {
            JSONArray array = body.trim().startsWith("[") ? new JSONArray(body) : new JSONArray();
            for (int i = 0; i < array.length(); i++) {
                JSONObject error = array.getJSONObject(i);
                errors.add(new CatalogError(error.optString("error_code"), error.optString("error_subcode"),
                        error.optString("message")));
            }
            if (errors.isEmpty()) errors.add(new CatalogError("HTTP_" + status, "", body));
            return null;
        }
        return toVideo(new JSONObject(body));
    }

    /**
     * Only the id, name, duration, sources, text track languages and cue points are kept. Other
     * fields of the answer, such as the poster, are dropped, unlike the real Catalog, which keeps
     * them on the video.
     */
    private static Video toVideo(JSONObject json) throws org.json.JSONException {
        Map<String, Object> properties = new HashMap<>();
        properties.put("id", json.optString("id"));
        properties.put("name", json.optString("name"));
        properties.put("duration", json.optLong("duration", -1L));
        Map<DeliveryType, LinkedHashSet<Source>> byType = new LinkedHashMap<>();
        JSONArray sources = json.optJSONArray("sources");
        for (int i = 0; sources != null && i < sources.length(); i++) {
            JSONObject source = sources.getJSONObject(i);
            DeliveryType type = DeliveryType.fromName(source.optString("type"));
            byType.computeIfAbsent(type, key -> new LinkedHashSet<>()).add(new Source(source.optString("src"), type));
        }
        List<SourceCollection> collections = new ArrayList<>();
        for (Map.Entry<DeliveryType, LinkedHashSet<Source>> entry : byType.entrySet()) {
            collections.add(new SourceCollection(entry.getValue(), entry.getKey()));
        }
        List<String> textTracks = new ArrayList<>();
        JSONArray tracks = json.optJSONArray("text_tracks");
        for (int i = 0; tracks != null && i < tracks.length(); i++) textTracks.add(tracks.getJSONObject(i).optString("srclang"));
        properties.put("textTracks", textTracks);
        List<CuePoint> cuePoints = new ArrayList<>();
        JSONArray points = json.optJSONArray("cue_points");
        for (int i = 0; points != null && i < points.length(); i++) {
            JSONObject point = points.getJSONObject(i);
            Map<String, Object> pointProperties = new HashMap<>();
            pointProperties.put("name", point.optString("name"));
            CuePoint.CuePointType type = "AD".equalsIgnoreCase(point.optString("type"))
                    ? CuePoint.CuePointType.AD : CuePoint.CuePointType.CODE;
            cuePoints.add(new CuePoint(point.optLong("time"), type, pointProperties));
        }
        return new Video(properties, collections, cuePoints);
    }

    private static String read(InputStream stream) throws Exception {
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) out.write(buffer, 0, count);
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
