package se.evsavia.re;

import se.evsavia.simulator.Event;
import se.evsavia.simulator.EventList;
import se.evsavia.simulator.Global;
import se.evsavia.swprocess.FrameworkException;
import se.evsavia.swprocess.JobGenerator;

import umontreal.iro.lecuyer.probdist.ExponentialDist;
import umontreal.iro.lecuyer.probdist.TriangularDist;
import umontreal.iro.lecuyer.probdist.UniformDist;
import umontreal.iro.lecuyer.randvar.ExponentialGen;
import umontreal.iro.lecuyer.randvar.TriangularGen;
import umontreal.iro.lecuyer.randvar.UniformGen;
import umontreal.iro.lecuyer.rng.LFSR113;

/**
 * RequirementGenerator is a job generator which creates requirements with values similar to reality. 
 * The generator has an attribute corresponding to a triangular distribution law for effort, a triangular 
 * distribution law for value, an exponential distribution law for inter arrival. The combination 
 * corresponds to the arrival of requirements in real world scenario.
 * 
 */
public class RequirementGenerator extends JobGenerator {


	/**
	 * Arrivals are sent to this stage. RepeatStage replaces it with the next release's elicitation
	 * stage once that stage exists.
	 */
	private se.evsavia.simulator.Process nextStage;
	private double goldenGrain;

	private TriangularGen triangularGenEffort;
	private TriangularGen triangularGenValue;
	private ExponentialGen exponentialGen;
	/**
	 * A draw in [0,1) below this marks a requirement alpha, so 0 never marks one and 1 always
	 * does.
	 */
	public void setGoldenGrain(double goldenGrain) {
		this.goldenGrain = goldenGrain;
	}

	private UniformGen typeGen,alphaGen;
	private double typeAprob,typeBprob,typeCprob;

	/**
	 * @param lambda parameter of the exponential inter-arrival distribution
	 */
	public RequirementGenerator(double lambda) {
		instantiateAttribute(lambda);
	}


	/**
	 * Handles events of type 4 from the source. 
	 * It generates a new requirement with all the pop up values with the generateRequirement method 
	 * and a new event which is added to event list. Then the event that was handled is turned into an 
	 * arrival and added to the event list to direct the requirement to the next stage.
	 * 
	 * @param e an event that is generated from the source
	 */
	@Override
	public void treatEvent(Event e) {

		//only events of type 4 are handled
		if(e.getType()==4) {

			//generate the departure time --> This event will re-call the event again
			double departureTime = Global.time + exponentialGen.nextDouble();

			//create the new event 
			Event event = new Event(departureTime, e.getDestination() , 4,generateRequirement()  );

			//add the new event to the event list
			EventList.add(event);

			//change the event to an arrival at the next stage
			e.setType(1);
			e.setDestination(nextStage);

			//add the event to the event list again with changes
			EventList.add(e);

		}


	}

	/**
	 * Sets the next stage in the marking. This is needed to direct the requirement from the event to the next step.
	 * @param nextStage  next stage
	 */
	public void setNextStage(se.evsavia.simulator.Process nextStage) {
		this.nextStage=nextStage;
	}


	/*
	 * Contructs the generator
	 */
	private void instantiateAttribute(double lambda ){
		// With these defaults D gets the remaining 0.25.
		typeAprob=0.25;
		typeBprob=0.25;
		typeCprob=0.25;

		// Streams constructed after this call start from the given seed. The order of the stream
		// constructions decides which streams follow it.
		if (Global.isSeed) {
			//if the random number is seeded from other seed
			LFSR113.setPackageSeed(Global.getSeed());
		}
		//seed for the generator 
		LFSR113 randomStreamEffort = new LFSR113();
		LFSR113 randomStreamExp   = new LFSR113();
		LFSR113 randomStreamValue = new LFSR113();

		this.triangularGenEffort = new TriangularGen(
				randomStreamEffort,
				new TriangularDist(
						REGlobal.requirementEffortLow,
						REGlobal.requirementEffortHigh,
						REGlobal.requirementEffortMean
						)
				);

		this.triangularGenValue = new TriangularGen(
				randomStreamValue,
				new TriangularDist(
						REGlobal.requirementValueLow,
						REGlobal.requirementValueHigh,
						REGlobal.requirementValueMean
						)
				);


		// ExponentialDist(lambda) has mean 1/lambda, e.g. lambda 0.5 gives an average gap of 2
		// time units between requirements.
		this.exponentialGen = new ExponentialGen(
				randomStreamExp,
				new ExponentialDist(lambda)
				);

		LFSR113 randomStreamType = new LFSR113();
		LFSR113 randomStreamAlpha =new LFSR113();

		// The default UniformDist covers [0,1).
		this.alphaGen = new UniformGen(randomStreamAlpha, new UniformDist());

		this.typeGen = new UniformGen(
				randomStreamType,
				new UniformDist()
				) ;
	}


	/**
	 * generate a new requirement 
	 * @return the generated requirement
	 */
	public Requirement generateRequirement() {

		double actualEffort = this.triangularGenEffort.nextDouble();
		double actualValue =  this.triangularGenValue.nextDouble();
		Requirement requirement =null;
				try {
					requirement = new Requirement(actualEffort,actualValue,getType());
				} catch (Exception e) {
					System.err.println(e.getMessage());
				}
		if(this.alphaGen.nextDouble() < this.goldenGrain) {
			requirement.setAlpha(true);
		}

		return requirement;

	}


	/*
	 * generating the type of a specific requirement
	 * @return the type of the requirement
	 * 
	 */
	private String getType() {
		String type;
		// The thresholds are cumulative. With 0.25 each, a draw below 0.25 gives A, below 0.5
		// gives B, below 0.75 gives C, and anything else gives D.
		double randomNumber = this.typeGen.nextDouble();
		
		if(randomNumber< typeAprob) {
			type ="A";
		}
		else if(randomNumber<typeAprob+typeBprob)
			type = "B";
		else if(randomNumber<typeAprob+typeBprob+typeCprob)
			type = "C";
		else
			type = "D";

		return type;
	}


	/**
	 * Prints the string, used when printing things
	 */
	@Override
	public String toString() {
		return "requirementsGenerator";
	}
	
	/**
	 * typeDprob is only checked, not stored, because D takes whatever A+B+C leave. If the check
	 * throws, the previous probabilities stay.
	 */
	public void setTypeProbability(double typeAprob, double typeBprob, double typeCprob, double typeDprob) throws FrameworkException {
		//allow for floating point rounding in the sum
		if(Math.abs(typeAprob+typeBprob+typeCprob+typeDprob - 1.0) > 1e-9)
			throw new FrameworkException("the sum of probabilites need to be 1");
		this.typeAprob=typeAprob;
		this.typeBprob=typeBprob;
		this.typeCprob=typeCprob;
	}
}
