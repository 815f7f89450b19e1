package com.qq.e.comm.plugin.ad;

/** Stand-in for the com.qq.e plug-in's ad parameters: the load type and four report values, as given. */
public class AdParams {
    private final int type;
    private final Object[] reportValues;

    public AdParams(int type, Object... reportValues) {
        this.type = type;
        this.reportValues = reportValues != null ? reportValues : new Object[0];
    }

    public int getType() { return type; }
    public Object getFirstReportValue() { return value(0); }
    public Object getSecondReportValue() { return value(1); }
    public Object getThirdReportValue() { return value(2); }
    public Object getFourthReportValue() { return value(3); }

    private Object value(int i) {
        return i < reportValues.length ? reportValues[i] : null;
    }
}
