/* Stand-in for the update plug-in (org.lzh.framework.updatepluginlib.base.UpdateParser): turns the check URL's answer into an Update. */
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

public interface UpdateParser {
    Update parse(String response) throws Exception;
}
