/*
 * Holds two schemas created during class initialization. The full one is created reflectively by
 * class name and is null when that fails; the lite one is always a new InstanceSchema.
 */
package app.core;

public abstract class SchemaRegistry {
	/** Schema of the full runtime, or null when it is not available. */
	public static final InstanceSchema fullSchema = loadSchemaForFullRuntime();

	private static InstanceSchema loadSchemaForFullRuntime() {
		try {
			// Any exception from the class lookup or construction yields null rather than failing
			// class initialization.
			Class<?> clazz = Class.forName("com.google.protobuf.NewInstanceSchemaFull");
					  return (InstanceSchema) clazz.getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			return null;
		}
	}

	public static final InstanceSchema liteSchema = new InstanceSchema();

	public static InstanceSchema getFullSchema() {
		return fullSchema;
	}

	public static InstanceSchema getLiteSchema() {
		return liteSchema;
	}
}
