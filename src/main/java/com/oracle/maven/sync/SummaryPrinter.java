/*
 * Writes a push summary to the supplied logger in a fixed order: a heading, the number of pushed
 * artifacts with each artifact's short coordinates at debug level, then the errors and, only when
 * there are any, the warnings. Issues are grouped by category into a map, and each group is sorted
 * by file. The grouped map is printed twice, first as a count per category and then as numbered
 * details. The two comparator fields supply these orderings and are set up when the instance is
 * constructed, before any method can run.
 */
package com.oracle.maven.sync;

import com.oracle.maven.sync.log.Logger;
import com.oracle.maven.sync.repository.MArtifact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class SummaryPrinter {
	MArtifactComparator mComparator = new MArtifactComparator();
	
	public void logSummary(Logger log, Set<Issue> pushErrors, 
			Set<Issue> pushWarnings, Set<MArtifact> pushed, boolean dryRun) {
		log.info("SUMMARY");
		logDivider(log);
        if (dryRun) {
        	log.info("PUSH SUMMARY - ARTIFACTS PROCESSED SUCCESSFULLY.  dryrun=true");
        } else {
        	log.info("PUSH SUMMARY - ARTIFACTS PROCESSED SUCCESSFULLY");
        }
        logDivider(log);

        if (pushed.size() == 0) {
        	log.info("No locations pushed.");
        } else {
        	log.info("Number of artifacts pushed: " + pushed.size());
        	// Set iteration order is unspecified, so artifacts are copied and sorted by short
        	// coordinates to keep the debug listing stable from run to run.
        	List<MArtifact> sortedPushed = sortPushedArtifacts(pushed);
        	for (MArtifact artifact : sortedPushed) {
        		log.debug(artifact.toShortString());
        	}
        }
        log.info("");
        logDivider(log);
        log.info("PUSH SUMMARY - ERRORS ENCOUNTERED");
        logDivider(log);
        // The errors section is always printed; an empty set logs "No issues encountered." instead
        // of details.
        printIssueSetSummary(log, pushErrors);
        // Unlike the errors section, the warnings section is left out entirely when there are no
        // warnings.
        if (pushWarnings.size() > 0) {
        	log.info("");
            log.info("PUSH SUMMARY - NON-FATAL ISSUES ENCOUNTERED");
            logDivider(log);
            printIssueSetSummary(log, pushWarnings);
        }
        log.info("");
	    
	}
	
	protected void printIssueSetSummary(Logger log, Set<Issue> issues) {
        Map<ErrorCategory, List<Issue>> issueMap = sortPushErrors(issues);
        int totalIssueCount = getTotalErrors(issueMap);
        if (totalIssueCount == 0) {
        	log.info("No issues encountered.");
        } else {
        	// Print overall summary
            log.info(String.format("%1$-63s %2$s", "Total number of issues encountered: ", totalIssueCount));
            // HashMap order is unspecified, so the category order can differ between runs. Both
            // loops walk the same unmodified map, so the counts and the details list categories in
            // the same order.
            for (Entry<ErrorCategory, List<Issue>> entry:issueMap.entrySet()) {
            	log.info(String.format(" * %1$-60s %2$s", entry.getKey().getCategory() + ":", entry.getValue().size()));
            }
            // Print detail of each
            log.info("");
            logDivider(log);
            log.info("ISSUE DETAILS:");
            logDivider(log);
            // The counter is not reset per category, so issue numbers run on across groups: two
            // issues in one category and one in the next print as #1, #2 and #3.
            int count = 0;
            for (Entry<ErrorCategory, List<Issue>> entry:issueMap.entrySet()) {
            	log.info(" " + entry.getKey().getCategory().toUpperCase() + " : ");
            	for (Issue error: entry.getValue()) {
            		count++;
            		log.info(" ISSUE #" + count + ": " + error.summarize());
                    log.info("   ");
            	}
            }
        }
	}
	
	/**
	 * Each issue from the input set lands in exactly one list, so this sum equals the size of the
	 * set that was grouped.
	 */
	private int getTotalErrors(Map<ErrorCategory, List<Issue>> errorMap) {
		int total = 0;
		for (Entry<ErrorCategory, List<Issue>> entry:errorMap.entrySet()) {
			total += entry.getValue().size();
		}
		return total;
	}
	
	private List<MArtifact> sortPushedArtifacts(Set<MArtifact> pushed) {
		List<MArtifact> pushedList = new ArrayList<MArtifact>();
		pushedList.addAll(pushed);
		Collections.sort(pushedList, mComparator);
		return pushedList;
	}
	
	/**
	 * Groups issues by getType(), creating a list the first time a type is seen. Each list is then
	 * sorted by the issue's file using iComparator.
	 */
	private Map<ErrorCategory, List<Issue>> sortPushErrors(Set<Issue> pushErrors) {
		Map<ErrorCategory, List<Issue>> errorTypeMap = new HashMap<ErrorCategory, List<Issue>>();
		for (Issue error:pushErrors) {
			List<Issue> typeErrors = errorTypeMap.get(error.getType());
			if (typeErrors == null) {
				typeErrors = new ArrayList<Issue>();
				errorTypeMap.put(error.getType(), typeErrors);
			}
			typeErrors.add(error);
		}
		for (Entry<ErrorCategory, List<Issue>> entry:errorTypeMap.entrySet()) {
			Collections.sort(entry.getValue(), iComparator);
		}
		return errorTypeMap;
	}
	
	  private void logDivider(Logger log) {
	        log.info("------------------------------------------------------------------------");
	  }
	  
	  class MArtifactComparator implements Comparator<MArtifact> {
		    public int compare(MArtifact o1, MArtifact o2) {
		      // Orders artifacts lexicographically by group:artifact:packaging:version. Artifacts
		      // with equal short strings compare equal and keep their relative order, because
		      // Collections.sort is stable.
		      return o1.toShortString().compareTo(o2.toShortString());
		    }
	  }
	  
	  IssueComparator iComparator = new IssueComparator();
	  
	  class IssueComparator implements Comparator<Issue> {
		    public int compare(Issue o1, Issue o2) {
		      return o1.getFile().compareTo(o2.getFile());
		    }
	  }
}
