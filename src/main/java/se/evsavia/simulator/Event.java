package se.evsavia.simulator;

import java.util.HashMap;

import se.evsavia.swprocess.Assignment;

/**
 * An event fires at its departure time at its destination. The type tells what it is: 1 arrival,
 * 3 measure, 4 departure. An event may carry an assignment (the job), and it keeps the service time
 * that each stage gave it.
 */
public class Event {

	private double departureTime;
	private double arrivalTimeInSystem;
	private Process destination;
	private int type;
	private Assignment assignment;
	private HashMap<Process, Double> serviceTimes = new HashMap<Process, Double>();

	/**
	 * Creates an empty event.
	 */
	public Event() {
	}

	/**
	 * Creates an event
	 * @param departureTime the time at which the event fires
	 * @param destination the process that handles it
	 * @param type 1 arrival, 3 measure, 4 departure
	 * @param assignment the job that it carries, or null
	 */
	public Event(double departureTime, Process destination, int type, Assignment assignment) {
		this.departureTime = departureTime;
		this.destination = destination;
		this.type = type;
		this.assignment = assignment;
	}

	/**
	 * returns the service time that a stage gave the event
	 * @param stage the stage
	 * @return the service time, or null if the stage has given none
	 */
	public Double getServiceTime(Process stage) {
		return serviceTimes.get(stage);
	}

	/**
	 * stores the service time that a stage gave the event
	 * @param stage the stage
	 * @param serviceTime the service time
	 */
	public void setServiceTime(Process stage, double serviceTime) {
		serviceTimes.put(stage, serviceTime);
	}

	/**
	 * returns the time at which the event fires
	 * @return departure time
	 */
	public double getDepartureTime() {
		return departureTime;
	}

	/**
	 * sets the time at which the event fires
	 * @param departureTime departure time
	 */
	public void setDepartureTime(double departureTime) {
		this.departureTime = departureTime;
	}

	/**
	 * returns the time at which the job entered the system
	 * @return arrival time in system
	 */
	public double getArrivalTimeInSystem() {
		return arrivalTimeInSystem;
	}

	/**
	 * sets the time at which the job entered the system
	 * @param arrivalTimeInSystem arrival time in system
	 */
	public void setArrivalTimeInSystem(double arrivalTimeInSystem) {
		this.arrivalTimeInSystem = arrivalTimeInSystem;
	}

	/**
	 * returns the process that handles the event
	 * @return destination
	 */
	public Process getDestination() {
		return destination;
	}

	/**
	 * sets the process that handles the event
	 * @param destination destination
	 */
	public void setDestination(Process destination) {
		this.destination = destination;
	}

	/**
	 * returns the type
	 * @return 1 arrival, 3 measure, 4 departure
	 */
	public int getType() {
		return type;
	}

	/**
	 * sets the type
	 * @param type 1 arrival, 3 measure, 4 departure
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * returns the job that the event carries
	 * @return assignment, or null
	 */
	public Assignment getAssignment() {
		return assignment;
	}
}
