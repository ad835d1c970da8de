package se.evsavia.simulator;

/**
 * Contains the global variables of the simulation.
 */
public class Global {

	/**
	 * The simulation clock, set to the departure time of the event that is handled.
	 */
	public static double time;

	/**
	 * When true, the random streams are seeded from getSeed().
	 */
	public static boolean isSeed;

	private static int[] seed;

	/**
	 * returns the seed of the random streams
	 * @return four whole numbers, as LFSR113 takes them
	 */
	public static int[] getSeed() {
		return seed;
	}

	/**
	 * sets the seed of the random streams
	 * @param seed four whole numbers, as LFSR113 takes them
	 */
	public static void setSeed(int[] seed) {
		Global.seed = seed;
	}
}
