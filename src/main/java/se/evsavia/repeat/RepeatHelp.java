package se.evsavia.repeat;

import java.util.HashMap;

import se.evsavia.re.Engineer;
import se.evsavia.swprocess.JobGenerator;
import se.evsavia.swprocess.Rule;
import se.evsavia.swprocess.Stage;
import se.evsavia.validation.repeat.ConstructionRuleRepeat;
import se.evsavia.validation.repeat.ElicitationRuleRepeat;
import se.evsavia.validation.repeat.SelectionRuleRepeat;

/**
 * 
 * Contains methods that is used to help with the stages of the framework
 */
public class RepeatHelp {
	public static JobGenerator currentJobGenerator;
	public static HashMap<String,Stage> releasesMap = new HashMap<String,Stage>();
	public static int constructionTime;
	public static int elicitationTime;
	public static int selectionTime;

	//creates a new release, based on the stages of release relRelease
	public static void createNewRelease(int relRelease) {

		//Default rule, Eliciation
		String ID = "e"+relRelease;
		RepeatStage repeatStage = (RepeatStage) releasesMap.get(ID);
		ElicitationRuleRepeat erule = (ElicitationRuleRepeat) repeatStage.getRule();
		Rule rule = new ElicitationRuleRepeat(erule.getLowPriority(),erule.getHighPriority(),relRelease+3);
		// End times accumulate. With elicitationTime 100, selectionTime 50, constructionTime 80
		// and relRelease 1, they are 400, 450 and 530.
		int endTime = elicitationTime * (relRelease+3);

		//creates the elicitation stage
		RepeatStage eliciationStage = createNewRepeatStage(repeatStage, rule, endTime,relRelease+3);

		//default rule 
		ID = "s"+relRelease;
		repeatStage = (RepeatStage) releasesMap.get(ID);
		rule = new SelectionRuleRepeat(relRelease+3);
		endTime = endTime + selectionTime;

		//creates the selection stage
		RepeatStage selectionStage = createNewRepeatStage(repeatStage, rule, endTime,relRelease+3);

		//Default rule
		ID = "c"+relRelease;
		repeatStage = (RepeatStage) releasesMap.get(ID);
		rule = new ConstructionRuleRepeat(relRelease+3);
		endTime = endTime + constructionTime;

		//creates the construction stage
		RepeatStage constructionStage = createNewRepeatStage(repeatStage, rule, endTime,relRelease+3);

		//connect the stages
		eliciationStage.setNextStage(selectionStage);
		selectionStage.setNextStage(constructionStage);

	}

	//helping method to create the repeat stages
	private static RepeatStage createNewRepeatStage(RepeatStage repeatStage, Rule rule, int endTime, int reRelease) {

		// Fresh Engineers are created, each drawing new skills, rather than reusing the old
		// stage's engineers.
		Engineer[] engineers = new Engineer[repeatStage.getNumberOfServers()];
		for (int i = 0; i < repeatStage.getNumberOfServers() ; i++) {
			engineers[i] = new Engineer();
		}

		// The ID is the stage letter plus the release, e.g. "s4". The RepeatStage constructor
		// registers itself in releasesMap.
		String ID = String.valueOf(repeatStage.getStageID())+ reRelease;
		return new RepeatStage(ID, rule, engineers, repeatStage.isFirstStage(), endTime, repeatStage.getDataHandler());
	}
}
