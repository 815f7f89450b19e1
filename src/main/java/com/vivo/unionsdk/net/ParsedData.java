/*
 * A plain holder with no checks: result and description start null and status starts at 0 until a
 * parser sets them.
 */
package com.vivo.unionsdk.net;

/** What a response parser makes of a server answer. */
public class ParsedData {
    private Object result;
    private String description;
    private int status;

    public Object getResult() { return result; }
    public void setResult(Object result) { this.result = result; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
}
