package cn.priravan.loc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds slide_menu_fragment to SlideMenuViewModel: each entry calls its handler, and the service
 * email entry is visible only while hasServiceEmail is true.
 */
public class SlideMenuFragmentBindingImpl extends SlideMenuFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Every entry carries an expression, so none is found by id alone.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  // listeners
  private cn.priravan.loc.databinding.SlideMenuFragmentBindingImpl.OpenAccountManagerClickListener mViewModelOnOpenAccountManagerAndroidViewViewOnClickListener;
  private cn.priravan.loc.databinding.SlideMenuFragmentBindingImpl.OpenFeedbackClickListener mViewModelOnOpenFeedbackAndroidViewViewOnClickListener;
  private cn.priravan.loc.databinding.SlideMenuFragmentBindingImpl.OpenUserAgreementClickListener mViewModelOnOpenUserAgreementAndroidViewViewOnClickListener;
  private cn.priravan.loc.databinding.SlideMenuFragmentBindingImpl.OpenPrivacyPolicyClickListener mViewModelOnOpenPrivacyPolicyAndroidViewViewOnClickListener;
  private cn.priravan.loc.databinding.SlideMenuFragmentBindingImpl.OpenUpdateClickListener mViewModelOnOpenUpdateAndroidViewViewOnClickListener;
  private cn.priravan.loc.databinding.SlideMenuFragmentBindingImpl.CopyServiceEmailClickListener mViewModelOnCopyServiceEmailAndroidViewViewOnClickListener;

  // dirty flags: 0x1 hasServiceEmail, 0x2 view model, 0x4 rebind all
  private long mDirtyFlags = -1L;
  public SlideMenuFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots, indices 0 to 6: the root and six entries.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private SlideMenuFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed field: slot 0 is the hasServiceEmail LiveData.
    super(bindingComponent, root, 1
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvAccount.setTag(null);
    this.tvFeedback.setTag(null);
    this.tvPrivacyPolicy.setTag(null);
    this.tvServiceEmail.setTag(null);
    this.tvUpdate.setTag(null);
    this.tvUserAgreement.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Only variable id 5 (viewModel) is accepted. Other ids return false.
      if (5 == variableId) {
        setViewModel((cn.priravan.loc.ui.main.SlideMenuViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable cn.priravan.loc.ui.main.SlideMenuViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelHasServiceEmail((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelHasServiceEmail(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelHasServiceEmail, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    cn.priravan.loc.ui.main.SlideMenuViewModel viewModel = this.viewModel;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelHasServiceEmail = null;
    java.lang.Boolean viewModelHasServiceEmailGetValue = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelHasServiceEmailGetValue = false;
    int viewModelHasServiceEmailViewVISIBLEViewGONE = 0;
    cn.priravan.loc.databinding.SlideMenuFragmentBindingImpl.OpenAccountManagerClickListener viewModelOnOpenAccountManagerAndroidViewViewOnClickListener = null;
    cn.priravan.loc.databinding.SlideMenuFragmentBindingImpl.OpenFeedbackClickListener viewModelOnOpenFeedbackAndroidViewViewOnClickListener = null;
    cn.priravan.loc.databinding.SlideMenuFragmentBindingImpl.OpenUserAgreementClickListener viewModelOnOpenUserAgreementAndroidViewViewOnClickListener = null;
    cn.priravan.loc.databinding.SlideMenuFragmentBindingImpl.OpenPrivacyPolicyClickListener viewModelOnOpenPrivacyPolicyAndroidViewViewOnClickListener = null;
    cn.priravan.loc.databinding.SlideMenuFragmentBindingImpl.OpenUpdateClickListener viewModelOnOpenUpdateAndroidViewViewOnClickListener = null;
    cn.priravan.loc.databinding.SlideMenuFragmentBindingImpl.CopyServiceEmailClickListener viewModelOnCopyServiceEmailAndroidViewViewOnClickListener = null;

    // 0x7 is hasServiceEmail (0x1), view model (0x2) and rebind-all (0x4).
    if ((dirtyFlags & 0x7L) != 0) {

        if (viewModel != null) {
          // read viewModel.hasServiceEmail
          viewModelHasServiceEmail = viewModel.getHasServiceEmail();
        }
        updateLiveDataRegistration(0, viewModelHasServiceEmail);

        if (viewModelHasServiceEmail != null) {
          // read viewModel.hasServiceEmail.getValue()
          viewModelHasServiceEmailGetValue = viewModelHasServiceEmail.getValue();
        }

        // A null value, or no view model, hides the email entry.
        androidxDatabindingViewDataBindingSafeUnboxViewModelHasServiceEmailGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasServiceEmailGetValue);
        if ((dirtyFlags & 0x7L) != 0) {
            if (androidxDatabindingViewDataBindingSafeUnboxViewModelHasServiceEmailGetValue) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }

        // read viewModel.hasServiceEmail ? View.VISIBLE : View.GONE
        viewModelHasServiceEmailViewVISIBLEViewGONE = androidxDatabindingViewDataBindingSafeUnboxViewModelHasServiceEmailGetValue ? android.view.View.VISIBLE : android.view.View.GONE;
    }
    // 0x6 is view model (0x2) and rebind-all (0x4). The listener stubs are pointed at the new view
    // model.
    if ((dirtyFlags & 0x6L) != 0) {

        if (viewModel != null) {
          viewModelOnOpenAccountManagerAndroidViewViewOnClickListener = ((mViewModelOnOpenAccountManagerAndroidViewViewOnClickListener == null) ? (mViewModelOnOpenAccountManagerAndroidViewViewOnClickListener = new cn.priravan.loc.databinding.SlideMenuFragmentBindingImpl.OpenAccountManagerClickListener()) : mViewModelOnOpenAccountManagerAndroidViewViewOnClickListener).setValue(viewModel);
          viewModelOnOpenFeedbackAndroidViewViewOnClickListener = ((mViewModelOnOpenFeedbackAndroidViewViewOnClickListener == null) ? (mViewModelOnOpenFeedbackAndroidViewViewOnClickListener = new cn.priravan.loc.databinding.SlideMenuFragmentBindingImpl.OpenFeedbackClickListener()) : mViewModelOnOpenFeedbackAndroidViewViewOnClickListener).setValue(viewModel);
          viewModelOnOpenUserAgreementAndroidViewViewOnClickListener = ((mViewModelOnOpenUserAgreementAndroidViewViewOnClickListener == null) ? (mViewModelOnOpenUserAgreementAndroidViewViewOnClickListener = new cn.priravan.loc.databinding.SlideMenuFragmentBindingImpl.OpenUserAgreementClickListener()) : mViewModelOnOpenUserAgreementAndroidViewViewOnClickListener).setValue(viewModel);
          viewModelOnOpenPrivacyPolicyAndroidViewViewOnClickListener = ((mViewModelOnOpenPrivacyPolicyAndroidViewViewOnClickListener == null) ? (mViewModelOnOpenPrivacyPolicyAndroidViewViewOnClickListener = new cn.priravan.loc.databinding.SlideMenuFragmentBindingImpl.OpenPrivacyPolicyClickListener()) : mViewModelOnOpenPrivacyPolicyAndroidViewViewOnClickListener).setValue(viewModel);
          viewModelOnOpenUpdateAndroidViewViewOnClickListener = ((mViewModelOnOpenUpdateAndroidViewViewOnClickListener == null) ? (mViewModelOnOpenUpdateAndroidViewViewOnClickListener = new cn.priravan.loc.databinding.SlideMenuFragmentBindingImpl.OpenUpdateClickListener()) : mViewModelOnOpenUpdateAndroidViewViewOnClickListener).setValue(viewModel);
          viewModelOnCopyServiceEmailAndroidViewViewOnClickListener = ((mViewModelOnCopyServiceEmailAndroidViewViewOnClickListener == null) ? (mViewModelOnCopyServiceEmailAndroidViewViewOnClickListener = new cn.priravan.loc.databinding.SlideMenuFragmentBindingImpl.CopyServiceEmailClickListener()) : mViewModelOnCopyServiceEmailAndroidViewViewOnClickListener).setValue(viewModel);
        }
    }
    if ((dirtyFlags & 0x6L) != 0) {

      this.tvAccount.setOnClickListener(viewModelOnOpenAccountManagerAndroidViewViewOnClickListener);
      this.tvFeedback.setOnClickListener(viewModelOnOpenFeedbackAndroidViewViewOnClickListener);
      this.tvUserAgreement.setOnClickListener(viewModelOnOpenUserAgreementAndroidViewViewOnClickListener);
      this.tvPrivacyPolicy.setOnClickListener(viewModelOnOpenPrivacyPolicyAndroidViewViewOnClickListener);
      this.tvUpdate.setOnClickListener(viewModelOnOpenUpdateAndroidViewViewOnClickListener);
      this.tvServiceEmail.setOnClickListener(viewModelOnCopyServiceEmailAndroidViewViewOnClickListener);
    }
    if ((dirtyFlags & 0x7L) != 0) {

      this.tvServiceEmail.setVisibility(viewModelHasServiceEmailViewVISIBLEViewGONE);
    }
  }
  // Listener Stub Implementations
  public static class OpenAccountManagerClickListener implements android.view.View.OnClickListener{
    private cn.priravan.loc.ui.main.SlideMenuViewModel value;
    public OpenAccountManagerClickListener setValue(cn.priravan.loc.ui.main.SlideMenuViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      value.onOpenAccountManager(arg0);
    }
  }
  public static class OpenFeedbackClickListener implements android.view.View.OnClickListener{
    private cn.priravan.loc.ui.main.SlideMenuViewModel value;
    public OpenFeedbackClickListener setValue(cn.priravan.loc.ui.main.SlideMenuViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      value.onOpenFeedback(arg0);
    }
  }
  public static class OpenUserAgreementClickListener implements android.view.View.OnClickListener{
    private cn.priravan.loc.ui.main.SlideMenuViewModel value;
    public OpenUserAgreementClickListener setValue(cn.priravan.loc.ui.main.SlideMenuViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      value.onOpenUserAgreement(arg0);
    }
  }
  public static class OpenPrivacyPolicyClickListener implements android.view.View.OnClickListener{
    private cn.priravan.loc.ui.main.SlideMenuViewModel value;
    public OpenPrivacyPolicyClickListener setValue(cn.priravan.loc.ui.main.SlideMenuViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      value.onOpenPrivacyPolicy(arg0);
    }
  }
  public static class OpenUpdateClickListener implements android.view.View.OnClickListener{
    private cn.priravan.loc.ui.main.SlideMenuViewModel value;
    public OpenUpdateClickListener setValue(cn.priravan.loc.ui.main.SlideMenuViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      value.onOpenUpdate(arg0);
    }
  }
  public static class CopyServiceEmailClickListener implements android.view.View.OnClickListener{
    private cn.priravan.loc.ui.main.SlideMenuViewModel value;
    public CopyServiceEmailClickListener setValue(cn.priravan.loc.ui.main.SlideMenuViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      value.onCopyServiceEmail(arg0);
    }
  }
}
