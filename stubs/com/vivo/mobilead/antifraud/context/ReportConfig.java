package com.vivo.mobilead.antifraud.context;

/** Stand-in for the anti-fraud module's report settings, as the server last gave them. */
public class ReportConfig {
    private volatile int interval = -1;
    private volatile int sampling = -1;

    public void update(int interval, int sampling) {
        this.interval = interval;
        this.sampling = sampling;
    }

    public static final class Holder {
        private static final ReportConfig INSTANCE = new ReportConfig();

        private Holder() {
        }

        public static ReportConfig getInstance() {
            return INSTANCE;
        }
    }
}
