/*
 * Keeps login_activity in step with a LoginViewModel through a six-bit mask. Each of the four
 * LiveData fields has its own bit, vm has 0x10 and rebind-all 0x20, and executeBindings re-reads a
 * field only when its bit, 0x10 or 0x20 is set. Two inverse listeners push typed phone and code
 * text back into their LiveData, and five reusable listener objects forward taps to the view
 * model. Setters and callbacks only mark bits and request a rebind; all view writes happen in
 * executeBindings.
 */
package cn.priravan.loc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds login_activity to LoginViewModel: phone and code are two-way bound to etPhone and etCode,
 * tvSendCode shows sendCodeText and sends the code, tvLogin logs in, ivAgree shows the agreed
 * state as selected and toggles it, and the two agreement texts open their pages.
 */
public class LoginActivityBindingImpl extends LoginActivityBinding {

  /**
   * No included layouts, so mapBindings has none to resolve.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Every view of interest carries an expression, so none is found by id alone.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  // listeners
  private cn.priravan.loc.databinding.LoginActivityBindingImpl.SendCodeClickListener mVmSendCodeAndroidViewViewOnClickListener;
  /**
   * Each listener field is created on the first bind with a non-null vm and then reused, repointed
   * at every later vm.
   */
  private cn.priravan.loc.databinding.LoginActivityBindingImpl.LoginClickListener mVmLoginAndroidViewViewOnClickListener;
  private cn.priravan.loc.databinding.LoginActivityBindingImpl.ToggleAgreementClickListener mVmToggleAgreementAndroidViewViewOnClickListener;
  private cn.priravan.loc.databinding.LoginActivityBindingImpl.UserAgreementClickListener mVmOpenUserAgreementAndroidViewViewOnClickListener;
  private cn.priravan.loc.databinding.LoginActivityBindingImpl.PrivacyPolicyClickListener mVmOpenPrivacyPolicyAndroidViewViewOnClickListener;
  // writes text typed into etPhone back into vm.phone
private androidx.databinding.InverseBindingListener etPhoneandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
  @Override
  public void onChange() {
    // Reads the current text of etPhone. The value is dropped when vm or its phone LiveData is
    // null.
    java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPhone);
    // vm.phone
    androidx.lifecycle.MutableLiveData<java.lang.String> vmPhone = null;
    // vm
    cn.priravan.loc.ui.login.LoginViewModel vm = LoginActivityBindingImpl.this.vm;
    // vm != null
    boolean vmJavaLangObjectNull = false;
    // vm.phone != null
    boolean vmPhoneJavaLangObjectNull = false;



    vmJavaLangObjectNull = (vm) != (null);
    if (vmJavaLangObjectNull) {




      vmPhone = vm.getPhone();

      vmPhoneJavaLangObjectNull = (vmPhone) != (null);
      if (vmPhoneJavaLangObjectNull) {




        // When vm.phone is observed, this set marks 0x1 and brings a pass that re-reads the phone
        // and calls setText with the text just typed.
        vmPhone.setValue(((java.lang.String) (callbackArg0)));
      }
    }
  }
};
  // writes text typed into etCode back into vm.code
