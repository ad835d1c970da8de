package se.evsavia.swprocess;

import se.evsavia.simulator.Event;
import se.evsavia.simulator.Process;

/**
 * What a stage asks about each job: how long it takes and where it goes next.
 */
public abstract class Rule {

	/**
	 * returns the service time of a job
	 * @param event the event that carries the job
	 * @param resource the resource that serves it, or null
	 * @return the service time, or -1 if the job skips the stage
	 */
	public abstract double getServiceTime(Event event, Resource resource);

	/**
	 * returns where a served job goes: the next stage of the stage that served it
	 * @param event the event that carries the job, bound for the stage that served it
	 * @return the next stage, or null if the job ends there
	 */
	public Process nextStage(Event event) {
		return ((Stage) event.getDestination()).nextStage;
	}
}
