package app.core;

import java.util.HashMap;

/**
 * A generic object pool for pooling objects of any given type, keeping one
 * pool per object class.
 */
public class ObjectPool {
	
	public final HashMap pools = new HashMap();
	public final int poolSize;

	/**
	 * Create a generic pool with the default pool size.
	 */
	public ObjectPool() {
		poolSize = defaultPoolSize;
	}

	/**
	 * Create a generic pool with the specified pool size.
	 */	
	public ObjectPool(int poolSize) {
		this.poolSize = poolSize;
	}

	/**
	 * Acquire an object from the pool for the given type, creating that
	 * type's pool on first use.
	 */
	public Object acquire(Class objectType) {
		// One TypePool per exact class, created lazily with this pool's poolSize; the map is not
		// synchronized, so concurrent callers must synchronize externally.
		dk.lantevik.gamegraph.ObjectPool pool = (dk.lantevik.gamegraph.ObjectPool) pools.get(objectType);
		if (pool == null) {
			pool = new dk.lantevik.gamegraph.ObjectPool(objectType, poolSize);
			pools.put(objectType, pool);
		}
		
		Object result = pool.acquire();

		// Debug builds reject DrawableObjects here, since those must come from
		// GLRegistry.drawableFactory.
		if (BuildConfig.DEBUG) {
			if (result instanceof ManagedObject) {
				ObjectManager registry = ((ManagedObject) result).manager;
			}
			if (result instanceof BaseRenderable) {
				throw new IllegalStateException(
						"Kasper du skal traekke DrawableObjects fra GLRegistry.drawableFactory, istedet for fra GenericPool");
			}
		}		
		return result;
	}
	
	/**
	 * Return an object to the pool of its class.
	 */
	public void release(Object object) {
		if (BuildConfig.DEBUG) {
			if (object instanceof ManagedObject)
			{
				ObjectManager registry = ((ManagedObject) object).manager;
			}
		}		
		
		// Lookup uses the object's runtime class, so a subclass instance goes to its own pool, not
		// to the pool it was acquired under.
		Class objectType = object.getClass();
		dk.lantevik.gamegraph.ObjectPool pool = (dk.lantevik.gamegraph.ObjectPool) pools.get(objectType);
		// Releasing an object whose class was never acquired finds no pool and throws
		// NullPointerException, as does a null object.
		pool.release(object);
		if(DebugFlags.logPools)
		{
			String t = "Returned object of type: "+objectType.getName()+" to pool. currently list length is: "+pool.getObjects().length+" and numobjects is: "+pool.getCheckedOut()+" object returned was: "+object.toString();
		}
	}

	private static final int defaultPoolSize = 10;

}
