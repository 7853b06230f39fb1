/*
 * Keeps the add-friend screen and an AddFriendViewModel in sync in both directions.
 * executeBindings observes the view model's phone LiveData in slot 0 and writes its value into
 * inputField, while inputFieldandroidTextAttrChanged copies typed text back into that LiveData.
 * setViewModel and the phone observation only set bits in mDirtyFlags and request a rebind.
 * executeBindings then clears the bits and redoes the work each bit selects, including the submit
 * click listener that calls the view model's onSubmit.
 */
package cn.priravan.loc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sharer.location.R;

public class AddFriendActivityBindingImpl extends AddFriendActivityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // View ids fill slots 3 to 6 of the 7 passed to mapBindings. Slots 0 to 2 are the views whose
    // tags the constructor clears.
    sViewsWithIds.put(R.id.topView, 3);
    sViewsWithIds.put(R.id.ivBack, 4);
    sViewsWithIds.put(R.id.inputBg, 5);
    sViewsWithIds.put(R.id.tvContact, 6);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  // listeners
  private cn.priravan.loc.databinding.AddFriendActivityBindingImpl.AddFriendClickListener mViewModelOnSubmitAndroidViewViewOnClickListener;
  // writes text typed into inputField back into the view model
private androidx.databinding.InverseBindingListener inputFieldandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
  @Override
  public void onChange() {
    // Reads the current text of inputField. The value is dropped when the view model or its
    // phone LiveData is null.
    java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputField);
    // viewModel.getPhone()
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhone = null;
    // viewModel
    cn.priravan.loc.ui.add.AddFriendViewModel viewModel = AddFriendActivityBindingImpl.this.viewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel.getPhone() != null
    boolean viewModelPhoneJavaLangObjectNull = false;



    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {




      viewModelPhone = viewModel.getPhone();

      viewModelPhoneJavaLangObjectNull = (viewModelPhone) != (null);
      if (viewModelPhoneJavaLangObjectNull) {




        // Writing here sets the phone dirty bit through the registered observation, which
        // leads to another setText on the next rebind.
        viewModelPhone.setValue(((java.lang.String) (callbackArg0)));
      }
    }
  }
};

  // dirty flags: 0x1 phone, 0x2 view model, 0x4 rebind all
  private long mDirtyFlags = -1L;
  public AddFriendActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private AddFriendActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed field: slot 0 is the phone LiveData.
    super(bindingComponent, root, 1
        , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
        , (android.view.View) bindings[5]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (android.view.View) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
    this.inputField.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.submitButton.setTag(null);
    setRootTag(root);
    // Overwrites the initial -1 with only the rebind-all bit, so the first pass sets the text, the
    // text watcher and the click listener.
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
      // Only id 5 is accepted, the same id notifyPropertyChanged reports for the view model. Other
      // ids return false.
      if (5 == variableId) {
        setViewModel((cn.priravan.loc.ui.add.AddFriendViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable cn.priravan.loc.ui.add.AddFriendViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // The view-model bit lies in both masks 0x7 and 0x6, so the next pass re-reads the phone and
      // rebuilds the click listener.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelPhone((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelPhone(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPhone, int fieldId) {
    // Only fieldId 0 sets the phone bit. Other ids are ignored.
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
    // Flags are copied and cleared under the lock, so a phone change arriving mid-pass marks a
    // fresh bit for the following pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelPhoneGetValue = null;
    cn.priravan.loc.ui.add.AddFriendViewModel viewModel = this.viewModel;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhone = null;
    cn.priravan.loc.databinding.AddFriendActivityBindingImpl.AddFriendClickListener viewModelOnSubmitAndroidViewViewOnClickListener = null;


    // 0x7 is phone (0x1), view model (0x2) and rebind-all (0x4).
    if ((dirtyFlags & 0x7L) != 0) {


        if (viewModel != null) {
          // read viewModel.getPhone()
          viewModelPhone = viewModel.getPhone();
        }
        // Also called with null, which drops the observation of a previous view model's phone
        // LiveData.
        updateLiveDataRegistration(0, viewModelPhone);


        if (viewModelPhone != null) {
          // read viewModel.getPhone().getValue()
          viewModelPhoneGetValue = viewModelPhone.getValue();
        }
    }
    // 0x6 is view model or rebind-all, so a phone change alone (0x1) leaves the click listener as
    // it is.
    if ((dirtyFlags & 0x6L) != 0) {

        if (viewModel != null) {
          viewModelOnSubmitAndroidViewViewOnClickListener = ((mViewModelOnSubmitAndroidViewViewOnClickListener == null) ? (mViewModelOnSubmitAndroidViewViewOnClickListener = new cn.priravan.loc.databinding.AddFriendActivityBindingImpl.AddFriendClickListener()) : mViewModelOnSubmitAndroidViewViewOnClickListener).setViewModel(viewModel);
        }
        else {
          viewModelOnSubmitAndroidViewViewOnClickListener = null;
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {

      // Example: typing "ab" writes "ab" into phone and sets 0x1, so this line runs with "ab". The
      // text adapter skips the update when the field already holds that text, so the cursor is not
      // reset.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputField, viewModelPhoneGetValue);
    }
    // Tests 0x4 alone, so the watcher that feeds the inverse listener is attached only on the
    // first pass and after invalidateAll, not on each phone or view-model change.
    if ((dirtyFlags & 0x4L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputFieldandroidTextAttrChanged);
    }
    if ((dirtyFlags & 0x6L) != 0) {

      // The listener is null when the view model is null, which removes click handling from
      // submitButton.
      this.submitButton.setOnClickListener(viewModelOnSubmitAndroidViewViewOnClickListener);
    }
  }
  // Listener Stub Implementations
  public static class AddFriendClickListener implements android.view.View.OnClickListener{
    private cn.priravan.loc.ui.add.AddFriendViewModel value;
    public AddFriendClickListener setViewModel(cn.priravan.loc.ui.add.AddFriendViewModel value) {
      this.value = value;
      // Returns null for a null model, so no listener is installed whose onClick would dereference
      // null.
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // value is non-null whenever executeBindings has installed this listener.
      value.onSubmit(arg0);
    }
  }
}