private androidx.databinding.InverseBindingListener etCodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
  @Override
  public void onChange() {
    // Same as the phone listener but for etCode and vm.code; text typed while vm or vm.code is
    // null is dropped.
    java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etCode);
    // vm.code
    androidx.lifecycle.MutableLiveData<java.lang.String> vmCode = null;
    // vm
    cn.priravan.loc.ui.login.LoginViewModel vm = LoginActivityBindingImpl.this.vm;
    // vm != null
    boolean vmJavaLangObjectNull = false;
    // vm.code != null
    boolean vmCodeJavaLangObjectNull = false;



    vmJavaLangObjectNull = (vm) != (null);
    if (vmJavaLangObjectNull) {




      vmCode = vm.getCode();

      vmCodeJavaLangObjectNull = (vmCode) != (null);
      if (vmCodeJavaLangObjectNull) {




        // Marks 0x2 in the same way when vm.code is observed, so only the code blocks of the next
        // pass run.
        vmCode.setValue(((java.lang.String) (callbackArg0)));
      }
    }
  }
};

  // dirty flags: 0x1 phone, 0x2 code, 0x4 send code text, 0x8 agreed, 0x10 vm, 0x20 rebind all
  private long mDirtyFlags = -1L;
  /**
   * mapBindings walks root once and places each view in its slot before the private constructor
   * casts them.
   */
  public LoginActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots, indices 0 to 7: the root and seven bound views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  /**
   * The casts pair slots with the base constructor's parameters: slot 2 etCode, 1 etPhone, 5
   * ivAgree, 4 tvLogin, 7 tvPrivacyPolicy, 3 tvSendCode, 6 tvUserAgreement; swapping two slots of
   * the same type still runs but wires the wrong view.
   */
  private LoginActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Four observed fields: 0 phone, 1 code, 2 sendCodeText, 3 agreed.
    super(bindingComponent, root, 4
        , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        );
    this.etCode.setTag(null);
    this.etPhone.setTag(null);
    this.ivAgree.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvLogin.setTag(null);
    this.tvPrivacyPolicy.setTag(null);
    this.tvSendCode.setTag(null);
    this.tvUserAgreement.setTag(null);
    setRootTag(root);
    // Replaces the initial all-ones mask with 0x20 alone, which runs every block of the first
    // pass, watcher install included.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigned rather than ORed, because 0x20 is part of every mask tested in executeBindings.
        mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts, including a field change that has not yet been bound.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Only variable id 6 (vm) is accepted. Other ids return false.
      if (6 == variableId) {
        // The cast throws ClassCastException for a value that is neither LoginViewModel nor null.
        setVm((cn.priravan.loc.ui.login.LoginViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable cn.priravan.loc.ui.login.LoginViewModel Vm) {
    // Stored before 0x10 is set, so a pass that sees the bit reads the new vm; 0x10 makes every
    // field re-register against it.
    this.vm = Vm;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    // Informs property listeners that id 6 changed; the rebind comes from requestRebind.
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local ids match the updateLiveDataRegistration calls in executeBindings; an unknown id
    // returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeVmPhone((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeVmCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 2 :
        return onChangeVmSendCodeText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 3 :
        return onChangeVmAgreed((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVmPhone(androidx.lifecycle.MutableLiveData<java.lang.String> VmPhone, int fieldId) {
    // Each handler sets only its field's bit, so a phone change re-runs only the blocks that test
    // 0x1.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVmCode(androidx.lifecycle.MutableLiveData<java.lang.String> VmCode, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVmSendCodeText(androidx.lifecycle.MutableLiveData<java.lang.String> VmSendCodeText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVmAgreed(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmAgreed, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the mask in one locked step means a change during this pass sets fresh
    // bits for another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Snapshot of vm; a setVm during the pass leaves 0x10 set for the next one.
    cn.priravan.loc.ui.login.LoginViewModel vm = this.vm;
    androidx.lifecycle.MutableLiveData<java.lang.String> vmPhone = null;
    java.lang.String vmPhoneGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> vmCode = null;
    java.lang.String vmCodeGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> vmSendCodeText = null;
    java.lang.String vmSendCodeTextGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmAgreed = null;
    java.lang.Boolean vmAgreedGetValue = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxVmAgreedGetValue = false;
    cn.priravan.loc.databinding.LoginActivityBindingImpl.SendCodeClickListener vmSendCodeAndroidViewViewOnClickListener = null;
    cn.priravan.loc.databinding.LoginActivityBindingImpl.LoginClickListener vmLoginAndroidViewViewOnClickListener = null;
    cn.priravan.loc.databinding.LoginActivityBindingImpl.ToggleAgreementClickListener vmToggleAgreementAndroidViewViewOnClickListener = null;
    cn.priravan.loc.databinding.LoginActivityBindingImpl.UserAgreementClickListener vmOpenUserAgreementAndroidViewViewOnClickListener = null;
    cn.priravan.loc.databinding.LoginActivityBindingImpl.PrivacyPolicyClickListener vmOpenPrivacyPolicyAndroidViewViewOnClickListener = null;

    // 0x31 is phone (0x1), vm (0x10) and rebind-all (0x20).
    if ((dirtyFlags & 0x31L) != 0) {

        // Example: typing in etPhone gives mask 0x1; 0x1 & 0x31 is non-zero so this block runs,
        // while 0x1 & 0x32, 0x34, 0x38 and 0x30 are zero and those blocks are skipped.
        if (vm != null) {
          // read vm.phone
          vmPhone = vm.getPhone();
        }
        // Called even with null, so the LiveData of a replaced or removed vm stops being observed
        // in slot 0.
        updateLiveDataRegistration(0, vmPhone);

        if (vmPhone != null) {
          // read vm.phone.getValue()
          vmPhoneGetValue = vmPhone.getValue();
        }
    }
    // 0x32 is code (0x2), vm and rebind-all.
    if ((dirtyFlags & 0x32L) != 0) {

        if (vm != null) {
          // read vm.code
          vmCode = vm.getCode();
        }
        updateLiveDataRegistration(1, vmCode);

        if (vmCode != null) {
          // read vm.code.getValue()
          vmCodeGetValue = vmCode.getValue();
        }
    }
    // 0x34 is send code text (0x4), vm and rebind-all.
    if ((dirtyFlags & 0x34L) != 0) {

        // Without vm, sendCodeText stays null and slot 2 is unregistered below.
        if (vm != null) {
          // read vm.sendCodeText
          vmSendCodeText = vm.getSendCodeText();
        }
        // When slot 2 changes, bit 0x4 re-reads it and rewrites only tvSendCode's label.
        updateLiveDataRegistration(2, vmSendCodeText);

        if (vmSendCodeText != null) {
          // read vm.sendCodeText.getValue()
          vmSendCodeTextGetValue = vmSendCodeText.getValue();
        }
    }
    // 0x38 is agreed (0x8), vm and rebind-all.
    if ((dirtyFlags & 0x38L) != 0) {

        if (vm != null) {
          // read vm.agreed
          vmAgreed = vm.getAgreed();
        }
        updateLiveDataRegistration(3, vmAgreed);

        if (vmAgreed != null) {
          // read vm.agreed.getValue()
          vmAgreedGetValue = vmAgreed.getValue();
        }

        // A null value, or no vm, shows the box unchecked.
        androidxDatabindingViewDataBindingSafeUnboxVmAgreedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmAgreedGetValue);
    }
    // 0x30 is vm (0x10) and rebind-all (0x20). The listener stubs are pointed at the new vm.
    if ((dirtyFlags & 0x30L) != 0) {

        // No else branch is needed: the five locals start null, so with no vm every click listener
        // is cleared below.
        if (vm != null) {
          // Each listener is created once, repointed by setValue and returned, so the same object
          // stays on its view across vm changes.
          vmSendCodeAndroidViewViewOnClickListener = ((mVmSendCodeAndroidViewViewOnClickListener == null) ? (mVmSendCodeAndroidViewViewOnClickListener = new cn.priravan.loc.databinding.LoginActivityBindingImpl.SendCodeClickListener()) : mVmSendCodeAndroidViewViewOnClickListener).setValue(vm);
          vmLoginAndroidViewViewOnClickListener = ((mVmLoginAndroidViewViewOnClickListener == null) ? (mVmLoginAndroidViewViewOnClickListener = new cn.priravan.loc.databinding.LoginActivityBindingImpl.LoginClickListener()) : mVmLoginAndroidViewViewOnClickListener).setValue(vm);
          vmToggleAgreementAndroidViewViewOnClickListener = ((mVmToggleAgreementAndroidViewViewOnClickListener == null) ? (mVmToggleAgreementAndroidViewViewOnClickListener = new cn.priravan.loc.databinding.LoginActivityBindingImpl.ToggleAgreementClickListener()) : mVmToggleAgreementAndroidViewViewOnClickListener).setValue(vm);
          vmOpenUserAgreementAndroidViewViewOnClickListener = ((mVmOpenUserAgreementAndroidViewViewOnClickListener == null) ? (mVmOpenUserAgreementAndroidViewViewOnClickListener = new cn.priravan.loc.databinding.LoginActivityBindingImpl.UserAgreementClickListener()) : mVmOpenUserAgreementAndroidViewViewOnClickListener).setValue(vm);
          vmOpenPrivacyPolicyAndroidViewViewOnClickListener = ((mVmOpenPrivacyPolicyAndroidViewViewOnClickListener == null) ? (mVmOpenPrivacyPolicyAndroidViewViewOnClickListener = new cn.priravan.loc.databinding.LoginActivityBindingImpl.PrivacyPolicyClickListener()) : mVmOpenPrivacyPolicyAndroidViewViewOnClickListener).setValue(vm);
        }
    }
    if ((dirtyFlags & 0x31L) != 0) {

      // Written only under 0x31, so a change to vm.code or sendCodeText leaves the phone field
      // alone.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhone, vmPhoneGetValue);
    }
    if ((dirtyFlags & 0x32L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCode, vmCodeGetValue);
    }
    // Only rebind-all installs the watchers, so each is attached once.
    if ((dirtyFlags & 0x20L) != 0) {

      // Installed once under rebind-all; a later setVm needs no new watcher because the inverse
      // listeners read vm afresh on each change.
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPhoneandroidTextAttrChanged);
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etCodeandroidTextAttrChanged);
    }
    if ((dirtyFlags & 0x34L) != 0) {

      // A null sendCodeText, or no vm, leaves tvSendCode empty.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSendCode, vmSendCodeTextGetValue);
    }
    if ((dirtyFlags & 0x38L) != 0) {

      // Example: agreed true selects ivAgree; false, null or no vm unselects it.
      this.ivAgree.setSelected(androidxDatabindingViewDataBindingSafeUnboxVmAgreedGetValue);
    }
    if ((dirtyFlags & 0x30L) != 0) {

      // Five views go to five different vm methods; each listener calls its method on the vm it
      // last received.
      this.tvSendCode.setOnClickListener(vmSendCodeAndroidViewViewOnClickListener);
      this.tvLogin.setOnClickListener(vmLoginAndroidViewViewOnClickListener);
      this.ivAgree.setOnClickListener(vmToggleAgreementAndroidViewViewOnClickListener);
      this.tvUserAgreement.setOnClickListener(vmOpenUserAgreementAndroidViewViewOnClickListener);
      this.tvPrivacyPolicy.setOnClickListener(vmOpenPrivacyPolicyAndroidViewViewOnClickListener);
    }
  }
  // Listener Stub Implementations
  public static class SendCodeClickListener implements android.view.View.OnClickListener{
    /**
     * Only set through setValue, and executeBindings installs this listener only after a non-null
     * vm, so onClick has a target.
     */
    private cn.priravan.loc.ui.login.LoginViewModel value;
    public SendCodeClickListener setValue(cn.priravan.loc.ui.login.LoginViewModel value) {
      this.value = value;
      // Returning null for a null value lets the result go straight to setOnClickListener and
      // clear it.
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // Forwards the tapped view to sendCode.
      value.sendCode(arg0);
    }
  }
  /**
   * Same pattern as SendCodeClickListener, forwarding taps on tvLogin to login.
   */
  public static class LoginClickListener implements android.view.View.OnClickListener{
    private cn.priravan.loc.ui.login.LoginViewModel value;
    public LoginClickListener setValue(cn.priravan.loc.ui.login.LoginViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      value.login(arg0);
    }
  }
  /**
   * Same pattern, forwarding taps on ivAgree to toggleAgreement; whether the check mark changes
   * depends on that method updating vm.agreed.
   */
  public static class ToggleAgreementClickListener implements android.view.View.OnClickListener{
    private cn.priravan.loc.ui.login.LoginViewModel value;
    public ToggleAgreementClickListener setValue(cn.priravan.loc.ui.login.LoginViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      value.toggleAgreement(arg0);
    }
  }
  /**
   * Same pattern, forwarding taps on tvUserAgreement to openUserAgreement.
   */
  public static class UserAgreementClickListener implements android.view.View.OnClickListener{
    private cn.priravan.loc.ui.login.LoginViewModel value;
    public UserAgreementClickListener setValue(cn.priravan.loc.ui.login.LoginViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      value.openUserAgreement(arg0);
    }
  }
  /**
   * Same pattern, forwarding taps on tvPrivacyPolicy to openPrivacyPolicy.
   */
  public static class PrivacyPolicyClickListener implements android.view.View.OnClickListener{
    private cn.priravan.loc.ui.login.LoginViewModel value;
    public PrivacyPolicyClickListener setValue(cn.priravan.loc.ui.login.LoginViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      value.openPrivacyPolicy(arg0);
    }
  }
}
