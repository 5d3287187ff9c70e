/*
 * Orders two zzia values by walking both iterators in step and comparing zzia.i of each element
 * taken through c() as Integers; the first unequal pair decides.
 */
package app.core;

import com.google.android.gms.internal.measurement.zzia;
import com.google.android.gms.internal.measurement.zzig;

import java.util.Comparator;

public final class IntegerListComparator implements Comparator {
  @Override
  public final int compare(Object firstObject, Object secondObject) {
    zzia first = (zzia) firstObject;
    zzia second = (zzia) secondObject;
    zzig iterator1 = (zzig) first.iterator();
    zzig iterator2 = (zzig) second.iterator();
    // The loop stops at the shorter of the two, so extra elements in the longer one never affect
    // the result.
    while (iterator1.hasNext() && iterator2.hasNext()) {
      int byteCompare =
          Integer.valueOf(zzia.i(iterator1.c()))
              .compareTo(Integer.valueOf(zzia.i(iterator2.c())));
      if (byteCompare != 0) {
        return byteCompare;
      }
    }

    // all compared elements are equal, so order by q()
    return Integer.valueOf(first.q()).compareTo(Integer.valueOf(second.q()));
  }
}
