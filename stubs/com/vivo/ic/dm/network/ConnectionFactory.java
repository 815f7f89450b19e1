package com.vivo.ic.dm.network;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

/**
 * Stand-in for the channel download library's connection factory: opens the connection on the default
 * network (this stand-in binds to no particular network type).
 */
public final class ConnectionFactory {
    private static final ConnectionFactory INSTANCE = new ConnectionFactory();

    private ConnectionFactory() {
    }

    public static ConnectionFactory getInstance() {
        return INSTANCE;
    }

    public URLConnection openConnection(URL url, Proxy proxy, int netType) throws IOException {
        return proxy == null ? url.openConnection() : url.openConnection(proxy);
    }
}
