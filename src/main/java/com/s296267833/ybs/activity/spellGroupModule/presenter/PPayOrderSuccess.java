/*
 * Presenter for the payment-success view; it adds nothing beyond BasePresent.
 */
package com.s296267833.ybs.activity.spellGroupModule.presenter;

import com.s296267833.ybs.activity.spellGroupModule.view.VPayOrderSuccess;
import com.s296267833.ybs.base.BasePresent;

public class PPayOrderSuccess extends BasePresent<VPayOrderSuccess> {
}
