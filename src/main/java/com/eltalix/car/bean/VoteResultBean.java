/*
 * Holds a vote outcome: the selected result and reason, plus the agree, reject, waiver and voting
 * tallies. All values are kept as Strings, so this bean does no numeric parsing.
 */
package com.eltalix.car.bean;

public class VoteResultBean {
    /**
     * Starts as "-1" rather than null, so getSelResult returns "-1" until setSelResult is called;
     * the other five fields start as null.
     */
    private String selResult = "-1";
    private String reason;

    private String agreeCount;
    private String rejectCount;
    private String waiverCount;
    private String votingCount;


    public String getSelResult() {
        return selResult;
    }

    public void setSelResult(String selResult) {
        this.selResult = selResult;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getAgreeCount() {
        return agreeCount;
    }

    public void setAgreeCount(String agreeCount) {
        this.agreeCount = agreeCount;
    }

    public String getRejectCount() {
        return rejectCount;
    }

    public void setRejectCount(String rejectCount) {
        this.rejectCount = rejectCount;
    }

    public String getWaiverCount() {
        return waiverCount;
    }

    public void setWaiverCount(String waiverCount) {
        this.waiverCount = waiverCount;
    }

    public String getVotingCount() {
        return votingCount;
    }

    public void setVotingCount(String votingCount) {
        this.votingCount = votingCount;
    }
}
