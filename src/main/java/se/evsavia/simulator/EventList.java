package se.evsavia.simulator;

import java.util.LinkedList;
import java.util.ListIterator;

/**
 * The list of future events, in order of departure time.
 */
public class EventList {

	private static LinkedList<Event> events = new LinkedList<Event>();

	/**
	 * Adds an event in order of departure time, after the events that fire at the same time.
	 * @param event the event
	 */
	public static void add(Event event) {
		//most events fire late, so look from the end
		ListIterator<Event> iterator = events.listIterator(events.size());
		while (iterator.hasPrevious()) {
			if (iterator.previous().getDepartureTime() <= event.getDepartureTime()) {
				iterator.next();
				break;
			}
		}
		iterator.add(event);
	}

	/**
	 * Takes the earliest event off the list.
	 * @return the earliest event, or null if there is none
	 */
	public static Event removeFirst() {
		return events.pollFirst();
	}

	/**
	 * returns the number of events in the list
	 * @return size
	 */
	public static int size() {
		return events.size();
	}

	/**
	 * Counts the events that carry a job and are bound for a process.
	 * @param id the ID of the process
	 * @return the number of jobs bound for it
	 */
	public static int numberOfJobsEventList(String id) {
		int number = 0;
		for (Event event : events) {
			if (event.getAssignment() != null && event.getDestination() != null
					&& id.equals(event.getDestination().getID())) {
				number++;
			}
		}
		return number;
	}
}
