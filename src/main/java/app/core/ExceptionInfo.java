/*
 * Converts a throwable and its cause chain into a linked chain of immutable snapshots, each
 * holding the class name, localized message and filtered stack trace.
 */
package app.core;

import java.util.Stack;

public class ExceptionInfo {
	public final String className, message;
	public final StackTraceElement[] stackTrace;
	public final ExceptionInfo cause;
	
	private ExceptionInfo(String message, String className, StackTraceElement[] stackTrace, ExceptionInfo causeInfo) {
		this.message = message;
		this.className = className;
		this.stackTrace = stackTrace;
		this.cause = causeInfo;
	}
	
	public static ExceptionInfo fromThrowable(Throwable throwable, StackTraceFilter stackTraceModifier) {
		Stack<Throwable> throwables = new Stack<Throwable>();
		// Pushing outermost first makes the deepest cause pop first, so each snapshot is built
		// with its already-built cause; a null throwable yields null.
		while (throwable != null) {
			throwables.push(throwable);
			throwable = throwable.getCause();
		}
		
		ExceptionInfo causeInfo = null;
		while (!throwables.isEmpty()) {
			Throwable t = throwables.pop();
			StackTraceElement[] stackTrace = stackTraceModifier.filter(t.getStackTrace());
			causeInfo = new ExceptionInfo(t.getLocalizedMessage(), t.getClass().getName(), stackTrace, causeInfo);
		}
		
		return causeInfo;
	}
}
