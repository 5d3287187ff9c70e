/*
 * A byte buffer node in a circular doubly linked list, holding readable bytes from pos up to
 * limit, with 8192 as the array bound. Several segments can view one array: sharedCopy marks the
 * source shared and returns a non-owner view, only owners receive writes, and shared arrays are
 * never shifted. compact hands the merged node back to SegmentPool.
 */
package app.core;

public final class Segment {

    public final byte[] data;

    public int pos;

    public int limit;

    public boolean shared;

    public boolean owner;

    public Segment next;

    public Segment prev;

    public Segment() {
        this.data = new byte[8192];
        this.owner = true;
        this.shared = false;
    }

    public Segment(byte[] data, int pos, int limit, boolean shared, boolean owner) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = shared;
        this.owner = owner;
    }

    public void compact() {
        Segment segment = this.prev;
        if (segment == this) {
            // A lone node has no predecessor to merge into.
            throw new IllegalStateException();
        }
        if (segment.owner) {
            int byteCount = this.limit - this.pos;
            // Room is the predecessor's free tail plus, if unshared, its consumed head that
            // writeTo can shift out; for pos 3000 and limit 8000 that is 192 + 3000 = 3192 bytes.
            if (byteCount > (8192 - segment.limit) + (segment.shared ? 0 : segment.pos)) {
                return;
            }
            writeTo(segment, byteCount);
            remove();
            SegmentPool.recycle(this);
        }
    }

    public Segment remove() {
        Segment segment = this.next;
        // Returns the successor, or null when this was the only node.
        Segment result = segment != this ? segment : null;
        Segment previous = this.prev;
        previous.next = segment;
        this.next.prev = previous;
        this.next = null;
        this.prev = null;
        return result;
    }

    public Segment push(Segment segment) {
        segment.prev = this;
        segment.next = this.next;
        this.next.prev = segment;
        this.next = segment;
        return segment;
    }

    public Segment sharedCopy() {
        this.shared = true;
        return new Segment(this.data, this.pos, this.limit, true, false);
    }

    public Segment split(int byteCount) {
        Segment prefix;
        // byteCount must lie between 1 and the readable count.
        if (byteCount <= 0 || byteCount > this.limit - this.pos) {
            throw new IllegalArgumentException();
        }
        // From 1024 bytes up, the prefix shares the array instead of copying it; smaller prefixes
        // are copied into a pooled segment.
        if (byteCount >= 1024) {
            prefix = sharedCopy();
        } else {
            prefix = SegmentPool.take();
            System.arraycopy(this.data, this.pos, prefix.data, 0, byteCount);
        }
        prefix.limit = prefix.pos + byteCount;
        this.pos += byteCount;
        // The prefix goes in front of this node, which keeps the remaining bytes.
        this.prev.push(prefix);
        return prefix;
    }

    public void writeTo(Segment segment, int byteCount) {
        if (!segment.owner) {
            throw new IllegalArgumentException();
        }
        int targetLimit = segment.limit;
        // If the bytes do not fit at the tail, the target's readable bytes first move to index 0;
        // for pos 5000, limit 8000 and 1000 new bytes, they move to 0..3000 and the new bytes land
        // at 3000..4000.
        if (targetLimit + byteCount > 8192) {
            if (segment.shared) {
                throw new IllegalArgumentException();
            }
            int targetPos = segment.pos;
            if ((targetLimit + byteCount) - targetPos > 8192) {
                throw new IllegalArgumentException();
            }
            byte[] targetData = segment.data;
            System.arraycopy(targetData, targetPos, targetData, 0, targetLimit - targetPos);
            segment.limit -= segment.pos;
            segment.pos = 0;
        }
        System.arraycopy(this.data, this.pos, segment.data, segment.limit, byteCount);
        segment.limit += byteCount;
        this.pos += byteCount;
    }
}
