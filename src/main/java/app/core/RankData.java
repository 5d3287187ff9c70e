/*
 * Holds rank thresholds, their percentiles and a top score, and answers queries about a score or a
 * rank index. setData validates and stores the arrays and marks the data available; reset returns
 * to the empty state. Each query checks availability first and returns a fixed fallback (-1, 100,
 * "Unavailable" or false) when no data is set. Every method except logRanks is synchronized, so no
 * reader sees a half-applied update.
 */
package app.core;

import java.util.Arrays;

public class RankData {
    public int[] ranks;
    public int[] percentiles;
    public boolean available;
    public int topScore;

    public RankData() {
        // Integer.MAX_VALUE keeps isAboveTopScore false until setData supplies a real top score.
        topScore = Integer.MAX_VALUE;
    }

    /**
     * Returns number of points to the next rank
     * @param score The score to check next rank against
     * @return Score to next rank, -1 when there is no more ranks
     */
    public synchronized int distanceToNextRank(int score) {
        if (!available) {
            return -1;
        } else {
            // Returns the gap to the first threshold above the score, which treats ranks as
            // ascending. With ranks {0, 100, 250}, a score of 120 passes 0 and 100, stops at 250
            // and returns 130; a score of 250 or more finds none and returns -1.
            for (int i = 0; i < ranks.length; i++) {
                if (score < ranks[i]) {
                    return ranks[i] - score;
                }
            }
            return -1;
        }
    }

    public synchronized int getRank(int index) {
        if (!available) {
            return -1;
        } else if (index < 0 || index >= ranks.length) {
            return -1;
        } else {
            return ranks[index];
        }
    }
    
    /**
     * @return The rank a given score belongs to
     */
    public synchronized int findRankBucket(int score) {
        if (!available) {
            return -1;
        } else {
            // Returns the index before the first threshold the score is below. With ranks {0, 100,
            // 250}, a score of 120 first falls below 250 at index 2 and returns 1. A score below
            // ranks[0] stops at index 0, where max keeps the result at 0 rather than -1. A score
            // of 300 is below none and returns the last index, 2.
            for (int i = 0; i < ranks.length; i++) {
                if (score < ranks[i]) {
                    return Math.max(i - 1, 0);
                }
            }
            return ranks.length - 1;
        }
    }

    public synchronized int getPercentile(int index) {
        if (!available) {
            return 100;
        } else if (index < 0 || index >= ranks.length) {
            return 100;
        } else {
            // Stored percentiles are returned inverted: a stored 30 for this index comes back as
            // 70. The bound check uses ranks.length, which setData ensures equals
            // percentiles.length.
            return 100 - percentiles[index];
        }
    }

    public synchronized String getRankName(int index) {
        if (!available) {
            return "Unavailable";
        } else if (index < 0 || index >= ranks.length) {
            return "Unavailable";
        } else {
            // Names come from AppConfig.rankNames by the same index, so that array needs at least
            // as many entries as ranks.
            return AppConfig.rankNames[index];
        }
    }

    public synchronized boolean isLastRank(int rank) {
        if (!available) {
            return false;
        } else {
            // Takes a rank index, such as one returned by findRankBucket, not a score.
            return rank == ranks.length - 1;
        }
    }

    public synchronized boolean isAvailable() {
        return available;
    }

    public synchronized boolean isAboveTopScore(int score) {
        return score > topScore;
    }

    /**
     * @param logIndex
     * For internal debug purposes, this is just simple logging that can be called to check the content of this object
     */
    public void logRanks(int logIndex) {
        if (available) {
            String msg;
            msg = logIndex + ": Ranks: " + Arrays.toString(ranks);
            msg = logIndex + ": Percentiles: " + Arrays.toString(percentiles);
            msg = logIndex + ": Topscore: " + topScore;
            msg = logIndex + ": RanskAvailable: " + available;
        } else {
            String msg;
            msg = logIndex + ": Ranks unavailable";
        }
    }

    public synchronized boolean isBeyondLastRank(int score) {
        if (!available) {
            return false;
        } else {
            // Compares against the last and highest threshold, so ranks must not be empty; with
            // ranks {0, 100, 250}, a score of 250 already counts as beyond.
            return score >= ranks[ranks.length - 1];
        }
    }

    public synchronized void setData(int[] ranks, int[] percentiles, int topScore) {
        // Rejects null arrays, arrays of different lengths and a negative top score before any
        // field changes, so a failed call leaves the previous data in place.
        if (ranks == null || percentiles == null || ranks.length != percentiles.length || topScore < 0) {
            throw new IllegalArgumentException("Invalid data set for ranks: (ranks," +
                    " percentiles, topscore)=(" + ranks + "," + percentiles + "," + topScore + ")");
        } else {
            // The arrays are kept as passed, not copied, so later writes to them by the caller
            // change the stored ranks.
            this.ranks = ranks;
            this.percentiles = percentiles;
            this.topScore = topScore;
            available = true;
        }
    }

    /**
     * Restores the constructor's state and drops the arrays; available becomes false, so every
     * query returns its fallback.
     */
    public synchronized void reset() {
        this.topScore = Integer.MAX_VALUE;
        this.ranks = null;
        this.percentiles = null;
        this.available = false;
    }
}
