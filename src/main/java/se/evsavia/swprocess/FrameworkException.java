package se.evsavia.swprocess;

/**
 * Thrown when the framework is given settings it cannot use.
 */
public class FrameworkException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * @param message what is wrong
	 */
	public FrameworkException(String message) {
		super(message);
	}
}
