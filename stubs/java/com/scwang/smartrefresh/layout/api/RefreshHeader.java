// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh), which no registry serves.
package com.scwang.smartrefresh.layout.api;

/** A view shown while the content is pulled down. */
public interface RefreshHeader {
}
