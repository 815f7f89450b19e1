package com.qq.e.comm.pi;

/** Stand-in for the com.qq.e SDK's bidding interface of an ad object; the project uses it only as a key. */
public interface IBidding {
}
