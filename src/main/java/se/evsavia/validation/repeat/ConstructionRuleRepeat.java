package se.evsavia.validation.repeat;

import se.evsavia.re.Requirement;
import se.evsavia.repeat.RepeatHelp;
import se.evsavia.simulator.Event;
import se.evsavia.simulator.Process;
import se.evsavia.swprocess.Resource;
import se.evsavia.swprocess.Rule;

/**
 * The rule of the construction stage of a release. It marks a requirement constructed when it is
 * done.
 */
public class ConstructionRuleRepeat extends Rule {

	private int release;

	/**
	 * Creates the rule
	 * @param release the release of the stage
	 */
	public ConstructionRuleRepeat(int release) {
		this.release = release;
	}

	/**
	 * Returns the construction share of the effort.
	 */
	@Override
	public double getServiceTime(Event event, Resource resource) {
		Requirement requirement = (Requirement) event.getAssignment();
		return requirement.getActualEffort() * RepeatHelp.constructionTime
				/ (RepeatHelp.elicitationTime + RepeatHelp.selectionTime + RepeatHelp.constructionTime);
	}

	/**
	 * Marks the requirement constructed. A construction stage has no next stage.
	 */
	@Override
	public Process nextStage(Event event) {
		((Requirement) event.getAssignment()).setConstructed(true);
		return super.nextStage(event);
	}
}
