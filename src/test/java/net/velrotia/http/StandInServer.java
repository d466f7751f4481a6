package net.velrotia.http;

import org.junit.rules.ExternalResource;

import server.Server;

/**
 * For tests: {@code @Rule public final StandInServer server = new StandInServer();} starts the
 * server stand-in (stubs/server, fresh seed data) on a free port before each test, points the app
 * at it (the setting xmall.server and the OAuth client properties) and stops it after the test.
 * Before that it clears what an earlier test left in the app's static state (StartSupport).
 */
public final class StandInServer extends ExternalResource {

    private int port;

    @Override
    protected void before() throws Throwable {
        // Each test runs in a new application: static state of an earlier test (the preferences
        // singleton bound to the old application, the IM session) must not carry over.
        net.velrotia.xmall.StartSupport.resetStatics();
        port = Server.startForApp();
    }

    @Override
    protected void after() {
        Server.stop();
        // Work the app queued may still run after the test (Universal-Image-Loader's and Glide's
        // image loads): it stays pointed at this machine, where the stopped stand-in's port refuses
        // it, instead of going to the hosts the code names.
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:" + port);
    }

    public int port() {
        return port;
    }

    public Server get() {
        return Server.get();
    }
}
