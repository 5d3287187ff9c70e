package app.core;

import java.util.Random;

public class WeightedPicker {
    /**
     * Picks an index with a chance proportional to its weight.
     */
    public static int pick(int[] weights, Random random) {
        int total = 0;
        for (int weight : weights) total += weight;
        // total must be positive: nextInt throws on zero, so an empty or all-zero array fails
        // here.
        int r = random.nextInt(total);
        for (int i = 0; i < weights.length; i++) {
            // Example: weights {1, 3} and r = 2 give 2-1=1, then 1-3=-2, so index 1.
            r -= weights[i];
            if (r < 0) return i;
        }
        return weights.length - 1;
    }

    /**
     * The smallest power of two that is at least size (at least 1).
     */
    public static int toTextureSize(int size) {
        // Example: 100 gives 128, 128 stays 128, and 0 or a negative size gives 1.
        int textureSize = 1;
        while (textureSize < size) textureSize <<= 1;
        return textureSize;
    }
}
