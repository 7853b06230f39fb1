/*
 * Holds typed references to the views of the vip_goods_item layout and to the two bindable values
 * it shows, a Goods and a PayViewModel. The setters are abstract: the concrete subclass records
 * each change and schedules a rebind, while the getters just return the protected fields. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with the vip_goods_item layout, using
 * the default binding component when none is given. The bind methods wrap a view that is already
 * inflated.
 */
package cn.priravan.loc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.priravan.loc.data.entity.Goods;
import cn.priravan.loc.ui.pay.PayViewModel;

import com.sharer.location.R;

public abstract class VipGoodsItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView itemBgImage;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final AppCompatTextView descText;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView priceText;

  /**
   * Read by the subclass during each rebind; written through setGoods.
   */
  @Bindable
  protected Goods mGoods;

  @Bindable
  protected PayViewModel mPayViewModel;

  protected VipGoodsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView itemBgImage, ConstraintLayout rootLayout, AppCompatTextView valueText,
      AppCompatTextView descText, AppCompatTextView nameText, AppCompatTextView priceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemBgImage = itemBgImage;
    this.rootLayout = rootLayout;
    this.valueText = valueText;
    this.descText = descText;
    this.nameText = nameText;
    this.priceText = priceText;
  }

  /**
   * Null is accepted; the subclass then shows empty texts, normal colors and a hidden recommend
   * icon for the goods-backed views.
   */
  public abstract void setGoods(@Nullable Goods goods);

  @Nullable
  public Goods getGoods() {
    return mGoods;
  }

  public abstract void setPayViewModel(@Nullable PayViewModel payViewModel);

  @Nullable
  public PayViewModel getPayViewModel() {
    return mPayViewModel;
  }

  @NonNull
  public static VipGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; use the three-argument form to get layout
    // params from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VipGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VipGoodsItemBinding>inflateInternal(inflater, R.layout.vip_goods_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static VipGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VipGoodsItemBinding>inflateInternal(inflater, R.layout.vip_goods_item, null, false, component);
  }

  /**
   * Wraps a view already inflated from vip_goods_item, using the default binding component.
   */
  public static VipGoodsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VipGoodsItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (VipGoodsItemBinding)bind(component, view, R.layout.vip_goods_item);
  }
}
