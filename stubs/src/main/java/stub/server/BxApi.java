// Part of the back-end stand-in (StandInServer): answers the task SDK's (com.belredex.xqll) calls.
package stub.server;

class BxApi {
    static void install(StandInServer server) {
    }
}
