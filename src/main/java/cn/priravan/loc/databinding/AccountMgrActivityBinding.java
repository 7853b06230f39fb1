/*
 * Holds typed references to the views of the account_mgr_activity layout and the
 * AccountMgrViewModel bound to them. The static inflate methods inflate that layout, and bind
 * wraps a view already inflated from it. Each one goes through the library's inflateInternal or
 * bind with the layout id, and the overloads that take no component pass DataBindingUtil's default
 * one. The concrete subclass receives the views through the constructor and implements
 * setViewModel so that setting a model schedules a rebind.
 */
package cn.priravan.loc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.priravan.loc.ui.center.AccountMgrViewModel;

import com.sharer.location.R;

/**
 * AccountMgrActivityBindingImpl fills these final view fields once in its constructor and supplies
 * the binding logic behind setViewModel.
 */
public abstract class AccountMgrActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatImageView headImage;

  @NonNull
  public final ListView friendList;

  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView addedText;

  @NonNull
  public final AppCompatTextView actionButton;

  @NonNull
  public final AppCompatTextView valueText;

  /**
   * The subclass's executeBindings reads this on every pass. Set it only through setViewModel,
   * because a direct write sets no dirty bit and the views would not refresh.
   */
  @Bindable
  protected AccountMgrViewModel viewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass watches. The account subclass
   * passes 2.
   */
  protected AccountMgrActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backButton, AppCompatImageView headImage, ListView friendList,
      View topView, AppCompatTextView addedText, AppCompatTextView actionButton,
      AppCompatTextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.headImage = headImage;
    this.friendList = friendList;
    this.topView = topView;
    this.addedText = addedText;
    this.actionButton = actionButton;
    this.valueText = valueText;
  }

  public abstract void setViewModel(@Nullable AccountMgrViewModel viewModel);

  /**
   * Returns null until setViewModel has been called with a model.
   */
  @Nullable
  public AccountMgrViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static AccountMgrActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the default component, so this does the same as the deprecated overload called with
    // that component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AccountMgrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AccountMgrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<AccountMgrActivityBinding>inflateInternal(inflater, R.layout.account_mgr_activity, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static AccountMgrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<AccountMgrActivityBinding>inflateInternal(inflater, R.layout.account_mgr_activity, null, false, bindingComponent);
  }

  /**
   * Expects the root view of an inflated account_mgr_activity layout, because the cast relies on
   * the library returning this binding type for that layout id.
   */
  public static AccountMgrActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountMgrActivityBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (AccountMgrActivityBinding)bind(bindingComponent, view, R.layout.account_mgr_activity);
  }
}
