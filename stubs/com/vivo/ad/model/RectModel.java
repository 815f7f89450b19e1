/* Stand-in for the channel ad SDK's parsed rect: the click area that a template attribute describes. */
package com.vivo.ad.model;

public class RectModel extends ClickArea {
}
