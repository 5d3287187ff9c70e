/*
 * Splits a trimmed line into a name, a set of dot-separated segments and a space-separated label,
 * storing the given line number as level.
 */
package app.core;

import com.google.android.gms.internal.ads.zzeq;
import com.google.android.gms.internal.ads.zzgd;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Parses "name.segment1.segment2 label" into its name, dot-separated segments and label.
 */
public final class DottedSpec {
    public final int level;
    public final String name;
    public final String label;
    public final java.util.Set segments;

    private DottedSpec(final String name, int level, String label, final java.util.Set segments) {
        this.level = level;
        this.name = name;
        this.label = label;
        this.segments = segments;
    }

    public static DottedSpec parse(final String text, int lineNum) {
        String text_ = text.trim();
        zzeq.d(!text_.isEmpty());
        // Only the first space separates: for "a.b.c x y" the label is "x y" and the name part is
        // "a.b.c"; with no space the label is empty.
        final int labelPos = text_.indexOf(" ");
        String label;
        if (labelPos == -1) {
            label = "";
        } else {
            label = text_.substring(labelPos).trim();
            text_ = text_.substring(0, labelPos);
        }
        int ignored = zzgd.a;
        // Limit -1 keeps empty trailing parts, so "a.b." yields segments b and the empty string;
        // the set drops duplicates and order.
        String[] parts = text_.split("\\.", -1);
        String name = parts[0];
        Set segments = new HashSet<>();
        for (int i = 1; i < parts.length; i++) {
            segments.add(parts[i]);
        }
        return new DottedSpec(name, lineNum, label, segments);
    }

    public static DottedSpec empty() {
        return new DottedSpec("", 0, "", Collections.emptySet());
    }
}
