/*
 * Backend stand-in: community activities and their group chats (fth-activity, fth-groupsocket).
 */
package backend;

class ActivityApi {

    private final Backend b;

    ActivityApi(Backend b) {
        this.b = b;
    }
}
