package dev.talvoza.tier;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Resolves a player UUID to a {@link TierData} snapshot from the shared
 * mctiers.com Tierlist API and caches the result.
 *
 * The fetch is fully asynchronous: a world render may hit {@link #lookup} on
 * the render thread, so we never block it. {@code lookup} returns whatever is
 * already cached and, on a miss, queues exactly one background fetch per player.
 * Once the fetch lands the cache fills and the taggers pick up the result on a
 * later frame.
 */
public final class TierService {

    private static final String API = System.getProperty("talvoza.tierApi", "https://mctiers.com/api/profile/");
    /**
     * Five minutes, which is 300000 ms.
     */
    private static final long NEGATIVE_TTL_MS = 5 * 60 * 1000L;

    private static final HttpClient HTTP = HttpClient.newBuilder()
            .connectTimeout(Duration.ofSeconds(5))
            .build();

    /**
     * Two daemon threads, so queued fetches never keep the JVM from exiting.
     */
    private static final ExecutorService POOL = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "TalvoZa-TierFetch");
        t.setDaemon(true);
        return t;
    });

    private static final Map<UUID, TierData> CACHE = new ConcurrentHashMap<>();
    private static final Map<UUID, Long> NEGATIVE_AT = new ConcurrentHashMap<>();
    private static final Set<UUID> IN_FLIGHT = ConcurrentHashMap.newKeySet();

    private TierService() {}

    /**
     * Returns the tier data for a player. Never blocks the render thread: a
     * cache miss schedules an async fetch and returns whatever is cached (usually
     * null); a later call picks up the cached result once it arrives. Negative
     * results are cached for five minutes so unranked players are not refetched per frame.
     */
    public static TierData lookup(UUID uuid) {
        if (uuid == null) {
            return null;
        }

        TierData cached = CACHE.get(uuid);
        if (cached != null) {
            // Ranked entries are returned without any expiry check, so they stay cached until the
            // process ends.
            if (cached.isRanked()) {
                return cached;
            }
            // Negative hit: honour the TTL so unranked players are not
            // refetched on every frame, otherwise fall through and refetch.
            Long at = NEGATIVE_AT.get(uuid);
            // An unranked entry that has no timestamp is returned without a refetch. One way this
            // happens is a read between the two puts in cacheNegative.
            if (at == null || System.currentTimeMillis() - at <= NEGATIVE_TTL_MS) {
                return cached;
            }
            CACHE.remove(uuid);
            NEGATIVE_AT.remove(uuid);
        }

        // Queue at most one in-flight fetch per player.
        if (IN_FLIGHT.add(uuid)) {
            POOL.submit(() -> {
                try {
                    fetch(uuid);
                } catch (Throwable ignored) {
                    // Swallow: a failed fetch shouldn't leave the player stuck.
                    cacheNegative(uuid);
                } finally {
                    // Removing the marker in finally lets a later lookup queue a fetch again after
                    // any outcome.
                    IN_FLIGHT.remove(uuid);
                }
            });
        }
        // Right after a miss or an expired negative entry this is usually null, because the fetch
        // has not finished yet.
        return CACHE.get(uuid);
    }

    private static void fetch(UUID uuid) {
        // The UUID is sent as 32 hex characters with the dashes removed.
        String id = uuid.toString().replace("-", "");
        try {
            HttpRequest req = HttpRequest.newBuilder()
                    .uri(URI.create(API + id))
                    .timeout(Duration.ofSeconds(6))
                    .header("User-Agent", "TalvoZa-TierTagger")
                    .GET()
                    .build();

            HttpResponse<String> res = HTTP.send(req, HttpResponse.BodyHandlers.ofString());
            // Any status other than 200, or an empty body, is cached as unranked for the TTL.
            if (res.statusCode() != 200 || res.body() == null || res.body().isEmpty()) {
                cacheNegative(uuid);
                return;
            }

            TierData data = parse(res.body());
            // Malformed JSON gives null and a profile with no rankings gives UNRANKED. Both are
            // cached as negative.
            if (data != null && data.isRanked()) {
                CACHE.put(uuid, data);
                NEGATIVE_AT.remove(uuid);
            } else {
                cacheNegative(uuid);
            }
        } catch (Exception e) {
            cacheNegative(uuid);
        }
    }

    /** Parses the profile response into {@link TierData}. */
    private static TierData parse(String body) {
        try {
            JsonElement root = JsonParser.parseString(body);
            if (!root.isJsonObject()) {
                return null;
            }
            JsonObject obj = root.getAsJsonObject();

            // Missing or JSON-null region and points fall back to an empty string and 0.
            String region = obj.has("region") && !obj.get("region").isJsonNull()
                    ? obj.get("region").getAsString() : "";
            int points = obj.has("points") && !obj.get("points").isJsonNull()
                    ? obj.get("points").getAsInt() : 0;

            Map<String, TierData.Ranking> rankings = new HashMap<>();
            if (obj.has("rankings") && obj.get("rankings").isJsonObject()) {
                JsonObject r = obj.getAsJsonObject("rankings");
                for (Map.Entry<String, JsonElement> e : r.entrySet()) {
                    if (!e.getValue().isJsonObject()) {
                        continue;
                    }
                    JsonObject g = e.getValue().getAsJsonObject();
                    // A non-numeric tier or pos throws, and the outer catch then discards the
                    // whole profile.
                    int tier = g.has("tier") ? g.get("tier").getAsInt() : 0;
                    int pos = g.has("pos") ? g.get("pos").getAsInt() : 1;
                    boolean retired = g.has("retired") && g.get("retired").getAsBoolean();
                    // Entries with a missing, zero or negative tier are dropped.
                    if (tier > 0) {
                        // Keys are lower-cased, so callers of getRanking and tierString must pass
                        // lower-case gamemode names. Keys that differ only in case overwrite each
                        // other.
                        rankings.put(e.getKey().toLowerCase(), new TierData.Ranking(tier, pos, retired));
                    }
                }
            }

            if (rankings.isEmpty()) {
                return TierData.UNRANKED;
            }
            return new TierData(rankings, region, points);
        } catch (Exception e) {
            return null;
        }
    }

    private static void cacheNegative(UUID uuid) {
        CACHE.put(uuid, TierData.UNRANKED);
        NEGATIVE_AT.put(uuid, System.currentTimeMillis());
    }
}
