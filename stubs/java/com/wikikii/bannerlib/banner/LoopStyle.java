// Stand-in for bannerlib (com.wikikii.bannerlib), which no registry serves.
package com.wikikii.bannerlib.banner;

/** How pages change; Empty is the plain slide. */
public enum LoopStyle {
    Empty
}
