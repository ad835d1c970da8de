/*
 * Tests the static EventList: time order with ties kept in the order added, and the count of jobs
 * bound for a process ID. The list is drained after each test.
 */
package se.evsavia.simulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.After;
import org.junit.Test;

import se.evsavia.swprocess.Assignment;

public class EventListTest {

	@After
	public void emptyTheList() {
		while (EventList.removeFirst() != null) {
		}
	}

	@Test
	public void keepsTimeOrderWithSameTimeEventsInTheOrderAdded() {
		Event late = new Event(5, null, 1, null);
		Event first = new Event(2, null, 1, null);
		Event second = new Event(2, null, 3, null);
		Event early = new Event(1, null, 4, null);
		EventList.add(late);
		EventList.add(first);
		EventList.add(second);
		EventList.add(early);

		// Early, though added last, goes to the front; first and second share time 2 and leave in
		// the order they were added.
		assertSame(early, EventList.removeFirst());
		assertSame(first, EventList.removeFirst());
		assertSame(second, EventList.removeFirst());
		assertSame(late, EventList.removeFirst());
		assertNull(EventList.removeFirst());
	}

	@Test
	public void countsOnlyTheJobsBoundForThatId() {
		Process e1 = process("e1");
		EventList.add(new Event(1, e1, 1, new Assignment(1)));
		EventList.add(new Event(2, e1, 3, null));
		EventList.add(new Event(3, process("s1"), 1, new Assignment(2)));
		EventList.add(new Event(4, null, 1, new Assignment(3)));

		// Only the first event counts: the measure has no job, and the others are bound for s1 or
		// for no process.
		assertEquals(1, EventList.numberOfJobsEventList("e1"));
		assertEquals(0, EventList.numberOfJobsEventList("c1"));
	}

	private static Process process(final String id) {
		// An anonymous Process whose instance initializer sets the protected ID; its treatEvent
		// does nothing.
		return new Process() {
			{
				ID = id;
			}

			@Override
			public void treatEvent(Event event) {
			}
		};
	}
}
