package se.evsavia.validation.repeat;

import se.evsavia.re.Requirement;
import se.evsavia.repeat.RepeatHelp;
import se.evsavia.simulator.Event;
import se.evsavia.swprocess.Resource;
import se.evsavia.swprocess.Rule;

import umontreal.iro.lecuyer.randvar.UniformIntGen;
import umontreal.iro.lecuyer.rng.LFSR113;

/**
 * The rule of the elicitation stage of a release. It gives each requirement a priority and the
 * elicitation share of its effort.
 */
public class ElicitationRuleRepeat extends Rule {

	private int lowPriority;
	private int highPriority;
	private int release;
	private UniformIntGen priorityGen;

	/**
	 * Creates the rule
	 * @param lowPriority the lowest priority
	 * @param highPriority the highest priority
	 * @param release the release of the stage
	 */
	public ElicitationRuleRepeat(int lowPriority, int highPriority, int release) {
		this.lowPriority = lowPriority;
		this.highPriority = highPriority;
		this.release = release;
		this.priorityGen = new UniformIntGen(new LFSR113(), lowPriority, highPriority);
	}

	/**
	 * Draws the priority of the requirement and returns the elicitation share of its effort.
	 * A measure event carries no requirement and takes 0.
	 */
	@Override
	public double getServiceTime(Event event, Resource resource) {
		if (event.getType() == 3) {
			return 0;
		}
		Requirement requirement = (Requirement) event.getAssignment();
		requirement.setPriortity(priorityGen.nextInt());
		return requirement.getActualEffort() * RepeatHelp.elicitationTime
				/ (RepeatHelp.elicitationTime + RepeatHelp.selectionTime + RepeatHelp.constructionTime);
	}

	/**
	 * returns the lowest priority
	 * @return lowest priority
	 */
	public int getLowPriority() {
		return lowPriority;
	}

	/**
	 * returns the highest priority
	 * @return highest priority
	 */
	public int getHighPriority() {
		return highPriority;
	}
}
