// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), which no registry serves.
package com.bigkoo.convenientbanner.holder;

/** Makes a new {@link Holder} for each page. */
public interface CBViewHolderCreator<VH> {
    VH createHolder();
}
