package se.evsavia.swprocess;

import se.evsavia.simulator.DataHandler;
import se.evsavia.simulator.Event;
import se.evsavia.simulator.Process;

/**
 * A stage of the process: its servers serve the jobs by its rule, and the jobs that find all
 * servers busy wait in its queue.
 */
public abstract class Stage extends Process {

	/**
	 * The time between two measures, the same for every stage.
	 */
	protected static double measureInterval = 10;

	protected Rule rule;
	protected boolean firstStage;
	protected DataHandler dataHandler;
	protected int numberOfServers;
	protected int serversBusy;
	protected int numberInQueue;

	Process nextStage;

	/**
	 * Creates a stage
	 * @param ID the ID of the stage
	 * @param rule the rule of the stage
	 * @param resources the servers, one a resource
	 * @param firstStage true if the jobs enter the system here
	 * @param dataHandler writes the results
	 */
	public Stage(String ID, Rule rule, Resource[] resources, boolean firstStage, DataHandler dataHandler) {
		this.ID = ID;
		this.rule = rule;
		this.numberOfServers = resources.length;
		this.firstStage = firstStage;
		this.dataHandler = dataHandler;
	}

	/**
	 * Handles an arrival.
	 * @param event the arrival
	 * @param serviceTime the service time of its job
	 */
	protected abstract void arrivalEvent(Event event, double serviceTime);

	/**
	 * Handles a departure.
	 * @param event the departure
	 */
	protected abstract void departureEvent(Event event);

	/**
	 * Handles a measure.
	 * @param event the measure
	 */
	protected abstract void measureEvent(Event event);

	/**
	 * sets where the served jobs go
	 * @param nextStage the next stage
	 */
	public void setNextStage(Process nextStage) {
		this.nextStage = nextStage;
	}

	/**
	 * returns the rule of the stage
	 * @return rule
	 */
	public Rule getRule() {
		return rule;
	}

	/**
	 * returns the number of servers
	 * @return number of servers
	 */
	public int getNumberOfServers() {
		return numberOfServers;
	}

	/**
	 * returns if the jobs enter the system here
	 * @return true for a first stage
	 */
	public boolean isFirstStage() {
		return firstStage;
	}

	/**
	 * returns the data handler of the stage
	 * @return data handler
	 */
	public DataHandler getDataHandler() {
		return dataHandler;
	}
}
