/*
 * Tests RequirementGenerator through the static EventList and Global: a departure sends its job on
 * and schedules the next one, golden grain and type probabilities steer the requirements, and a
 * seed fixes the random streams. After each test the seed flag is cleared and the list is drained,
 * because both outlive the test.
 */
package se.evsavia.re;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

import se.evsavia.simulator.Event;
import se.evsavia.simulator.EventList;
import se.evsavia.simulator.Global;
import se.evsavia.swprocess.FrameworkException;

public class RequirementGeneratorTest {

	@After
	public void reset() {
		Global.isSeed = false;
		while (EventList.removeFirst() != null) {
		}
	}

	@Test
	public void aDepartureSchedulesTheNextAndSendsTheRequirementToTheNextStage() {
		RequirementGenerator generator = new RequirementGenerator(0.5);
		RequirementGenerator nextStage = new RequirementGenerator(0.5);
		generator.setNextStage(nextStage);
		Global.time = 5;
		Requirement requirement = generator.generateRequirement();
		Event event = new Event(5, generator, 4, requirement);

		generator.treatEvent(event);

		// The departure event itself comes back as an arrival at the next stage. It comes off
		// before the new departure, whose time is above 5.
		assertSame(event, EventList.removeFirst());
		assertEquals(1, event.getType());
		assertSame(nextStage, event.getDestination());
		Event next = EventList.removeFirst();
		assertEquals(4, next.getType());
		assertSame(generator, next.getDestination());
		assertTrue(next.getDepartureTime() > 5);
		assertNotNull(next.getAssignment());
		// Each departure brings a new requirement.
		assertNotSame(requirement, next.getAssignment());
	}

	@Test
	public void goldenGrainZeroNeverMarksAlphaAndOneAlwaysDoes() {
		RequirementGenerator generator = new RequirementGenerator(0.5);
		for (int i = 0; i < 100; i++) {
			// Without setGoldenGrain, no requirement is alpha.
			assertFalse(generator.generateRequirement().isAlpha());
		}
		generator.setGoldenGrain(1);
		for (int i = 0; i < 100; i++) {
			assertTrue(generator.generateRequirement().isAlpha());
		}
	}

	@Test
	public void typeProbabilitiesThatDoNotSumToOneAreRefused() throws FrameworkException {
		RequirementGenerator generator = new RequirementGenerator(0.5);
		generator.setTypeProbability(1, 0, 0, 0);
		try {
			// 0 + 0 + 0.5 + 0.6 = 1.1 is refused. The earlier setting (1, 0, 0, 0) stays, so every
			// type is A.
			generator.setTypeProbability(0, 0, 0.5, 0.6);
			fail();
		} catch (FrameworkException expected) {
		}
		for (int i = 0; i < 100; i++) {
			assertEquals("A", generator.generateRequirement().getType());
		}
	}

	@Test
	public void aSeedSetsTheArrivalGapsAndEfforts() {
		// Gaps drawn without a seed, to compare against the seeded ones.
		double[] unseeded = gaps(new RequirementGenerator(0.5));
		Global.setSeed(new int[] { 12345, 12345, 12345, 12345 });
		Global.isSeed = true;
		double[] seeded = gaps(new RequirementGenerator(0.5));
		double[] seededAgain = gaps(new RequirementGenerator(0.5));

		assertFalse(Arrays.equals(unseeded, seeded));
		// Two generators made with the same seed draw the same gaps.
		assertTrue(Arrays.equals(seeded, seededAgain));
		double effort = new RequirementGenerator(0.5).generateRequirement().getActualEffort();
		// streams made before the generator, as the engineers' are, leave its efforts alone
		new Engineer();
		assertEquals(effort, new RequirementGenerator(0.5).generateRequirement().getActualEffort(), 0);
	}

	private static double[] gaps(RequirementGenerator generator) {
		double[] gaps = new double[5];
		Global.time = 0;
		for (int i = 0; i < gaps.length; i++) {
			generator.treatEvent(new Event(0, generator, 4, null));
			EventList.removeFirst();
			// The first event off is the arrival that was sent on; the second is the next
			// departure, and since Global.time is 0 its time equals the gap.
			gaps[i] = EventList.removeFirst().getDepartureTime();
		}
		return gaps;
	}
}
