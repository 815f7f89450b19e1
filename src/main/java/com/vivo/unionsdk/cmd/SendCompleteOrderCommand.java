/*
 * Builds the command with key 20017; the order numbers go under the key "orders" exactly as given.
 */
package com.vivo.unionsdk.cmd;

/** Command to the game service. */
public class SendCompleteOrderCommand extends BaseCommand {
    public SendCompleteOrderCommand() {
        super(20017);
    }

    public void setParams(String orderNumbers) {
        putParam("orders", orderNumbers);
    }
}
