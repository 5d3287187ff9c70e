/*
 * Iterates two iterators in turn, turning each Integer from the first into its decimal string and
 * wrapping it in a zzas, then wrapping each String from the second.
 */
package app.core;

import com.google.android.gms.internal.measurement.zzaf;
import com.google.android.gms.internal.measurement.zzas;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ChainedIterator implements Iterator {
   public final Iterator first;
   public final Iterator second;

   public ChainedIterator(zzaf owner, Iterator first, Iterator second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public final boolean hasNext() {
      // Has a next element while either iterator still has one.
      return this.first.hasNext()?true:this.second.hasNext();
   }

   @Override
   public final Object next() {
      if(this.first.hasNext()) {
         // The first iterator's elements are cast to Integer, and any other type throws
         // ClassCastException.
         return new zzas(((Integer)this.first.next()).toString());
      }
      if(!this.second.hasNext()) {
         // Reached only after both iterators are exhausted.
         throw new NoSuchElementException();
      }
      return new zzas((String)this.second.next());
   }
}
