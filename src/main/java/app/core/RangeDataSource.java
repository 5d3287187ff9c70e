/*
 * Joins two sources at a byte offset: positions below limit come from upstream, and positions at
 * or past it come from fallback. e() splits the requested range into a head before limit and a
 * tail from limit on, opens each part on its own source and sets bytesRead to the start offset.
 * a() then uses bytesRead to choose the source, so e() must run before a(). zzd() is forwarded to
 * both sources.
 */
package app.core;

import android.net.Uri;

import com.google.android.gms.internal.ads.zzgbf;
import com.google.android.gms.internal.ads.zzhb;
import com.google.android.gms.internal.ads.zzhh;
import com.google.android.gms.internal.ads.zzie;

import java.io.IOException;
import java.util.Map;

public final class RangeDataSource implements zzhb {
    public final zzhb fallback;
    public final long limit;
    public final zzhb upstream;
    public long bytesRead;
    public Uri uri;

    public RangeDataSource(zzhb upstream, int limit, zzhb fallback) {
        this.upstream = upstream;
        this.limit = limit;
        this.fallback = fallback;
    }

    @Override
    public final int a(byte[] buffer, int offset, int length) throws IOException {
        long position = this.bytesRead;
        long limit = this.limit;
        int read = 0;
        if (position < limit) {
            // Example: limit 100, bytesRead 90 and length 30 read at most 10 bytes from upstream;
            // bytesRead then reaches 100, so the next block asks fallback for the other 20 at
            // offset + 10.
            int toRead = (int) Math.min(length, limit - position);
            read = this.upstream.a(buffer, offset, toRead);
            this.bytesRead += read;
            position = this.bytesRead;
        }
        if (position >= limit) {
            int fallbackRead = this.fallback.a(buffer, offset + read, length - read);
            this.bytesRead += fallbackRead;
            read += fallbackRead;
        }
        return read;
    }

    @Override
    public final void b(zzie listener) {
    }

    @Override
    public final long e(zzhh dataSpec) throws IOException {
        this.uri = dataSpec.a;
        long start = dataSpec.e;
        long limit = this.limit;
        zzhh tailSpec = null;
        zzhh headSpec;
        if (start >= limit) {
            headSpec = null;
        } else {
            long requestedLength = dataSpec.f;
            long headLength = limit - start;
            if (requestedLength != -1) {
                headLength = Math.min(requestedLength, headLength);
            }
            headSpec = new zzhh(dataSpec.a, start, headLength, null);
        }
        long totalLength = dataSpec.f;
        // Example: start 40, length 100 and limit 100 end at 140 > 100, so the tail starts at 100
        // with length min(100, 140 - 100) = 40; an unknown length (-1) stays -1.
        if (totalLength == -1 || dataSpec.e + totalLength > this.limit) {
            long tailStart = Math.max(this.limit, dataSpec.e);
            long requested = dataSpec.f;
            tailSpec = new zzhh(dataSpec.a, tailStart, requested != -1 ? Math.min(requested, (requested + dataSpec.e) - this.limit) : -1L, null);
        }
        long headResult = headSpec != null ? this.upstream.e(headSpec) : 0L;
        long tailResult = tailSpec != null ? this.fallback.e(tailSpec) : 0L;
        this.bytesRead = dataSpec.e;
        // A -1 from either part makes the whole result -1 rather than an incorrect sum.
        if (headResult == -1 || tailResult == -1) {
            return -1L;
        }
        return tailResult + headResult;
    }

    @Override
    public final Uri zzc() {
        return this.uri;
    }

    @Override
    public final void zzd() throws IOException {
        this.upstream.zzd();
        this.fallback.zzd();
    }

    @Override
    public final Map zze() {
        return zzgbf.d();
    }
}
