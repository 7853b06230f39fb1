/*
 * Holds typed references to the views of the add_friend_activity layout, among them the text field
 * inputField and submitButton, plus the AddFriendViewModel bound to them. Callers obtain it
 * through the static inflate methods, which inflate that layout, or through bind for a view
 * already inflated from it. Both paths go through the library's inflateInternal or bind with the
 * layout id, and the overloads without a component use DataBindingUtil's default one. The concrete
 * subclass fills the view fields and implements setViewModel.
 */
package cn.priravan.loc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.priravan.loc.ui.add.AddFriendViewModel;

import com.sharer.location.R;

public abstract class AddFriendActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText inputField;

  @NonNull
  public final View inputBg;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView contactText;

  @NonNull
  public final AppCompatTextView submitButton;

  /**
   * Written only through the subclass's setViewModel, which also marks it dirty. The subclass's
   * text-field listener reads it on every edit.
   */
  @Bindable
  protected AddFriendViewModel viewModel;

  /**
   * The subclass passes 1 as _localFieldCount, for its single observed phone LiveData.
   */
  protected AddFriendActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText inputField, View inputBg, AppCompatImageView backButton, View topView,
      AppCompatTextView contactText, AppCompatTextView submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputField = inputField;
    this.inputBg = inputBg;
    this.backButton = backButton;
    this.topView = topView;
    this.contactText = contactText;
    this.submitButton = submitButton;
  }

  public abstract void setViewModel(@Nullable AddFriendViewModel viewModel);

  /**
   * Null until a view model has been set, and null again after setViewModel(null).
   */
  @Nullable
  public AddFriendViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static AddFriendActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddFriendActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddFriendActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // As with LayoutInflater, attachToRoot has effect only when root is non-null.
    return ViewDataBinding.<AddFriendActivityBinding>inflateInternal(inflater, R.layout.add_friend_activity, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static AddFriendActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<AddFriendActivityBinding>inflateInternal(inflater, R.layout.add_friend_activity, null, false, bindingComponent);
  }

  /**
   * Expects the root view of an inflated add_friend_activity layout.
   */
  public static AddFriendActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddFriendActivityBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (AddFriendActivityBinding)bind(bindingComponent, view, R.layout.add_friend_activity);
  }
}
