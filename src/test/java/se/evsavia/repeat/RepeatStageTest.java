/*
 * Tests RepeatStage on two releases rebuilt before each test, each stage with one engineer: e1, s1
 * and c1 end at 100, 150 and 230, and e2, s2 and c2 at 200, 250 and 330. The cases cover queueing
 * at a busy server, moving a job to the next release when its service would reach the stage end,
 * the new release built on the first such move, and the files a measure writes. RepeatHelp and
 * EventList are static, so the setup resets the phase lengths and drains the list.
 */
package se.evsavia.repeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import se.evsavia.re.Engineer;
import se.evsavia.re.Requirement;
import se.evsavia.re.RequirementGenerator;
import se.evsavia.simulator.DataHandler;
import se.evsavia.simulator.Event;
import se.evsavia.simulator.EventList;
import se.evsavia.simulator.Global;
import se.evsavia.validation.repeat.ConstructionRuleRepeat;
import se.evsavia.validation.repeat.ElicitationRuleRepeat;
import se.evsavia.validation.repeat.SelectionRuleRepeat;

public class RepeatStageTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private RequirementGenerator generator = new RequirementGenerator(0.5);

	@Before
	public void buildTwoReleases() {
		RepeatHelp.elicitationTime = 100;
		RepeatHelp.selectionTime = 50;
		RepeatHelp.constructionTime = 80;
		RepeatHelp.currentJobGenerator = generator;
		DataHandler dataHandler = new DataHandler(folder.getRoot().getPath());
		for (int release = 1; release <= 2; release++) {
			int endTime = 100 * release;
			RepeatStage elicitation = new RepeatStage("e" + release, new ElicitationRuleRepeat(2, 4, release),
					new Engineer[] { new Engineer() }, true, endTime, dataHandler);
			RepeatStage selection = new RepeatStage("s" + release, new SelectionRuleRepeat(release),
					new Engineer[] { new Engineer() }, false, endTime + 50, dataHandler);
			RepeatStage construction = new RepeatStage("c" + release, new ConstructionRuleRepeat(release),
					new Engineer[] { new Engineer() }, false, endTime + 130, dataHandler);
			elicitation.setNextStage(selection);
			selection.setNextStage(construction);
		}
		while (EventList.removeFirst() != null) {
		}
	}

	@Test
	public void anArrivalWaitsForABusyServerAndMovesOnWhenTheEndIsTooClose() {
		RepeatStage elicitation = stage("e1");
		Global.time = 70;
		Event first = arrival(elicitation);
		Event second = arrival(elicitation);
		Event third = arrival(elicitation);
		// With one server, only the first arrival is in service and is the only event queued; the
		// second and third wait in the stage.
		assertSame(first, EventList.removeFirst());
		assertNull(EventList.removeFirst());

		// effort 23 takes 10 in elicitation
		Global.time = 80;
		elicitation.treatEvent(first);
		// The served job goes on to s1 as the same event. The waiting second starts at 80 and
		// departs at 80 + 23*100/230 = 90.
		assertSame(first, EventList.removeFirst());
		assertSame(stage("s1"), first.getDestination());
		assertSame(second, EventList.removeFirst());
		assertEquals(4, second.getType());
		assertEquals(90, second.getDepartureTime(), 1e-9);

		// the third would end at 100, the end of the stage
		Global.time = 90;
		elicitation.treatEvent(second);
		// Takes off the second, now bound for s1.
		EventList.removeFirst();
		assertSame(third, EventList.removeFirst());
		assertSame(stage("e2"), third.getDestination());
		assertEquals(1, third.getType());
		// The third would end at 100, the same as the stage end, so it is sent as an arrival to e2
		// at e1's end time of 100.
		assertEquals(100, third.getDepartureTime(), 0);

		// the server the third left is free for an arrival that ends in time
		Event fourth = new Event(90, elicitation, 1, new Requirement(4.6, 30, "A"));
		elicitation.treatEvent(fourth);
		assertSame(fourth, EventList.removeFirst());
		// Taking 4.6 as the effort, elicitation takes 4.6*100/230 = 2 and ends at 92, before 100,
		// so the job is served.
		assertEquals(4, fourth.getType());
	}

	@Test
	public void theFirstMoveOfAFirstStageBuildsANewRelease() {
		Global.time = 90;
		Event moved = arrival(stage("e1"));
		assertSame(stage("e2"), moved.getDestination());
		// At 90, a service of 10 reaches e1's end of 100, so the job moves to e2 at 100.
		assertEquals(100, moved.getDepartureTime(), 0);

		RepeatStage elicitation = stage("e4");
		RepeatStage selection = stage("s4");
		RepeatStage construction = stage("c4");
		// Release 4 ends at 4*100, then 50 and 80 later, matching the phase lengths set in the
		// setup.
		assertEquals(Arrays.asList(400, 450, 530),
				Arrays.asList(elicitation.getEndTime(), selection.getEndTime(), construction.getEndTime()));
		ElicitationRuleRepeat rule = (ElicitationRuleRepeat) elicitation.getRule();
		assertEquals(Arrays.asList(2, 4), Arrays.asList(rule.getLowPriority(), rule.getHighPriority()));
		Requirement requirement = new Requirement(23, 30, "A");
		assertSame(selection, rule.nextStage(new Event(0, elicitation, 4, requirement)));
		assertSame(construction, selection.getRule().nextStage(new Event(0, selection, 4, requirement)));
		// c4 has no next stage, so jobs end there.
		assertNull(construction.getRule().nextStage(new Event(0, construction, 4, requirement)));

		generator.treatEvent(new Event(90, generator, 4, requirement));
		// The generator's arrival at 90 comes before the moved event at 100, and its destination
		// shows that new jobs now enter at e2 instead of e1.
		assertSame(stage("e2"), EventList.removeFirst().getDestination());
	}

	@Test
	public void aMeasureWritesTheJobsInTheSystemAndInEachRelease() throws IOException {
		Global.time = 100;
		EventList.add(new Event(105, stage("e2"), 1, new Requirement(23, 30, "A")));
		EventList.add(new Event(105, stage("e2"), 1, new Requirement(23, 30, "A")));
		EventList.add(new Event(120, stage("s1"), 1, new Requirement(23, 30, "A")));

		stage("e2").treatEvent(new Event(100, stage("e2"), 3, null));

		// Each file gets one line; a release file holds the time and the number of jobs bound for
		// that stage, e.g. one for s1.
		assertEquals(Arrays.asList("4"), lines("numberOfJobsInSystem.txt"));
		assertEquals(Arrays.asList("100.0 1"), lines("selection1.txt"));
		assertEquals(Arrays.asList("100.0 0"), lines("construction1.txt"));
		assertEquals(Arrays.asList("100.0 0"), lines("selection3.txt"));
		EventList.removeFirst();
		EventList.removeFirst();
		Event measure = EventList.removeFirst();
		assertEquals(3, measure.getType());
		// The next measure comes after the two arrivals at 105, at 100 + measureInterval 10 = 110,
		// at the same stage.
		assertEquals(110, measure.getDepartureTime(), 0);
		assertSame(stage("e2"), measure.getDestination());
	}

	private static RepeatStage stage(String id) {
		return (RepeatStage) RepeatHelp.releasesMap.get(id);
	}

	private static Event arrival(RepeatStage stage) {
		// An arrival at the current clock, carrying a requirement of effort 23.
		Event event = new Event(Global.time, stage, 1, new Requirement(23, 30, "A"));
		stage.treatEvent(event);
		return event;
	}

	private List<String> lines(String fileName) throws IOException {
		return Files.readAllLines(new File(folder.getRoot(), fileName).toPath());
	}
}
