/*
 * Gives typed access to the main_activity layout's views and to its MainViewModel. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with R.layout.main_activity, and bind wraps a
 * root that is already inflated. In both cases the concrete subclass picks the views out of the
 * layout and passes them to the protected constructor. Overloads without a component argument
 * supply DataBindingUtil's default component and forward to the deprecated ones, so all real work
 * sits in two inflate bodies and one bind body.
 */
package cn.priravan.loc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.priravan.loc.ui.main.MainViewModel;

import com.sharer.location.R;

/**
 * Holds the id-bearing views of main_activity plus the bound MainViewModel. The fields are final
 * and set once, in the order MainActivityBindingImpl passes them.
 */
public abstract class MainActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final Guideline hCenterGuideline;

  @NonNull
  public final AppCompatImageView menuButton;

  @NonNull
  public final FrameLayout slideMenu;

  @NonNull
  public final AppCompatTextView tvFriendsTab;

  @NonNull
  public final AppCompatTextView tvLocationTab;

  /**
   * executeBindings in the subclass reads this. Change it through setViewModel so a rebind is
   * requested.
   */
  @Bindable
  protected MainViewModel viewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass watches. It goes straight to
   * ViewDataBinding, which sizes its table of field listeners from it.
   */
  protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, DrawerLayout drawerLayout, Guideline hCenterGuideline,
      AppCompatImageView menuButton, FrameLayout slideMenu, AppCompatTextView tvFriendsTab,
      AppCompatTextView tvLocationTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.drawerLayout = drawerLayout;
    this.hCenterGuideline = hCenterGuideline;
    this.menuButton = menuButton;
    this.slideMenu = slideMenu;
    this.tvFriendsTab = tvFriendsTab;
    this.tvLocationTab = tvLocationTab;
  }

  /**
   * Implementations must mark the binding dirty and request a rebind.
   */
  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    // This is null until setViewModel is called, and null again if setViewModel is given null.
    return viewModel;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Works like the one-argument form, but lets the caller pick the parent used for layout params
    // and choose whether the view is attached to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, R.layout.main_activity, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // There is no parent and no attach, so the caller must add the returned root to a view tree
    // itself.
    return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, R.layout.main_activity, null, false, bindingComponent);
  }

  public static MainActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainActivityBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of main_activity.
    return (MainActivityBinding)bind(bindingComponent, view, R.layout.main_activity);
  }
}
