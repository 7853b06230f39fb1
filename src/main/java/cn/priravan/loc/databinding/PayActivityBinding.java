/*
 * Gives typed access to the pay_activity layout's views and to its PayViewModel. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with R.layout.pay_activity, and bind wraps a
 * root that is already inflated. The concrete subclass then pulls the views out of the layout and
 * passes them to the protected constructor. Overloads without a component argument supply
 * DataBindingUtil's default component and forward to the deprecated ones.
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
import androidx.recyclerview.widget.RecyclerView;

import cn.priravan.loc.ui.pay.PayViewModel;

import com.sharer.location.R;

/**
 * Holds the id-bearing views of pay_activity plus the bound PayViewModel. The fields are final and
 * set once.
 */
public abstract class PayActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView agreeText;

  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final AppCompatTextView buyButton;

  @NonNull
  public final AppCompatTextView policyText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView vipNoticeText;

  /**
   * executeBindings in the subclass reads this. Change it through setViewModel so a rebind is
   * requested.
   */
  @Bindable
  protected PayViewModel viewModel;

  /**
   * The parameters are in alphabetical order by field name. PayActivityBindingImpl's casts must
   * follow this parameter order, not its slot order.
   */
  protected PayActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView agreeText, AppCompatImageView backImage, AppCompatTextView buyButton,
      AppCompatTextView policyText, RecyclerView recyclerView, AppCompatTextView vipNoticeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeText = agreeText;
    this.backImage = backImage;
    this.buyButton = buyButton;
    this.policyText = policyText;
    this.recyclerView = recyclerView;
    this.vipNoticeText = vipNoticeText;
  }

  /**
   * Implementations must mark the binding dirty and request a rebind.
   */
  public abstract void setViewModel(@Nullable PayViewModel viewModel);

  @Nullable
  public PayViewModel getViewModel() {
    // This is null until setViewModel runs, and null again after it is given null.
    return viewModel;
  }

  @NonNull
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Lets the caller pick the parent used for layout params and choose whether the view is
    // attached to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<PayActivityBinding>inflateInternal(inflater, R.layout.pay_activity, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // There is no parent and no attach, so the caller adds the returned root to a view tree
    // itself.
    return ViewDataBinding.<PayActivityBinding>inflateInternal(inflater, R.layout.pay_activity, null, false, bindingComponent);
  }

  public static PayActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PayActivityBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of pay_activity.
    return (PayActivityBinding)bind(bindingComponent, view, R.layout.pay_activity);
  }
}
