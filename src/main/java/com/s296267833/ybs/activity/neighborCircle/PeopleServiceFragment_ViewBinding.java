/*
 * Butter Knife view binding for PeopleServiceFragment. The constructor finds the RecyclerView by
 * id in the inflated root and stores it in the fragment's field, and unbind clears both that field
 * and the target.
 */
package com.s296267833.ybs.activity.neighborCircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.s296267833.ybs.R;

public class PeopleServiceFragment_ViewBinding implements Unbinder {
  private PeopleServiceFragment target;

  @UiThread
  public PeopleServiceFragment_ViewBinding(PeopleServiceFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView.
    target.rvPeopleService = Utils.findRequiredViewAsType(source, R.id.rv_people_service, "field 'rvPeopleService'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeopleServiceFragment target = this.target;
    // A second unbind throws because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPeopleService = null;
  }
}
