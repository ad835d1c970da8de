package se.evsavia.simulator;

/**
 * Whatever an event can be sent to, e.g. a job generator or a stage. A process is known by its ID.
 */
public abstract class Process {

	protected String ID;

	/**
	 * Handles an event that has reached this process.
	 * @param event the event whose departure time is now
	 */
	public abstract void treatEvent(Event event);

	/**
	 * returns the ID of the process
	 * @return ID, e.g. "e1"
	 */
	public String getID() {
		return ID;
	}
}
