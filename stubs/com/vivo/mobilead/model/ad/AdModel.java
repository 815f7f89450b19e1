package com.vivo.mobilead.model.ad;

/** Stand-in for the ad SDK's ad model that a report request refers to. */
public class AdModel {
}
