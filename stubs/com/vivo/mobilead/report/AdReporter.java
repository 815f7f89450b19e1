package com.vivo.mobilead.report;

/** Stand-in for the ad SDK's ad event reporter type. */
public interface AdReporter {
}
