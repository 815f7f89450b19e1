package com.vivo.ad.model;

/** Stand-in for the ad SDK's app score/info model of an ad. */
public class AdScoreInfo {
}
