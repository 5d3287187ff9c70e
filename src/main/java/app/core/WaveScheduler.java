/*
 * Picks where a new wave entry spawns on the border of a rectangle. The border, shrunk by
 * overshoot on each side, is unrolled into a perimeter. Ten candidates are spaced evenly along it
 * from a random start, pushed away from the last two spawn points, and each scored by its lowest
 * cost to any entry's predicted position. The highest score wins, with ties broken at random. The
 * chosen index is remembered for the next call. Both candidate arrays are static, so every
 * instance shares them.
 */
package app.core;

import common.ErrorReporter;

public class WaveScheduler {
    /**
     * Reused on each call; each constructor refills all ten slots with new objects, while
     * bestCandidates only holds references into candidates.
     */
    public final static SpawnCandidate[] candidates = new SpawnCandidate[10];
    public final static SpawnCandidate[] bestCandidates = new SpawnCandidate[10];

    /**
     * Perimeter indices of the two latest spawns, both 0 for a new scheduler; placeSpawnPoint
     * shifts them on each call.
     */
    public int lastSpawnPoint;
    public int secondLastSpawnPoint;

    public WaveScheduler() {
        for(int i = 0; i < candidates.length; ++i)
            candidates[i] = new SpawnCandidate();
    }

    /**
     * Gives a squared gap between the candidate and the entry's circle. Above radius 31 it
     * subtracts the radius from the true distance and clamps points inside to 0: distance 50 with
     * radius 40 gives 100. Smaller radii subtract radiusSquared from the squared distance, with no
     * clamp.
     */
    public float cost(WaveEntry entry, SpawnCandidate candidate) {
        float radius = entry.radius;
        float dstSq = entry.predictedPosition.distanceSquaredTo(candidate.posX, candidate.posY);

        float cost;
        if(radius > 31) {
            float dst = (float)Math.sqrt(dstSq) - radius;
            if(dst < 0)
                cost = 0;
            else
                cost = dst * dst;
        }
        else {
            cost = dstSq - entry.radiusSquared;
        }

        return cost;
    }

