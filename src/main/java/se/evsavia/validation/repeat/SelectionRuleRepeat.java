package se.evsavia.validation.repeat;

import se.evsavia.re.Requirement;
import se.evsavia.repeat.RepeatHelp;
import se.evsavia.simulator.Event;
import se.evsavia.swprocess.Resource;
import se.evsavia.swprocess.Rule;

/**
 * The rule of the selection stage of a release. It selects a golden grain, or a requirement whose
 * value is at least its effort.
 */
public class SelectionRuleRepeat extends Rule {

	private int release;

	/**
	 * Creates the rule
	 * @param release the release of the stage
	 */
	public SelectionRuleRepeat(int release) {
		this.release = release;
	}

	/**
	 * Returns the selection share of the effort of a selected requirement, and -1 for one that is
	 * not in this release.
	 */
	@Override
	public double getServiceTime(Event event, Resource resource) {
		Requirement requirement = (Requirement) event.getAssignment();
		if (!requirement.isAlpha() && requirement.getActualValue() < requirement.getActualEffort()) {
			return -1;
		}
		return requirement.getActualEffort() * RepeatHelp.selectionTime
				/ (RepeatHelp.elicitationTime + RepeatHelp.selectionTime + RepeatHelp.constructionTime);
	}
}
