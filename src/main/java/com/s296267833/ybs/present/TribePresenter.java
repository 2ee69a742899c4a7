/*
 * Presenter typed for TribeView; it adds nothing to what BasePresent provides.
 */
package com.s296267833.ybs.present;

import com.s296267833.ybs.base.BasePresent;
import com.s296267833.ybs.view.TribeView;

public class TribePresenter extends BasePresent<TribeView> {

}
