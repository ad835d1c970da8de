/*
 * Runs the simulation. It puts the phase lengths into RepeatHelp and builds three releases of
 * linked elicitation, selection and construction stages. It then queues a first job departure at
 * the generator and a first measure at e1, both at time 0, and handles the events of the shared
 * EventList in time order. Before each event is handled, Global.time is set to its departure time,
 * so the handler works at that time.
 */
package se.evsavia.validation.repeat;

import se.evsavia.re.Engineer;
import se.evsavia.re.RequirementGenerator;
import se.evsavia.repeat.RepeatHelp;
import se.evsavia.repeat.RepeatStage;
import se.evsavia.simulator.DataHandler;
import se.evsavia.simulator.Event;
import se.evsavia.simulator.EventList;
import se.evsavia.simulator.Global;

/**
 * Runs a simulation over repeated releases and writes its results into an output folder.
 */
public class MainRepeat {

	/**
	 * Phase lengths: the stages of release r end at 100r, 100r+50 and 100r+130, e.g. 100, 150 and
	 * 230 for release 1. The rules split an effort by the sum of the three, 230.
	 */
	private static final int ELICITATION_TIME = 100;
	private static final int SELECTION_TIME = 50;
	private static final int CONSTRUCTION_TIME = 80;
	private static final double LAMBDA = 0.5;
	private static final double GOLDEN_GRAIN = 0.1;
	private static final int ELICITATION_ENGINEERS = 20;
	private static final int SELECTION_ENGINEERS = 10;
	private static final int CONSTRUCTION_ENGINEERS = 10;
	private static final int LOW_PRIORITY = 1;
	private static final int HIGH_PRIORITY = 5;

	/**
	 * Starts a simulation.
	 * @param args outputFolder endTime [s1 s2 s3 s4], where s1..s4 seed the random streams
	 */
	public static void main(String[] args) {
		// Needs a start value because the compiler does not know that usage() exits.
		double endTime = 0;
		try {
			// A wrong argument count exits in usage() before args[1] is read.
			if (args.length != 2 && args.length != 6) {
				usage();
			}
			endTime = Double.parseDouble(args[1]);
			if (args.length == 6) {
				Global.setSeed(new int[] { Integer.parseInt(args[2]), Integer.parseInt(args[3]),
						Integer.parseInt(args[4]), Integer.parseInt(args[5]) });
				Global.isSeed = true;
			}
		} catch (NumberFormatException e) {
			usage();
		}

		// Set before any stage is built or any rule is asked for a service time.
		RepeatHelp.elicitationTime = ELICITATION_TIME;
		RepeatHelp.selectionTime = SELECTION_TIME;
		RepeatHelp.constructionTime = CONSTRUCTION_TIME;
		DataHandler dataHandler = new DataHandler(args[0]);

		//the first three releases, createNewRelease builds the later ones
		for (int release = 1; release <= 3; release++) {
			int stageEnd = ELICITATION_TIME * release;
			RepeatStage elicitation = new RepeatStage("e" + release,
					new ElicitationRuleRepeat(LOW_PRIORITY, HIGH_PRIORITY, release),
					engineers(ELICITATION_ENGINEERS), true, stageEnd, dataHandler);
			stageEnd = stageEnd + SELECTION_TIME;
			RepeatStage selection = new RepeatStage("s" + release, new SelectionRuleRepeat(release),
					engineers(SELECTION_ENGINEERS), false, stageEnd, dataHandler);
			stageEnd = stageEnd + CONSTRUCTION_TIME;
			RepeatStage construction = new RepeatStage("c" + release, new ConstructionRuleRepeat(release),
					engineers(CONSTRUCTION_ENGINEERS), false, stageEnd, dataHandler);
			// Construction keeps a null next stage, so Rule.nextStage returns null and a job ends
			// there.
			elicitation.setNextStage(selection);
			selection.setNextStage(construction);
		}

		RequirementGenerator generator = new RequirementGenerator(LAMBDA);
		generator.setGoldenGrain(GOLDEN_GRAIN);
		generator.setNextStage(RepeatHelp.releasesMap.get("e1"));
		RepeatHelp.currentJobGenerator = generator;
		EventList.add(new Event(0, generator, 4, generator.generateRequirement()));
		// Type 3 with no job is a measure, which ElicitationRuleRepeat serves in time 0.
		EventList.add(new Event(0, RepeatHelp.releasesMap.get("e1"), 3, null));

		Event event = EventList.removeFirst();
		// An event at endTime or later is not handled, and the run also stops once the list is
		// empty.
		while (event != null && event.getDepartureTime() < endTime) {
			Global.time = event.getDepartureTime();
			event.getDestination().treatEvent(event);
			event = EventList.removeFirst();
		}

		// Each release has three stages, e.g. 12 map entries give 4 releases.
		System.out.println(RepeatHelp.releasesMap.size() / 3 + " releases, " + dataHandler.getDelivered()
				+ " requirements delivered, results in " + args[0]);
	}

	//new engineers for a stage
	private static Engineer[] engineers(int number) {
		Engineer[] engineers = new Engineer[number];
		for (int i = 0; i < number; i++) {
			engineers[i] = new Engineer();
		}
		return engineers;
	}

	//prints how to start the simulation and exits
	private static void usage() {
		System.err.println("usage: MainRepeat <outputFolder> <endTime> [s1 s2 s3 s4]");
		System.exit(1);
	}
}
