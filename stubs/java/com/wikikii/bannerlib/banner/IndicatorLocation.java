// Stand-in for bannerlib (com.wikikii.bannerlib), which no registry serves.
package com.wikikii.bannerlib.banner;

public enum IndicatorLocation {
    Center
}
