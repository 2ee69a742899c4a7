/*
 * Backend stand-in: the neighbourhood feed (tab 2): posts, comments, likes, profiles, neighbours, message centre (fth_chat issue/like/loading/sysmsg, fth_core userinfo).
 */
package backend;

class FeedApi {

    private final Backend b;

    FeedApi(Backend b) {
        this.b = b;
    }
}
