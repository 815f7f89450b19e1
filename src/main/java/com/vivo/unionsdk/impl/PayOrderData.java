/*
 * Parsed order answer: the parser's setters fill the result code and message as strings, and only
 * the code can be read back.
 */
package com.vivo.unionsdk.impl;

import com.vivo.unionsdk.net.ParsedData;

/** Result code and message of an order. */
public class PayOrderData extends ParsedData {
    private String resultCode;
    private String resultMessage;

    public String getResultCode() { return resultCode; }
    public void setResultCode(String resultCode) { this.resultCode = resultCode; }
    public void setResultMessage(String resultMessage) { this.resultMessage = resultMessage; }
}
