/*
 * Declares the typed binding for msg_activity: the back button, list and top view fields, a
 * bindable MsgViewModel, and static factories that either bind an existing view or inflate the
 * layout, each reaching ViewDataBinding with R.layout.msg_activity. A subclass supplies
 * setViewModel and the binding logic.
 */
package cn.priravan.loc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.priravan.loc.ui.msg.MsgViewModel;

import com.sharer.location.R;

public abstract class MsgActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ListView listView;

  @NonNull
  public final View topView;

  @Bindable
  protected MsgViewModel viewModel;

  /**
   * _localFieldCount is the number of observables the subclass registers; the view fields are
   * assigned once and never change.
   */
  protected MsgActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBack, ListView listView, View topView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.listView = listView;
    this.topView = topView;
  }

  /**
   * Uses the default component set through DataBindingUtil, which may be null.
   */
  public static MsgActivityBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MsgActivityBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view came from msg_activity, since that layout id picks the
    // binding class.
    return (MsgActivityBinding)ViewDataBinding.bind(component, view, R.layout.msg_activity);
  }

  @NonNull
  public static MsgActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MsgActivityBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null; attachToParent decides whether the inflated root is added to it.
    return inflateWithParentAndComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MsgActivityBinding inflateWithParentAndComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    return (MsgActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.msg_activity, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static MsgActivityBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (MsgActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.msg_activity, null, false, component);
  }

  @Nullable
  public MsgViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(@Nullable MsgViewModel viewModel);
}
