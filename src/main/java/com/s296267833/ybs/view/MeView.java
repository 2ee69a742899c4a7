/*
 * A BaseView subtype that declares nothing further.
 */
package com.s296267833.ybs.view;

public interface MeView extends BaseView {
}
