/*
 * Checks that the four skills of an engineer are whole numbers in the REGlobal skill range, and
 * that two engineers get different skills.
 */
package se.evsavia.re;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class EngineerTest {

	@Test
	public void skillsAreWholeNumbersWithinRangeAndDifferBetweenEngineers() {
		double[] first = skills(new Engineer());
		double[] second = skills(new Engineer(2));
		for (double skill : first) {
			// With a zero delta, the skill must equal its floor exactly.
			assertEquals(Math.floor(skill), skill, 0);
			assertTrue(skill >= REGlobal.engineerSkillLow && skill <= REGlobal.engineerSkillHigh);
		}
		assertFalse(Arrays.equals(first, second));
	}

	private static double[] skills(Engineer engineer) {
		return new double[] { engineer.getSkillA(), engineer.getSkillB(), engineer.getSkillC(), engineer.getSkillD() };
	}
}
