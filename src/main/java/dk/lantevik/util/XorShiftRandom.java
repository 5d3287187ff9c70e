/*
 * Subclasses Random with xorshift generators that keep two separate states. A 32-bit state,
 * stepped by shifts 13, 7 and 17, feeds next, nextInt and nextFloat. A 64-bit state, stepped by
 * 21, 35 and 4, feeds nextLong, nextDouble and, through nextDouble, nextGaussian. Inherited Random
 * methods that call next(bits) draw from the 32-bit state, and the shared instance is seeded from
 * System.nanoTime.
 */
package dk.lantevik.util;

import java.util.Random;

/**
 * Fast, lower quality replacement for Random based on the xorshift algorithm.
 */
public class XorShiftRandom extends Random {

	private static final long serialVersionUID = 1L;
	public static final XorShiftRandom shared = new XorShiftRandom();
	private int intSeed;
	private long longSeed;
	private double nextNextGaussian;

	private boolean haveNextNextGaussian = false;
	
	public XorShiftRandom() {
		this(System.nanoTime());
	}

	public XorShiftRandom(long seed) {
		super(seed);
		// A zero seed is refused because a xorshift state of zero stays zero.
		if(0==seed){
			throw new IllegalArgumentException("Seed zero not allowed");
		}
		longSeed = seed;
		intSeed = (int) seed;
	}

	@Override
	public int next(int bits) {
		intSeed ^= intSeed << 13;
		intSeed ^= intSeed >>> 7;
		intSeed ^= intSeed << 17;
		// The int state is widened to long and masked to its low bits. For bits 32 the mask is all
		// ones, so the whole state is returned.
		return (int) (intSeed & ((1L << bits) - 1L));
	}
	
	@Override
	public double nextGaussian() {
		// Uses the polar method: each accepted pair yields two normal values, and the second is
		// cached for the next call.
		if (haveNextNextGaussian) {
			haveNextNextGaussian = false;
			return nextNextGaussian;
		}
		double v1, v2, s;
		do {
			v1 = 2 * nextDouble() - 1; // between -1.0 and 1.0
			v2 = 2 * nextDouble() - 1; // between -1.0 and 1.0
			s = v1 * v1 + v2 * v2;
		} while (s >= 1 || s == 0);
		double multiplier = StrictMath.sqrt(-2 * StrictMath.log(s) / s);
		nextNextGaussian = v2 * multiplier;
		haveNextNextGaussian = true;
		return v1 * multiplier;
	}

	@Override
	public int nextInt(){
		intSeed ^= intSeed << 13;
		intSeed ^= intSeed >>> 7;
		int shifted=intSeed<<17;
		intSeed^=shifted;
		return intSeed;
	}

	/**
	 * @param n a positive integer
	 */
	@Override
	public int nextInt(int n){
		if (n<=0) throw new IllegalArgumentException("n must be positive");

    	intSeed ^= intSeed << 13;
    	intSeed ^= intSeed >>> 7;
    	int shifted=intSeed<<17;
    	intSeed^=shifted;
    	int remaining = intSeed;

		if ((n & -n) == n) {  // i.e., n is a power of 2
			// Returns early because log2(1) is 0, which would make the fold loop below step by
			// zero.
			if(n==1){
				return 0;
			}
			int m = n-1;
			int bitsPerInt=Integer.SIZE;
			// These mask tests find log2 of the single set bit. For n = 8 only the 0xCC and 0xAA
			// tests match, giving 2 + 1 = 3.
			int shiftPlaces = (n & 0xFFFF0000) != 0 ? 16 : 0; 
			if ((n & 0xFF00FF00) != 0) shiftPlaces += 8;
			if ((n & 0xF0F0F0F0) != 0) shiftPlaces += 4;
			if ((n & 0xCCCCCCCC) != 0) shiftPlaces += 2;
			if ((n & 0xAAAAAAAA) != 0) shiftPlaces += 1;
			int sum = 0;
			// fold all bit groups of the seed together with xor
			for (int bits=bitsPerInt;bits>=shiftPlaces;bits-=shiftPlaces) {

	        	// For n = 8, each pass xors in the low 3 bits of the state and then shifts by 3.
	        	// This runs ten times, for bits 32 down to 5, so the result stays below 8.
	        	int stage = remaining;
	        	stage &= m;
	        	sum^=stage;
	        	remaining >>>= shiftPlaces;
			}
			return sum;
		} else { 
			// The sign bit is cleared so the remainder falls in 0 to n-1.
			return (remaining & 0x7FFFFFFF) % n;
		}
	}
	@Override
	public long nextLong(){
		
    	longSeed^=(longSeed<<21);
    	longSeed^=(longSeed>>>35);
    	longSeed^=(longSeed<<4);
    	return longSeed;
	}
	@Override
	public float nextFloat() {
		intSeed ^= intSeed << 13;
		intSeed ^= intSeed >>> 7;
		int shifted=intSeed<<17;
		intSeed^=shifted;
    	// The low 24 bits divided by 2^24 give a float in [0, 1).
    	return (intSeed & 0x00FFFFFF) / ((float) (1<<24));
	}
	@Override
	public double nextDouble() {
		
    	longSeed^=(longSeed<<21);
    	longSeed^=(longSeed>>>35);
    	longSeed^=(longSeed<<4);
    	
    	long maskOut=0x1fffffffffffffL; /* 53 bits */
    	double divisor=maskOut+1;
    	// The low 53 bits divided by 2^53 give a double in [0, 1).
    	return (maskOut&longSeed)/(divisor);
	}

}
