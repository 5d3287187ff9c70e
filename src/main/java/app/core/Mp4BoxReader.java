package app.core;

import com.google.android.gms.internal.ads.zzadv;
import com.google.android.gms.internal.ads.zzaex;
import com.google.android.gms.internal.ads.zzajx;
import com.google.android.gms.internal.ads.zzake;
import com.google.android.gms.internal.ads.zzakk;
import com.google.android.gms.internal.ads.zzakt;
import com.google.android.gms.internal.ads.zzfu;

import java.io.IOException;

/**
 * Parses Mp4 file boxes.
 */
public abstract class Mp4BoxReader {
	/**
	 * The maximum number of bytes to search when the input length is unknown or larger.
	 */
	public static final int SEARCH_LENGTH = 1024 * 4;

	/** Brands that are accepted. */
	public static final int[] knownBoxTypes = {
		1769172845, 1769172786, 1769172787, 1769172788, 1769172789, 1769172790, 1769172793,
		1635148593, 1752589105, 1751479857, 1635135537, 1836069937, 1836069938, 862401121, 862401122, 862417462,
		862417718, 862414134, 862414646, 1295275552, 1295270176, 1714714144, 1801741417, 1295275600, 1903435808,
		1297305174, 1684175153, 1769172332, 1885955686
	};

	/**
	 * Parses the top-level boxes of an mp4 file.
	 *
	 * @param input The {@link zzadv} to read from.
	 * @return The outcome of the parsing operation, or null if a known brand was found and fragmentation is as expected.
	 */
	public static zzaex parseFile(zzadv input) throws IOException {
		return parseBoxes(input, /* parseEstimatedAtomLength= */ true, /* acceptZeroSizeIsEof= */ false);
	}

	/**
	 * @param input The {@link zzadv} to read from.
	 * @return The outcome of the parsing operation, or null if a known brand was found and fragmentation is as expected.
	 */
	public static zzaex parseFileWithFlag(zzadv input, boolean parseEstimatedAtomLength) throws IOException {
		return parseBoxes(
					  input, /* parseEstimatedAtomLength= */ false, /* acceptZeroSizeIsEof= */ parseEstimatedAtomLength);
	}

	public static zzaex parseBoxes(
		zzadv input, boolean parseEstimatedAtomLength, boolean acceptZeroSizeIsEof) throws IOException {
		long inputLength = input.zzd();
		long bytesToSearch = inputLength;
		// An unknown length (-1) or a length over 4096 caps the scan at SEARCH_LENGTH.
		if (inputLength == -1L || inputLength > SEARCH_LENGTH) {
			bytesToSearch = SEARCH_LENGTH;
		}
		zzfu buffer = new zzfu(64);
		int searchLength = (int) bytesToSearch;
		boolean isFragmented = false;
		int bytesSearched = 0;
		boolean foundGoodFileType = false;
		while (bytesSearched < searchLength) {
			// Read the atom size and type.
			buffer.h(8);
			if (!input.f(
				buffer.m(), 0, 8, true)) {
				break;
			}
			long atomSize = buffer.J();
			int atomType = buffer.v();

			// Read the extended atom size if necessary.
			int atomHeaderBytesRead = 8;
			// Size 1 means a 64-bit size follows. It is read into bytes 8 to 15, and the header
			// becomes 16 bytes.
			if (atomSize == 1L) {
				input.h(buffer.m(), 8, 8);
				atomHeaderBytesRead += 8;
				buffer.j(16);
				atomSize = buffer.I();
			} else if (atomSize == 0L) {
				// The atom extends to the end of the file.
				long endPosition = input.zzd();
				if (endPosition != -1L) {
					// Example: length 1000, with the position after an 8-byte header at 108, gives
					// 1000 - 108 + 8 = 900.
					atomSize = endPosition - input.zze() + atomHeaderBytesRead;
				}
			}

			// If the atom size is less than the header size, then we can't deal with it.
			if (atomSize < atomHeaderBytesRead) {
				return new zzajx(atomType, atomSize, atomHeaderBytesRead);
			}
			bytesSearched += atomHeaderBytesRead;
			if (atomType == 1836019574) {
				// A "moov" box extends the search by its size, limited to the input length.
				searchLength += (int) atomSize;
				if (inputLength != -1L && searchLength > inputLength) {
					searchLength = (int) inputLength;
				}
				isFragmented = false;
				continue;
			} else if (atomType == 1836019558 || atomType == 1836475768) {
				// "moof" and "mvex" boxes mark the input as fragmented.
				isFragmented = true;
				break;
			}

			foundGoodFileType |= (atomType == 1835295092);

			// Stop once the box reaches past the search length.
			if (bytesSearched + atomSize - atomHeaderBytesRead >= searchLength) {
				isFragmented = false;
				break;
			}
			// Attempt to skip to the next top-level atom.
			int atomDataSize = (int) (atomSize - atomHeaderBytesRead);
			bytesSearched += atomDataSize;
			if (atomType == 1718909296) {
				// The body must hold at least a 4-byte brand and the 4-byte minor version.
				if (atomDataSize < 8) {
					return new zzajx(atomType, atomDataSize, 8);
				}
				buffer.h(atomDataSize);
				input.h(buffer.m(), 0, atomDataSize);
				int compatibleBrand = buffer.v();
				foundGoodFileType |= isKnownBoxType(compatibleBrand, acceptZeroSizeIsEof);
				buffer.l(4); // Skip minor version.
				// Each remaining 4 bytes is one compatible brand.
				int compatibleBrandsLength = buffer.q() / 4;
				int[] compatibleBrands = null;

				// The list is only read when the main brand did not match. It stops at the first
				// accepted entry, so the array may be partly filled.
				if (!foundGoodFileType && compatibleBrandsLength > 0) {
					compatibleBrands = new int[compatibleBrandsLength];
					for (int i = 0; i < compatibleBrandsLength; i++) {
						compatibleBrands[i] = buffer.v();
						if (isKnownBoxType(compatibleBrands[i], acceptZeroSizeIsEof)) {
							foundGoodFileType = true;
							break;
						}
					}
				}

				if (!foundGoodFileType) {
					return new zzakt(compatibleBrand, compatibleBrands);
				}
			} else if (atomDataSize != 0) {
				input.zzg(atomDataSize);
			}
		}
		// Null means success. Otherwise the result reports no accepted brand, or a mismatch
		// between the expected and found fragmentation.
		if (!foundGoodFileType) {
			return zzakk.a;
		}
		if (parseEstimatedAtomLength != isFragmented) {
			return isFragmented ? zzake.a : zzake.b;
		}
		return null;
	}

	/** Returns whether the brand is one of the accepted ones. */
	public static boolean isKnownBoxType(int atomType, boolean acceptZeroSizeIsEof) {
		// Only the top 24 bits are compared, so any value in the lowest byte is accepted.
		if ((atomType >>> 8) == 3368816) {
			return true;
		}
		// This brand is accepted outright only when the flag is set. Otherwise it goes on to the
		// table lookup.
		if (atomType == 1751476579) {
			if (acceptZeroSizeIsEof) {
				return true;
			}
			atomType = 1751476579;
		}
		for (int knownType : knownBoxTypes) {
			if (knownType == atomType) {
				return true;
			}
		}
		return false;
	}
}
