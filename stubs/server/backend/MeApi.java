/*
 * Backend stand-in: the "me" tab and the personal centre: profile, settings, account, wallet, VIP, my neighbourhoods (fth_core user/wallet endpoints, fth_ads wallet records).
 */
package backend;

class MeApi {

    private final Backend b;

    MeApi(Backend b) {
        this.b = b;
    }
}
