package com.vivo.ad.model;

/** Stand-in for the ad SDK's ad model (one ad of a reply). */
public class AdItem {
}
