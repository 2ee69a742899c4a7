/*
 * Stand-in for the hybrid-app host's call context (com.uzmap.pkg.uzcore.uzmodule.UZModuleContext):
 * one call of a module method, with the page's parameters; success() answers the page. No script
 * engine runs here, so the answer is logged; a host that wants it overrides success().
 */
package com.uzmap.pkg.uzcore.uzmodule;

import android.util.Log;

import org.json.JSONObject;

public class UZModuleContext {
    private final JSONObject params;

    public UZModuleContext(JSONObject params) {
        this.params = params;
    }

    public JSONObject optJSONObject(String name) {
        return params.optJSONObject(name);
    }

    /** @param delete false keeps this callback for later answers */
    public void success(JSONObject ret, boolean delete) {
        // Unlike the host, this ignores delete, which there decides whether the callback stays.
        Log.i("UZModuleContext", "success " + ret);
    }
}
