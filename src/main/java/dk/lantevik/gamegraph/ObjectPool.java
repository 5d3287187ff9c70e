/*
 * Keeps a growable array of ready-made instances of one class, so callers can take and return
 * objects instead of constructing them each time. Free objects sit in the slots from checkedOut to
 * the end of the array, and taken slots below checkedOut are nulled, so acquire and release work
 * like a stack around that one index. When every object is out, acquire doubles the array and
 * fills only the new half, and allocate links each Poolable instance back to this pool.
 */
package dk.lantevik.gamegraph;

import app.core.DebugFlags;
import app.core.PoolChecks;
import app.core.PoolConfig;
import app.core.PoolTrace;
import app.core.Poolable;

import java.lang.reflect.Array;

public class ObjectPool {
	/**
	 * Slots below checkedOut are null and slots from checkedOut up hold free objects; the array's
	 * component type is the pooled class, so storing an object of another type throws
	 * ArrayStoreException.
	 */
	public Object[] objects;
	public int checkedOut;
	public final Class type;

	public ObjectPool(Class type) {
		this(type, 12);
	}
	
	@SuppressWarnings("unchecked")	
	public ObjectPool(Class<? extends Object> type, int size) {
		this.type = type;
		objects = (Object[]) Array.newInstance(type, size);
		allocate(size, 0);
	}
	

	public Object createNewPooledObject() throws IllegalAccessException, InstantiationException {
		Object o = type.newInstance();

		if (PoolTrace.enabled) {
			PoolTrace.track(o);
		}
		
		return o;
	}

	public Object acquire() {
		// Resize?
		if (checkedOut == objects.length) {
			if (PoolConfig.allocationTrace) {
				String message = "Object pool of type exhausted! You may want to call the allocation trace methods in this class. Size was: " + objects.length;
			}

			// Resize our array...
			resize(objects.length * 2);
			
			// The exception is passed to the log, not thrown; pools larger than 1000 slots are
			// logged even with the flag off.
			if (DebugFlags.logPoolGrowth || objects.length > 1000) { 
				DebugFlags.log("SampleStudio",
						new PoolEmptyException("Enlarged pool of class "
								+ type + " to size: " + objects.length));
			}
		} 
		
		if(DebugFlags.logAllocations) {
			String message = "allocated new object from pool: " + type.getName() + ". currently list length is: " + objects.length + " and numobjects is: " + checkedOut + " object checked out was: " + objects[checkedOut];
		}
		
		Object object = objects[checkedOut];
		// Nulling the slot stops the pool from holding a reference to an object that is out.
		objects[checkedOut] = null;
		
		checkedOut++;
		if (PoolConfig.poolCallbacks && object instanceof Poolable) {
			((Poolable)object).onAcquire();
		}
		return object;
	}

	public void release(Object obj) {
		if (PoolConfig.poolCallbacks && obj instanceof Poolable) {
			((Poolable)obj).onRelease();
		}
		
		if(PoolConfig.poolCallbacks) {
			// Check type if holding objects of different types before adding to available...
			PoolChecks.checkType(type, obj.getClass());
		}
		
		if(PoolConfig.checkCounts) {
			PoolChecks.check(checkedOut > 0);
		}
		
		// With nothing checked out the object is not stored; otherwise it goes into the slot just
		// below the old count, the one most recently handed out.
		if (checkedOut > 0) {
			int idx = --checkedOut;
			objects[idx] = obj;
		}
	}

	public final void resize(int newSize) {
		int alloc = newSize - objects.length;
		int old = objects.length;
		// Old slots are not copied, which holds no objects only when all were checked out, as when
		// acquire calls this.
		objects = (Object[]) Array.newInstance(type, newSize);
		allocate(alloc, old);
	}

	public void allocate(int counter, int index) {
		// Fills slots index through index+counter-1; any failure to build an instance, such as a
		// missing no-argument constructor, is rethrown unchecked with the class name.
		for (int i = index; i < counter + index; i++) {
			try {
				Object object = createNewPooledObject();
				objects[i] = object;
				if (object instanceof Poolable) {
					((Poolable) object).pool = this;
				}
			} catch (Exception e) {
				throw new RuntimeException(
						"Unable to instantiate object with class: "
								+ type.getName(), e);
			}
		}
	}

	public Object[] getObjects() {
		return objects;
	}
	public int getCheckedOut() {
		return checkedOut;
	}

	public boolean isEmpty() {
		return checkedOut == 0;
	}
}
