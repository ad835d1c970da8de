package se.evsavia.re;

import se.evsavia.swprocess.Resource;

import umontreal.iro.lecuyer.probdist.TriangularDist;
import umontreal.iro.lecuyer.randvar.TriangularGen;
import umontreal.iro.lecuyer.rng.LFSR113;

/**
 * An extension of the resources. An engineer is represented as an attribute of Resource. It holds information 
 * about the engineers skills.
 * Since the engineers skill is random generated they need to generate at the instantiation.
 */
public class Engineer extends Resource {

	//drawn from a triangular distribution
	private double skillA;
	private double skillB;
	private double skillC;
	private double skillD;
	
	/**
	 * Public constructor. Initializes the generation of the engineers skills.
	 */
	public Engineer() {
		instantiateAttribute();
	}
	/**
	 * Public constructor, which gives the engineer an id number.
	 * Initializes the generation of the engineers skills.
	 * @param id engineers identification number
	 */
	public Engineer (int id) {
		super(id);
		instantiateAttribute();
	}
	
	/**
	 * Returns engineers skill in requirement type A
	 * @return skill in requirements type A
	 */
	public double getSkillA() {
		return skillA;
	}
	
	
	/**
	 * Returns engineers skill in requirement type B
	 * @return skill in requirements type B
	 */
	public double getSkillB() {
		return skillB;
	}
	
	
	/**
	 * Returns engineers skill in requirement type C
	 * @return skill in requirements type C
	 */
	public double getSkillC() {
		return skillC;
	}
	
	
	/**
	 * Returns engineers skill in requirement type D
	 * @return skill in requirements type D
	 */
	public double getSkillD() {
		return skillD;
	}
	
	
	/**
	 * Draws four skills from one triangular distribution. TriangularDist takes (low, high, mode),
	 * so engineerSkillMean is passed as the mode, not the mean. A new LFSR113 starts at a
	 * different point of the package seed, so each engineer gets its own draws.
	 */
	private void instantiateAttribute() {

		LFSR113 randomStream = new LFSR113();
		TriangularDist triangelDist = new TriangularDist(
				REGlobal.engineerSkillLow,
				REGlobal.engineerSkillHigh,
				REGlobal.engineerSkillMean
				);
		
		TriangularGen triangularGen = new TriangularGen(randomStream, triangelDist);
		
		//skills are truncated to whole numbers
		this.skillA = (int) triangularGen.nextDouble();
		this.skillB = (int) triangularGen.nextDouble();
		this.skillC = (int) triangularGen.nextDouble();
		this.skillD = (int) triangularGen.nextDouble();
		
	}
	
	
}
