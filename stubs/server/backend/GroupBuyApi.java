/*
 * Backend stand-in: group buying (tab 0), its orders and payment results (pershop).
 */
package backend;

class GroupBuyApi {

    private final Backend b;

    GroupBuyApi(Backend b) {
        this.b = b;
    }
}
