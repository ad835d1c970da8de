package se.evsavia.swprocess;

/**
 * A resource that serves the jobs of a stage, e.g. an engineer.
 */
public class Resource {

	protected int id;

	/**
	 * Creates a resource.
	 */
	public Resource() {
	}

	/**
	 * Creates a resource with an id number.
	 * @param id identification number
	 */
	public Resource(int id) {
		this.id = id;
	}
}
