package se.evsavia.swprocess;

/**
 * A job that passes through the stages, e.g. a requirement.
 */
public class Assignment {

	private int id;

	/**
	 * Creates an assignment.
	 * @param id identification number
	 */
	public Assignment(int id) {
		this.id = id;
	}

	/**
	 * returns the id
	 * @return identification number
	 */
	public int getId() {
		return id;
	}
}
