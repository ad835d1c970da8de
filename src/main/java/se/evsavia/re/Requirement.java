package se.evsavia.re;

import se.evsavia.simulator.Global;
import se.evsavia.swprocess.Assignment;

/**
 * A assignment represents the actual requirement. It contains the data that are used by
 * the selection algorithm. This is the "value", "actual effort" numbers.
 * In addition it has an integer (ID) that identifies which requirement it is.
 */

public class Requirement extends Assignment {

	/**
	 * Estimated values, priority and the flags start at 0 or false until a setter is called. Only
	 * the actual values come from the constructors.
	 */
	private double estimatedEffort;
	private double actualEffort;
	private double estimatedValue;
	private double actualValue;
	private int priortity;
	private boolean isAlpha;
	private boolean constructed;
	private boolean split;
	
	private String type;
	
	
	/**
	 * Creates a new requirement
	 * @param actualEffort the effort it requires to implement the requirement
	 * @param actualValue the value 
	 * @param type A,B,C or D
	 */
	public Requirement (double actualEffort, double actualValue, String type) {
		
		// The id is the current simulation time truncated to int, e.g. Global.time 12.7 gives id
		// 12. Requirements created in the same time unit share an id.
		super((int) Global.time);
		this.actualValue = actualValue;
		this.actualEffort = actualEffort;
		this.type = type;
		
	}
	
	/**
	 * Creates a new requirement with a given id
	 * @param id is the id of the requirements 
	 * @param actualValue of the requirement 
	 * @param actualEffort the effort of the requirement
	 */
	public Requirement (int id, double actualValue, double actualEffort ){
	// This constructor takes value before effort, the reverse of the other constructor, and leaves
	// type null.
	super(id);
	this.actualValue = actualValue;
	this.actualEffort = actualEffort;
	}
	
	/**
	 * returns actual Effort
	 * @return double with effort
	 */
	public double getActualEffort() {
		return this.actualEffort;
	}

	/**
	 * sets the actual effort value on the requirement
	 * @param actualEffort the requirement effort
	 */
	public void setActualEffort(double actualEffort) {
		this.actualEffort = actualEffort;
	}

	
	/**
	 * returns the actual value of the requirement
	 * @return actual value
	 */
	public double getActualValue() {
		return this.actualValue;
	}

	/**
	 * sets the actual values on the requirements
	 * @param actualValue value
	 */
	public void setActualValue(double actualValue) {
		this.actualValue = actualValue;
	}

	
	
	/**
	 * gets estimated effort
	 * @return estimated effort
	 */
	public double getEstimatedEffort() {
		return estimatedEffort;
	}

	

	/**
	 * sets the estimated effort
	 * @param estimatedEffort
	 */
	public void setEstimatedEffort(double estimatedEffort) {
		this.estimatedEffort = estimatedEffort;
	}

	/**
	 * gets the estimated values
	 * @return estimated values
	 */
	public double getEstimatedValue() {
		return estimatedValue;
	}
	
	/**
	 * sets the estimated values
	 * @param estimatedValue estimated values
	 */
	public void setEstimatedValue(double estimatedValue) {
		this.estimatedValue = estimatedValue;
	}
	
	/**
	 * gets the priority
	 * @return priority
	 */
	public int getPriortity() {
		return priortity;
	}
	
	/**
	 * sets the priority
	 * @param priortity priority
	 */
	public void setPriortity(int priortity) {
		this.priortity = priortity;
	}
	
	/**
	 * get the requirement type
	 * @return requirement type A,B,C or D
	 */
	public String getType() {
		return type;
	}
	
	/**
	 * sets the requirement type 
	 * @param type type of requirement 
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * sets if requirement is golden grain or not
	 * @param isAlpha bolean if the requirement is golden grain
	 */
	public void setAlpha(boolean isAlpha) {
		// The generator sets this when its uniform draw falls below the golden grain probability.
		this.isAlpha = isAlpha;
	}

	/**
	 * returns if  the requirement is golden grain
	 * @return boolean if the requirement is golden grain
	 */
	public boolean isAlpha() {
		return isAlpha;
	}


	/**
	 * Starts false and changes only when a caller sets it.
	 */
	public boolean isConstructed() {
		return constructed;
	}


	public void setConstructed(boolean constructed) {
		this.constructed = constructed;
	}


	public boolean isSplit() {
		return split;
	}


	public void setSplit(boolean split) {
		this.split = split;
	}

}
