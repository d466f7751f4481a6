package server;

/**
 * One area of the server stand-in (log in, version check, cart, ...): registers its paths. Every
 * class of package server that implements this and has a public no-argument constructor is found
 * and registered by Server.start (see Server's top comment).
 */
public interface Area {
    void register(Server server);
}
