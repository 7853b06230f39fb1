/*
 * Declares the typed binding for msg_item rows: an avatar, agree and reject controls, a content
 * label and a bindable Msg item, with static factories that bind an existing view or inflate
 * R.layout.msg_item. A subclass implements setItem and the work of pushing the item into the
 * views.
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

import cn.priravan.loc.data.entity.Msg;
import cn.priravan.widget.textview.RoundTextView;

import com.sharer.location.R;

public abstract class MsgItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final RoundTextView tvAgree;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvReject;

  @Bindable
  protected Msg item;

  /**
   * The views are fixed at construction; _localFieldCount is how many observables the subclass
   * watches.
   */
  protected MsgItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivAvatar, RoundTextView tvAgree, AppCompatTextView tvContent,
      AppCompatTextView tvReject) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.tvAgree = tvAgree;
    this.tvContent = tvContent;
    this.tvReject = tvReject;
  }

  /**
   * Binds with DataBindingUtil's default component.
   */
  public static MsgItemBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MsgItemBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
    // The cast only holds for a view inflated from msg_item.
    return (MsgItemBinding)ViewDataBinding.bind(component, view, R.layout.msg_item);
  }

  @NonNull
  public static MsgItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MsgItemBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null; attachToParent decides whether the inflated root is added to it.
    return inflateWithParentAndComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MsgItemBinding inflateWithParentAndComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return (MsgItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.msg_item, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static MsgItemBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment.
    return (MsgItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.msg_item, null, false, component);
  }

  @Nullable
  public Msg getItem() {
    return item;
  }

  public abstract void setItem(@Nullable Msg item);
}
