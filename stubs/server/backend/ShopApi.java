/*
 * Backend stand-in: around (tab 1), shops, goods, the convenience store, checkout, store orders and addresses (pershop and fth_shop).
 */
package backend;

class ShopApi {

    private final Backend b;

    ShopApi(Backend b) {
        this.b = b;
    }
}
