package com.vivo.unionsdk.cmd;

/** Command to the game service. */
public class QueryOrderCommand extends BaseCommand {
    public QueryOrderCommand() {
        super(20016);
    }
}
