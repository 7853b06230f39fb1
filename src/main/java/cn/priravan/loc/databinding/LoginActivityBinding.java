/*
 * Abstract base exposing login_activity's seven id-bearing views and the bound LoginViewModel,
 * with setVm left to the concrete binding, which does the two-way text and click wiring. The
 * inflate and bind overloads all reach the library's inflateInternal or bind with the
 * login_activity layout, the shorter ones passing DataBindingUtil's default component.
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

import cn.priravan.loc.ui.login.LoginViewModel;

import com.sharer.location.R;

/**
 * Holds the id-bearing views of login_activity plus the bound LoginViewModel (variable vm). The
 * fields are final and set once.
 */
public abstract class LoginActivityBinding extends ViewDataBinding {
  /**
   * Two-way: the subclass writes vm.code into it and a text watcher writes typed text back.
   */
  @NonNull
  public final AppCompatEditText etCode;

  /**
   * Two-way like etCode, tied to vm.phone.
   */
  @NonNull
  public final AppCompatEditText etPhone;

  /**
   * Its selected state shows vm.agreed; taps go to the view model's toggleAgreement.
   */
  @NonNull
  public final AppCompatImageView ivAgree;

  @NonNull
  public final AppCompatTextView tvLogin;

  @NonNull
  public final AppCompatTextView tvPrivacyPolicy;

  /**
   * Shows vm.sendCodeText, so its label follows the view model.
   */
  @NonNull
  public final AppCompatTextView tvSendCode;

  @NonNull
  public final AppCompatTextView tvUserAgreement;

  /**
   * executeBindings in the subclass reads this. Change it through setVm so a rebind is requested;
   * etPhone and etCode write back into the view model set here.
   */
  @Bindable
  protected LoginViewModel vm;

  protected LoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText etCode, AppCompatEditText etPhone, AppCompatImageView ivAgree,
      AppCompatTextView tvLogin, AppCompatTextView tvPrivacyPolicy, AppCompatTextView tvSendCode,
      AppCompatTextView tvUserAgreement) {
    // The field count sizes the base class's observer table; the concrete binding passes 4, one
    // per observed LiveData.
    super(_bindingComponent, _root, _localFieldCount);
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.ivAgree = ivAgree;
    this.tvLogin = tvLogin;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvSendCode = tvSendCode;
    this.tvUserAgreement = tvUserAgreement;
  }

  /**
   * Implementations must mark the binding dirty and request a rebind.
   */
  public abstract void setVm(@Nullable LoginViewModel vm);

  @Nullable
  public LoginViewModel getVm() {
    // Returns whatever setVm last stored, which may be null.
    return vm;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params declared on login_activity's root are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated root to root at once; false uses root only for layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<LoginActivityBinding>inflateInternal(inflater, R.layout.login_activity, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Same as the four-argument form with no parent and no attach.
    return ViewDataBinding.<LoginActivityBinding>inflateInternal(inflater, R.layout.login_activity, null, false, bindingComponent);
  }

  public static LoginActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginActivityBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of login_activity.
    return (LoginActivityBinding)bind(bindingComponent, view, R.layout.login_activity);
  }
}
