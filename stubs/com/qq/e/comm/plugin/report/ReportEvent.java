package com.qq.e.comm.plugin.report;

/** Stand-in for the com.qq.e plug-in's report event: an event id with its request, params, start time and result. */
public class ReportEvent {
    private final int eventId;
    private long startTime;
    private int resultCode;
    private AdRequest request;
    private ReportParams params;

    public ReportEvent(int eventId) {
        this.eventId = eventId;
    }

    public ReportEvent setStartTime(long startTime) { this.startTime = startTime; return this; }
    public ReportEvent setResultCode(int resultCode) { this.resultCode = resultCode; return this; }
    public ReportEvent setRequest(AdRequest request) { this.request = request; return this; }
    public ReportEvent setParams(ReportParams params) { this.params = params; return this; }
    public int getEventId() { return eventId; }
    public long getStartTime() { return startTime; }
    public int getResultCode() { return resultCode; }
    public AdRequest getRequest() { return request; }
    public ReportParams getParams() { return params; }
}
