/*
 * Backend stand-in: start path, login, register, user and neighbourhood endpoints (fth_core and
 * the update host).
 */
package backend;

import java.util.Collections;
import java.util.Map;

class CoreApi {

    private final Backend b;

    CoreApi(Backend b) {
        this.b = b;
        // the update check: a bare array whose first item describes the newest release
        b.on("/core/version/typeversion/", r -> {
            Map<String, Object> v = b.store.table("versions").get(0);
            return Collections.singletonList(v);
        });
    }
}
