/*
 * Tests SortedMavenDirComparator on path strings. Each directory must compare equal to itself, and
 * swapping two different paths must flip the sign of the result.
 */
package com.oracle.maven.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SortedMavenDirComparatorTest {
	private final SortedMavenDirComparator comparator = new SortedMavenDirComparator();

	@Test
	public void sameKindIsOrderedByPathAndADirectoryEqualsItself() {
		String common = "/oh/oracle_common/maven/oracle-maven/dependencies";
		String wls = "/oh/wlserver/plugins/maven";
		String soa = "/oh/soa/plugins/maven";
		assertEquals(0, comparator.compare(common, common));
		assertEquals(0, comparator.compare(wls, wls));
		assertEquals(0, comparator.compare(soa, soa));
		// Two paths of the same plugins/maven shape are expected to order by path, so osb comes
		// before soa.
		assertTrue(comparator.compare("/oh/osb/plugins/maven", soa) < 0);
		assertTrue(comparator.compare(soa, "/oh/osb/plugins/maven") > 0);
		// The wlserver path must sort before the soa path, and reversing the arguments must
		// reverse the result.
		assertTrue(comparator.compare(wls, soa) < 0 && comparator.compare(soa, wls) > 0);
	}
}
