/*
 * Binds the map view of a MapViewActivity. The constructors look up the view with id mapview in
 * the activity's window decor view, or in a given source view, and store it in the activity's
 * field. unbind clears that field and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.pelrirex.meet.order.ui.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.pelrirex.meet.order.R;

public class MapViewActivity_ViewBinding implements Unbinder {
  private MapViewActivity target;

  @UiThread
  public MapViewActivity_ViewBinding(MapViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapViewActivity_ViewBinding(MapViewActivity target, View source) {
    this.target = target;

    target.mapview = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapview'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapview = null;
  }
}
