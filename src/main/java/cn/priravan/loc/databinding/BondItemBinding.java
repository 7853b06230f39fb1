/*
 * Holds the typed view reference and the bound ObserverObserved entity for one bond_item row. The
 * static inflate methods inflate the bond_item layout, and bind wraps an already inflated row
 * view. Each goes through the library's inflateInternal or bind with that layout id, using
 * DataBindingUtil's default component when none is given. The concrete subclass implements
 * setObserved and puts the entity's observed username into the row.
 */
package cn.priravan.loc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.priravan.loc.data.entity.ObserverObserved;

import com.sharer.location.R;

public abstract class BondItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView deleteText;

  /**
   * The entity is not observed for changes: the subclass watches no fields, so edits inside the
   * entity appear only after setObserved is called again.
   */
  @Bindable
  protected ObserverObserved observed;

  /**
   * The subclass passes 0 as _localFieldCount.
   */
  protected BondItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView deleteText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteText = deleteText;
  }

  public abstract void setObserved(@Nullable ObserverObserved observed);

  @Nullable
  public ObserverObserved getObserved() {
    // Null until setObserved has been called.
    return observed;
  }

  @NonNull
  public static BondItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BondItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BondItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<BondItemBinding>inflateInternal(inflater, R.layout.bond_item, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static BondItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<BondItemBinding>inflateInternal(inflater, R.layout.bond_item, null, false, bindingComponent);
  }

  /**
   * Expects the root view of an inflated bond_item row.
   */
  public static BondItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BondItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (BondItemBinding)bind(bindingComponent, view, R.layout.bond_item);
  }
}
