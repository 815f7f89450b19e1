/*
 * Holds one order-info reply as parsed data: three texts, each with a code of the same role
 * (primary, secondary, extra), plus a detail text that has no code. Every field is plain get and
 * set with no checks, so unset texts stay null and unset codes stay 0.
 */
package com.vivo.sdkplugin.model;

import com.vivo.unionsdk.net.ParsedData;

/**
 * An order-info reply: three texts with three codes, and a detail text.
 */
public class PayOrderInfo extends ParsedData {
    private String primaryText;
    private String secondaryText;
    private String extraText;
    private String detailText;
    /**
     * The codes are ints, so a reply that never sets one reads back as 0, which cannot be told
     * apart from a real 0.
     */
    private int primaryCode;
    private int secondaryCode;
    private int extraCode;

    public String getPrimaryText() {
        return primaryText;
    }

    public void setPrimaryText(String primaryText) {
        this.primaryText = primaryText;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }

    public String getExtraText() {
        return extraText;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public String getDetailText() {
        return detailText;
    }

    public void setDetailText(String detailText) {
        this.detailText = detailText;
    }

    public int getPrimaryCode() {
        return primaryCode;
    }

    public void setPrimaryCode(int primaryCode) {
        this.primaryCode = primaryCode;
    }

    public int getSecondaryCode() {
        return secondaryCode;
    }

    public void setSecondaryCode(int secondaryCode) {
        this.secondaryCode = secondaryCode;
    }

    public int getExtraCode() {
        return extraCode;
    }

    public void setExtraCode(int extraCode) {
        this.extraCode = extraCode;
    }
}
