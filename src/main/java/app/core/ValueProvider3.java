package app.core;

	/**
	 * Provides a value.
	 *
	 */
	public interface ValueProvider3 {
		/**
		 * @return A value
		 */
		Object get();
	}
