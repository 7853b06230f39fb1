/*
 * Abstract base exposing friends_fragment's RecyclerView and the bound FriendsViewModel, with
 * setViewModel left to the concrete binding. The inflate and bind overloads all reach the
 * library's inflateInternal or bind with the friends_fragment layout, the shorter ones passing
 * DataBindingUtil's default component.
 */
package cn.priravan.loc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.priravan.loc.ui.friend.FriendsViewModel;

import com.sharer.location.R;

/**
 * Holds the friends grid of friends_fragment plus the bound FriendsViewModel.
 */
public abstract class FriendsFragmentBinding extends ViewDataBinding {
  /**
   * The subclass hands this view and the current list to FriendsFragment.updateAdapter on each
   * rebind.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * executeBindings in the subclass reads this. Change it through setViewModel so a rebind is
   * requested.
   */
  @Bindable
  protected FriendsViewModel viewModel;

  protected FriendsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    // The field count sizes the base class's observer table; the recycler view arrives already
    // cast from the subclass's slot array.
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  /**
   * Implementations must mark the binding dirty and request a rebind.
   */
  public abstract void setViewModel(@Nullable FriendsViewModel viewModel);

  @Nullable
  public FriendsViewModel getViewModel() {
    // Returns whatever setViewModel last stored, which may be null.
    return viewModel;
  }

  @NonNull
  public static FriendsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params declared on friends_fragment's root are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FriendsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated root to root at once; false uses root only for layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FriendsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<FriendsFragmentBinding>inflateInternal(inflater, R.layout.friends_fragment, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static FriendsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Same as the four-argument form with no parent and no attach.
    return ViewDataBinding.<FriendsFragmentBinding>inflateInternal(inflater, R.layout.friends_fragment, null, false, bindingComponent);
  }

  public static FriendsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FriendsFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of friends_fragment.
    return (FriendsFragmentBinding)bind(bindingComponent, view, R.layout.friends_fragment);
  }
}
