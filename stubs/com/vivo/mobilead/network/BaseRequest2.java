/* Stand-in for the channel ad SDK's internal base of its request classes (holds nothing). */
package com.vivo.mobilead.network;

public class BaseRequest2 {
}
