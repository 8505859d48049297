package dev.talvoza.tier;

import java.util.Collections;
import java.util.Map;

/**
 * Service-independent, parsed tier data for a single player.
 *
 * The Tierlist labels a ranking as e.g. {@code LT3} (low tier) or {@code HT3}
 * (high tier). The numeric tier and the HT/LT position form the label:
 *
 *   tier 1 HT  -> "HT1"                 tier 1 LT  -> "LT1"
 *   tier 2 HT  -> "HT2"                 tier 2 LT  -> "LT2"
 *   tier 3 HT  -> "HT3"                 tier 3 LT  -> "LT3"
 *   tier 4 HT  -> "HT4"                 tier 4 LT  -> "LT4"
 *   tier 5 HT  -> "HT5"                 tier 5 LT  -> "LT5"
 *
 * A retired ranking uses a leading "R" ("RHT3", "RLT5").
 */
public final class TierData {

    /** Cached result for players that have no (or no valid) ranking. */
    public static final TierData UNRANKED = new TierData(Collections.emptyMap(), "", 0);

    /** A single gamemode ranking. */
    public static final class Ranking {
        /**
         * Each step up in tier number adds 2 to the score in bestGamemode, so a tier with a larger
         * number always ranks below a lower-numbered one.
         */
        public final int tier;        // 1 (best) .. 5
        /**
         * A ranking parsed without a pos field arrives as 1, which is LT.
         */
        public final int pos;         // 0 = high tier (HT), otherwise low tier (LT)
        public final boolean retired; // "R" prefix when true

        public Ranking(int tier, int pos, boolean retired) {
            this.tier = tier;
            this.pos = pos;
            this.retired = retired;
        }

        /** e.g. "HT3", "LT5", "RHT3", "RLT5". */
        public String label() {
            String base = (pos == 0 ? "HT" : "LT") + tier;
            return retired ? "R" + base : base;
        }
    }

    private final Map<String, Ranking> rankings;
    private final String region;
    private final int points;

    public TierData(Map<String, Ranking> rankings, String region, int points) {
        this.rankings = rankings;
        // A null region is stored as an empty string, so getRegion never returns null.
        this.region = region == null ? "" : region;
        this.points = points;
    }

    /** True if this entry holds any real ranking data. */
    public boolean isRanked() {
        // The shared UNRANKED instance never counts as ranked, and neither does any instance built
        // with an empty map.
        return this != UNRANKED && !rankings.isEmpty();
    }

    public String getRegion() {
        return region;
    }

    public int getPoints() {
        return points;
    }

    /** The ranking for a single gamemode, or null if unranked in it. */
    public Ranking getRanking(String gamemode) {
        return rankings.get(gamemode);
    }

    /** Convenience: the label string for a gamemode, or null. */
    public String tierString(String gamemode) {
        Ranking r = rankings.get(gamemode);
        return r == null ? null : r.label();
    }

    /**
     * The player's "best" gamemode for summary views: the ranking with the
     * highest competitive weight (lower tier number wins, HT over LT).
     */
    public String bestGamemode() {
        // An empty map returns null.
        String best = null;
        int bestScore = Integer.MIN_VALUE;
        for (Map.Entry<String, Ranking> e : rankings.entrySet()) {
            Ranking r = e.getValue();
            // HT1 is the best. The score favours lower tier
            // numbers, then the high-tier position.
            int score = (6 - r.tier) * 2 + (r.pos == 0 ? 1 : 0);
            // The comparison is strict, so on a tie the first entry in map iteration order is
            // kept.
            if (score > bestScore) {
                bestScore = score;
                best = e.getKey();
            }
        }
        return best;
    }
}
