/*
 * Marker view contract that adds no methods beyond those of BaseView.
 */
package com.s296267833.ybs.activity.spellGroupModule.view;

import com.s296267833.ybs.view.BaseView;

public interface VPayOrderSuccess extends BaseView {
}
