/*
 * Handles list fields of protobuf-style messages that live at raw offsets, reading and writing
 * them through UnsafeAccess. makeImmutable freezes the list at an offset in place: zzdk lists are
 * replaced by their zze result, lists already of the JDK unmodifiable class are left alone, zzcz
 * lists that are also RandomAccessMarker get g() called when zzc() is true, and any other list is
 * wrapped with Collections.unmodifiableList. mergeList appends the source message's list to the
 * target's, first replacing a target list that cannot be changed in place.
 */
package app.core;

import com.google.android.gms.internal.play_billing.zzcz;
import com.google.android.gms.internal.play_billing.zzdj;
import com.google.android.gms.internal.play_billing.zzdk;
import com.google.android.gms.internal.play_billing.zzdl;
import com.google.android.gms.internal.play_billing.zzfk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProtoListFieldSchema extends FieldSchema {
    /**
     * Found once from an empty list so that lists already wrapped by Collections.unmodifiableList
     * can be recognized by their class.
     */
    public static final Class unmodifiableListClass = Collections.unmodifiableList(Collections.emptyList()).getClass();

    private ProtoListFieldSchema() {
        super(null);
        if (true) {
            throw null;
        }
    }

    @Override
    public final void makeImmutable(Object message, long offset) {
        List<?> list = (List) UnsafeAccess.getObject(message, offset);
        if (list instanceof zzdk) {
            list = ((zzdk) list).zze();
        } else if (unmodifiableListClass.isAssignableFrom(list.getClass())) {
            return;
        } else if ((list instanceof RandomAccessMarker) && (list instanceof zzcz)) {
            zzcz protobufList = (zzcz) list;
            if (protobufList.zzc()) {
                protobufList.g();
                return;
            }
            return;
        } else {
            list = Collections.unmodifiableList(list);
        }
        UnsafeAccess.putObject(message, offset, list);
    }

    @Override
    public final void mergeList(Object message, Object from, long offset) {
        List list = (List) UnsafeAccess.getObject(from, offset);
        int size = list.size();
        List list2 = (List) UnsafeAccess.getObject(message, offset);
        // An empty target is replaced with a new list of the same kind sized to the source; for
        // example, an empty plain list with a 3-element source becomes new ArrayList(3).
        if (list2.isEmpty()) {
            if (list2 instanceof zzdk) {
                list2 = new zzdj(size);
            } else if ((list2 instanceof RandomAccessMarker) && (list2 instanceof zzcz)) {
                list2 = ((zzcz) list2).zzd(size);
            } else {
                list2 = new ArrayList(size);
            }
            UnsafeAccess.putObject(message, offset, list2);
        } else {
            // A non-empty unmodifiable target is copied into an ArrayList with room for both
            // lists, for example capacity 2 + 3 = 5 for a 2-element target and a 3-element source.
            if (unmodifiableListClass.isAssignableFrom(list2.getClass())) {
                ArrayList arrayList = new ArrayList(list2.size() + size);
                arrayList.addAll(list2);
                UnsafeAccess.putObject(message, offset, arrayList);
                list2 = arrayList;
            } else if (list2 instanceof zzfk) {
                zzdj mergedList = new zzdj(list2.size() + size);
                mergedList.addAll(mergedList.size(), (zzfk) list2);
                UnsafeAccess.putObject(message, offset, mergedList);
                list2 = mergedList;
            } else if ((list2 instanceof RandomAccessMarker) && (list2 instanceof zzcz)) {
                zzcz protobufList = (zzcz) list2;
                if (!protobufList.zzc()) {
                    list2 = protobufList.zzd(list2.size() + size);
                    UnsafeAccess.putObject(message, offset, list2);
                }
            }
        }
        int size2 = list2.size();
        size = list.size();
        // Appends only when both lists hold elements. When the target was empty, size2 is 0, so
        // the field ends up holding the source list object itself rather than the list created
        // above.
        if (size2 > 0 && size > 0) {
            list2.addAll(list);
        }
        if (size2 > 0) {
            list = list2;
        }
        UnsafeAccess.putObject(message, offset, list);
    }

    public ProtoListFieldSchema(zzdl marker) {
        super(null);
    }
}
