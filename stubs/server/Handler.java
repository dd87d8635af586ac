// Stand-in for the app's REST backend: one route's handler.
package server;

/** A handler of one route. */
interface Handler {
    Res handle(Req r) throws Exception;
}
