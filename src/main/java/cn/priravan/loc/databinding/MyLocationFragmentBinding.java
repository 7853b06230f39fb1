/*
 * Declares the typed binding for my_location_fragment and the static ways to get one. bind wraps
 * an existing view, and the inflate methods build one from R.layout.my_location_fragment. Each
 * method without a component argument falls back to DataBindingUtil's default component before
 * delegating to its deprecated variant. All six view fields are set once in the constructor, and a
 * subclass supplies setViewModel and the binding logic.
 */
package cn.priravan.loc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.priravan.loc.ui.location.MyLocationViewModel;

import com.amap.api.maps.TextureMapView;
import com.sharer.location.R;

/**
 * Base binding for my_location_fragment. It exposes the locate button, the map, the bottom area,
 * the start and end dates and the track label, and holds the MyLocationViewModel.
 */
public abstract class MyLocationFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivLocate;

  @NonNull
  public final TextureMapView mapView;

  @NonNull
  public final View bottomView;

  @NonNull
  public final AppCompatTextView tvStartDate;

  @NonNull
  public final AppCompatTextView tvEndDate;

  @NonNull
  public final AppCompatTextView tvTrack;

  @Bindable
  protected MyLocationViewModel viewModel;

  /**
   * _localFieldCount is how many observables the subclass registers.
   */
  protected MyLocationFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivLocate, TextureMapView mapView, View bottomView,
      AppCompatTextView tvStartDate, AppCompatTextView tvEndDate, AppCompatTextView tvTrack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLocate = ivLocate;
    this.mapView = mapView;
    this.bottomView = bottomView;
    this.tvStartDate = tvStartDate;
    this.tvEndDate = tvEndDate;
    this.tvTrack = tvTrack;
  }

  public static MyLocationFragmentBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyLocationFragmentBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only for a view built from my_location_fragment, since the layout id
    // selects the binding class.
    return (MyLocationFragmentBinding)ViewDataBinding.bind(component, view, R.layout.my_location_fragment);
  }

  @NonNull
  public static MyLocationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MyLocationFragmentBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null; attachToParent decides whether the root is added to it.
    return inflateWithParentAndComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyLocationFragmentBinding inflateWithParentAndComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    return (MyLocationFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.my_location_fragment, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static MyLocationFragmentBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment.
    return (MyLocationFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.my_location_fragment, null, false, component);
  }

  @Nullable
  public MyLocationViewModel getViewModel() {
    // Returns whatever the subclass's setViewModel last stored, or null before any call.
    return viewModel;
  }

  public abstract void setViewModel(@Nullable MyLocationViewModel viewModel);
}
