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

import cn.priravan.loc.ui.main.SlideMenuViewModel;

import com.sharer.location.R;

/**
 * Holds the menu entries of slide_menu_fragment plus the bound SlideMenuViewModel. The fields are
 * final and set once.
 */
public abstract class SlideMenuFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvAccount;

  @NonNull
  public final AppCompatTextView tvFeedback;

  @NonNull
  public final AppCompatTextView tvPrivacyPolicy;

  @NonNull
  public final AppCompatTextView tvServiceEmail;

  @NonNull
  public final AppCompatTextView tvUpdate;

  @NonNull
  public final AppCompatTextView tvUserAgreement;

  /**
   * executeBindings in the subclass reads this. Change it through setViewModel so a rebind is
   * requested.
   */
  @Bindable
  protected SlideMenuViewModel viewModel;

  protected SlideMenuFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvAccount, AppCompatTextView tvFeedback, AppCompatTextView tvPrivacyPolicy,
      AppCompatTextView tvServiceEmail, AppCompatTextView tvUpdate,
      AppCompatTextView tvUserAgreement) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAccount = tvAccount;
    this.tvFeedback = tvFeedback;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvServiceEmail = tvServiceEmail;
    this.tvUpdate = tvUpdate;
    this.tvUserAgreement = tvUserAgreement;
  }

  /**
   * Implementations must mark the binding dirty and request a rebind.
   */
  public abstract void setViewModel(@Nullable SlideMenuViewModel viewModel);

  @Nullable
  public SlideMenuViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static SlideMenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SlideMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SlideMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<SlideMenuFragmentBinding>inflateInternal(inflater, R.layout.slide_menu_fragment, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static SlideMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<SlideMenuFragmentBinding>inflateInternal(inflater, R.layout.slide_menu_fragment, null, false, bindingComponent);
  }

  public static SlideMenuFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SlideMenuFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of slide_menu_fragment.
    return (SlideMenuFragmentBinding)bind(bindingComponent, view, R.layout.slide_menu_fragment);
  }
}
