/*
 * Unit-tests the elicitation, selection and construction rules by wrapping each in a one-engineer
 * RepeatStage and feeding it hand-built events. setUp fixes the shared phase lengths and points a
 * DataHandler at a temporary folder. Each test sets Global.time before treating events, and the
 * After hook drains the static EventList so scheduled events cannot leak into the next test.
 */
package se.evsavia.validation.repeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import se.evsavia.re.Engineer;
import se.evsavia.re.Requirement;
import se.evsavia.repeat.RepeatHelp;
import se.evsavia.repeat.RepeatStage;
import se.evsavia.simulator.DataHandler;
import se.evsavia.simulator.Event;
import se.evsavia.simulator.EventList;
import se.evsavia.simulator.Global;

public class RulesTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private DataHandler dataHandler;

	@Before
	public void setUp() {
		// Each service time asserted below is effort/230 of one of these lengths: 23/230 gives 10,
		// 5 and 8.
		RepeatHelp.elicitationTime = 100;
		RepeatHelp.selectionTime = 50;
		RepeatHelp.constructionTime = 80;
		dataHandler = new DataHandler(folder.getRoot().getPath());
	}

	@After
	public void emptyTheList() {
		// Runs until removeFirst returns null, which ends the loop once the list is empty.
		while (EventList.removeFirst() != null) {
		}
	}

	@Test
	public void elicitationDrawsPrioritiesWithinRangeAndServesMeasuresInZero() {
		RepeatStage elicitation = stage("e1", new ElicitationRuleRepeat(2, 4, 1), true, 100);
		Global.time = 0;
		Set<Integer> priorities = new HashSet<Integer>();
		Event first = null;
		// Priorities are drawn at random, so 100 draws make a missing value in 2..4 unlikely, at a
		// chance below 3·(2/3)^100.
		for (int i = 0; i < 100; i++) {
			Requirement requirement = new Requirement(23, 10, "A");
			Event event = new Event(0, elicitation, 1, requirement);
			elicitation.treatEvent(event);
			priorities.add(requirement.getPriortity());
			first = first == null ? event : first;
		}
		assertEquals(new HashSet<Integer>(Arrays.asList(2, 3, 4)), priorities);
		// effort 23 of a release of 230 spends 10 in elicitation
		assertEquals(4, first.getType());
		assertEquals(10, first.getDepartureTime(), 1e-9);

		// Type 3 events carry no requirement and must be served in zero time.
		Event measure = new Event(0, elicitation, 3, null);
		elicitation.treatEvent(measure);
		assertEquals(0, measure.getServiceTime(elicitation), 0);
	}

	@Test
	public void selectionTakesGoldenGrainsAndValueAtLeastEffort() {
		RepeatStage selection = stage("s1", new SelectionRuleRepeat(1), false, 150);
		RepeatStage nextSelection = stage("s2", new SelectionRuleRepeat(2), false, 250);
		Global.time = 100;

		// Value 22 below effort 23 gets service time -1 and is routed on to the next selection
		// stage.
		Event rejected = new Event(100, selection, 1, new Requirement(23, 22, "A"));
		selection.treatEvent(rejected);
		assertEquals(-1, rejected.getServiceTime(selection), 0);
		assertSame(nextSelection, rejected.getDestination());
		assertEquals(200, rejected.getDepartureTime(), 0);

		// The alpha flag lets a requirement through despite value below effort, served in 5
		// (23/230 of 50).
		Requirement golden = new Requirement(23, 22, "A");
		golden.setAlpha(true);
		Event goldenEvent = new Event(100, selection, 1, golden);
		selection.treatEvent(goldenEvent);
		assertEquals(4, goldenEvent.getType());
		assertEquals(105, goldenEvent.getDepartureTime(), 1e-9);

		// A value equal to the effort is accepted.
		Event even = new Event(100, selection, 1, new Requirement(23, 23, "A"));
		selection.treatEvent(even);
		assertEquals(5, even.getServiceTime(selection), 1e-9);
	}

	@Test
	public void constructionMarksTheRequirementConstructedAndDeliversIt() throws IOException {
		RepeatStage construction = stage("c1", new ConstructionRuleRepeat(1), false, 230);
		Global.time = 150;
		Requirement requirement = new Requirement(23, 30, "C");
		Event event = new Event(150, construction, 1, requirement);
		// The delivered lead time is measured from this arrival, so 158 - 100 = 58.
		event.setArrivalTimeInSystem(100);
		construction.treatEvent(event);

		// The first treatment only schedules the event. The requirement is marked constructed on
		// the second treatment, at its departure time.
		assertSame(event, EventList.removeFirst());
		assertEquals(158, event.getDepartureTime(), 1e-9);
		assertFalse(requirement.isConstructed());
		Global.time = event.getDepartureTime();
		construction.treatEvent(event);

		assertTrue(requirement.isConstructed());
		assertEquals(Arrays.asList("150 C 0 c1 58.0"),
				Files.readAllLines(new File(folder.getRoot(), "delivered.txt").toPath()));
	}

	/**
	 * Builds a stage with a single fresh Engineer writing through the shared DataHandler.
	 */
	private RepeatStage stage(String id, se.evsavia.swprocess.Rule rule, boolean firstStage, int endTime) {
		return new RepeatStage(id, rule, new Engineer[] { new Engineer() }, firstStage, endTime, dataHandler);
	}
}