    public WaveEntry placeSpawnPoint(AircraftType type, SpawnContext context, float overshoot, float extraOvershoot)
    {
        float width = context.width;
        float height = context.height;

        // Example: width 800, height 600 and overshoot 10 give adjWidth 780, adjHeight 580 and
        // circumference 2720. extraOvershoot 0.05 then gives minSpacing 136, perInnerCandidate
        // 2176 and spawnArea 217.
        int adjHeight = (int)(height - overshoot * 2);
        int adjWidth = (int)(width - overshoot * 2);
        int circumference = adjHeight * 2 + adjWidth * 2;
        float circumferenceF = circumference;
        int minSpacing = (int)(circumference * extraOvershoot);
        int perInnerCandidate = circumference - 4 * minSpacing;
        int spawnArea = perInnerCandidate / candidates.length;
        // A spawnArea of zero or less leaves no room to space ten candidates, so the call fails
        // before any state changes.
        if(spawnArea <= 0)
            // Not enough room to do any spawns
            throw new IllegalArgumentException("Width=" + width + ", height=" + height + ", offset=" + overshoot + ", min=" + extraOvershoot);

        // The random start falls within the first slot, [0, spawnArea); later candidates follow
        // spawnArea apart.
        int spawnIndex = AdSetWeights.offsetRandom.nextInt(spawnArea);

        // Stored indices beyond the current circumference are reported and clamped to its last
        // index, so the arc tests below compare values in range.
        if (lastSpawnPoint >= circumference) {
            ErrorReporter.report(new IllegalStateException(
                    "lastSpawnPoint >= circumference: lastSpawnPoint=" + lastSpawnPoint + ",circumference" + circumference + ". Should be impossible with fixed world size, hence reason we don't use viewport size"));
            lastSpawnPoint = circumference - 1;
        }
        if(secondLastSpawnPoint >= circumference) {
            ErrorReporter.report(new IllegalStateException(
                    "secondLastSpawnPoint >= circumference: secondLastSpawnPoint=" + secondLastSpawnPoint + ",circumference" + circumference + ". Should be impossible with fixed world size, hence reason we don't use viewport size"));
            secondLastSpawnPoint = circumference - 1;
        }

        WaveEntry[] entries = context.entries;

        // Predictions are refreshed first, because cost reads each entry's predictedPosition.
        for(int j = 0; j < context.entryCount; ++j)
            entries[j].predictPosition();

        for (SpawnCandidate candidate : candidates) {
            // When GeometryUtils finds either recent spawn point on the arc from spawnIndex -
            // minSpacing to spawnIndex + minSpacing, the candidate moves forward by 2 *
            // minSpacing, wrapping at circumference. The shift carries into every later candidate
            // because spawnIndex keeps accumulating.
            if (minSpacing > 0) {
                float left = spawnIndex - minSpacing;
                float middle1 = lastSpawnPoint;
                float middle2 = secondLastSpawnPoint;
                float right = spawnIndex + minSpacing;

                if (GeometryUtils.isPointOnArcBetween(left, middle1, right, circumferenceF) ||
                        GeometryUtils.isPointOnArcBetween(left, middle2, right, circumferenceF)) {
                    spawnIndex += minSpacing * 2;
                    if (spawnIndex >= circumference)
                        spawnIndex -= circumference;
                }
            }

            // Maps the perimeter index to a point: first the y = 0 edge, then x = width - 1, then
            // y = height - 1 running back toward x = 0, then x = 0. With adjWidth 780 and
            // adjHeight 580, index 1000 lands at x = width - 1 with y = 1000 + 10 - 780 = 230.
            if (spawnIndex < adjWidth) {
                candidate.posX = spawnIndex + overshoot;
                candidate.posY = 0;
            } else if (spawnIndex < adjWidth + adjHeight) {
                candidate.posX = width - 1;
                candidate.posY = spawnIndex + overshoot - adjWidth;
            } else if (spawnIndex < adjWidth + adjHeight + adjWidth) {
                candidate.posX = width - overshoot - (spawnIndex - adjWidth - adjHeight);
                candidate.posY = height - 1;
            } else {
                candidate.posX = 0;
                candidate.posY = height - overshoot - (spawnIndex - adjWidth - adjHeight - adjWidth);
            }

            candidate.spawnIndex = spawnIndex;
            // MAX_VALUE lets the first entry's cost replace it; with no entries every score stays
            // MAX_VALUE and all candidates tie.
            candidate.score = Float.MAX_VALUE;

            spawnIndex += spawnArea;
            if (spawnIndex >= circumference)
                spawnIndex -= circumference;
        }

        // Each score ends as the candidate's smallest cost, meaning how close its nearest entry
        // comes.
        for(SpawnCandidate candidate : candidates) {
            for(int j = 0; j < context.entryCount; ++j) {
                WaveEntry entry = entries[j];
                float cost = cost(entry, candidate);
                if(cost < candidate.score)
                    candidate.score = cost;
            }
        }

        // Keeps the candidates farthest from every entry. A strictly higher score restarts the
        // list, and an equal one is appended, so numBest counts the ties with the current best.
        bestCandidates[0] = candidates[0];
        int numBest = 1;

        for(int i = 1; i < candidates.length; ++i) {
            SpawnCandidate candidate = candidates[i];

            if (bestCandidates[0].score < candidate.score) {
                bestCandidates[0] = candidate;
                numBest = 1;
            }
            else if (bestCandidates[0].score == candidate.score) {
                bestCandidates[numBest++] = candidate;
            }
        }

        // The indices shift only after spacing was checked, so this call avoided the previous two
        // spawns, and the next call avoids this one and the last.
        secondLastSpawnPoint = lastSpawnPoint;
        SpawnCandidate spawnCandidate = bestCandidates[AdSetWeights.choiceRandom.nextInt(numBest)];
        lastSpawnPoint = spawnCandidate.spawnIndex;
        // The context creates the entry, which is launched from the chosen point and returned.
        WaveEntry entry = context.createEntry(type);
        entry.launchFrom(spawnCandidate.posX, spawnCandidate.posY);
        return entry;
    }

    /**
     * Per-call record of a candidate's position, perimeter index and score; as an inner class,
     * each instance is tied to the WaveScheduler that made it.
     */
    public class SpawnCandidate
    {
        public float posX;
        public float posY;
        public float score;
        public int spawnIndex;
    }
}
