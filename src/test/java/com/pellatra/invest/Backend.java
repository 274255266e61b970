package com.pellatra.invest;

import org.junit.rules.ExternalResource;

import backend.BackendServer;

/**
 * The backend stand-in on 127.0.0.1:8090 for a test class (@ClassRule) or for each test (@Rule),
 * fresh from its seed data each time it starts.
 */
public class Backend extends ExternalResource {

    private BackendServer server;

    @Override
    protected void before() throws Throwable {
        server = BackendServer.start(8090);
    }

    /** Also stops the stand-in within a test, as when the network fails. */
    @Override
    public void after() {
        server.stop();
    }

    /** The last SMS code the stand-in issued for the phone. */
    public String smsCode(String phone) {
        return server.smsCode(phone);
    }

    /** A table of the stand-in's store, as JSON text. */
    public String table(String name) {
        return server.table(name);
    }
}
