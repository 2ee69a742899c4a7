/*
 * Backend stand-in: one-to-one chat and the websockets (fth_chat chat/*, fth_socket).
 */
package backend;

class ChatApi {

    private final Backend b;

    ChatApi(Backend b) {
        this.b = b;
    }
}
