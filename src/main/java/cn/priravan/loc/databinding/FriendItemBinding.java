/*
 * Abstract base that exposes friend_item's three id-bearing views as final fields and leaves
 * setFriend to a concrete binding. Every inflate and bind overload ends in the library's
 * inflateInternal or bind with the friend_item layout, and the overloads without a component pass
 * DataBindingUtil's default one, so callers get the concrete binding typed as this class.
 */
package cn.priravan.loc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.priravan.loc.data.entity.ObserverObserved;

import com.sharer.location.R;

/**
 * Holds the views of one friend_item cell plus the bound ObserverObserved. usernameGroup is the
 * add-friend cell shown for the trailing empty entry; placeholderGroup shows a real friend.
 */
public abstract class FriendItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout placeholderGroup;

  @NonNull
  public final AppCompatTextView tvUsername;

  @NonNull
  public final LinearLayout usernameGroup;

  /**
   * The subclass shows this entry. Change it through setFriend so the cell is rebound.
   */
  @Bindable
  protected ObserverObserved friend;

  /**
   * The views arrive already cast from the subclass's slot array and are stored once; the field
   * count goes to the base class, which sizes its observer table from it.
   */
  protected FriendItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout placeholderGroup, AppCompatTextView tvUsername, LinearLayout usernameGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.placeholderGroup = placeholderGroup;
    this.tvUsername = tvUsername;
    this.usernameGroup = usernameGroup;
  }

  /**
   * Implementations must request a rebind.
   */
  public abstract void setFriend(@Nullable ObserverObserved friend);

  @Nullable
  public ObserverObserved getFriend() {
    // Returns whatever setFriend last stored, which may be null.
    return friend;
  }

  @NonNull
  public static FriendItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params declared on friend_item's root are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FriendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated root to root at once, while false only uses root for
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FriendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<FriendItemBinding>inflateInternal(inflater, R.layout.friend_item, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static FriendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Same as the four-argument form with no parent and no attach.
    return ViewDataBinding.<FriendItemBinding>inflateInternal(inflater, R.layout.friend_item, null, false, bindingComponent);
  }

  public static FriendItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FriendItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of friend_item.
    return (FriendItemBinding)bind(bindingComponent, view, R.layout.friend_item);
  }
}
