package se.evsavia.re;

/**
 * 
 * Constains all global variables that are used in requirements elicitation.
 */
public class REGlobal {

	/**
	 * Each Low/Mean/High triple feeds a TriangularDist, where Mean is the mode and must lie
	 * between Low and High.
	 */
	public static int requirementEffortLow=1;
	public static int requirementEffortMean=40;
	public static int requirementEffortHigh=200;


	public static int requirementValueLow=1;
	public static int requirementValueMean=40;
	public static int requirementValueHigh=200;

	public static int engineerSkillLow=1;
	public static int engineerSkillMean =5;
	public static int engineerSkillHigh=10;


}
