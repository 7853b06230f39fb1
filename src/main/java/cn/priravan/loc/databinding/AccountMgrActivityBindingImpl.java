/*
 * Connects an AccountMgrViewModel to the account screen. setViewModel and two LiveData
 * observations set bits in mDirtyFlags and request a rebind. executeBindings later reads and
 * clears those bits and refreshes only the views tied to them. The observers list goes to
 * AccountMgrActivity.updateAdapter for friendList, the account name goes into valueText, and two
 * reusable click listeners forward clicks on mboundView2 and actionButton to the view model. Every
 * read and write of the flags holds synchronized(this), so a bit set on another thread is not lost
 * while a pass runs.
 */
package cn.priravan.loc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sharer.location.R;

public class AccountMgrActivityBindingImpl extends AccountMgrActivityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 5 to 8 come from view ids. The other slots, 0 to 4 of the 9 passed to mapBindings, are
    // the views whose tags the constructor clears after mapping.
    sViewsWithIds.put(R.id.topView, 5);
    sViewsWithIds.put(R.id.ivBack, 6);
    sViewsWithIds.put(R.id.ivHead, 7);
    sViewsWithIds.put(R.id.tvAdded, 8);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  @NonNull
  private final androidx.appcompat.widget.AppCompatTextView mboundView2;
  // listeners
  private cn.priravan.loc.databinding.AccountMgrActivityBindingImpl.DeleteAccountClickListener mViewModelOnDeleteAccountClickViewViewOnClickListener;
  /**
   * Each listener is created at most once per binding and then reused across passes; only its
   * target view model is replaced.
   */
  private cn.priravan.loc.databinding.AccountMgrActivityBindingImpl.LogoutClickListener mViewModelOnLogoutClickViewViewOnClickListener;

  // dirty flags: 0x1 observers, 0x2 account name, 0x4 view model, 0x8 rebind all
  private long mDirtyFlags = -1L;
  public AccountMgrActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private AccountMgrActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two observed slots: slot 0 holds the observers LiveData and slot 1 the account name,
    // matching the cases in onFieldChange.
    super(bindingComponent, root, 2
        , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
        , (android.widget.ListView) bindings[4]
        , (android.view.View) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        );
    this.friendList.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
    this.mboundView2.setTag(null);
    this.actionButton.setTag(null);
    this.valueText.setTag(null);
    setRootTag(root);
    // Replaces the initial all-ones flags with the rebind-all bit, so the first pass refreshes
    // every view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True right after construction, and after any setter call or LiveData change, until
      // executeBindings has cleared the flags.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Only variable id 5 is accepted, the same id setViewModel reports through
      // notifyPropertyChanged. Any other id returns false and changes nothing.
      if (5 == variableId) {
        setViewModel((cn.priravan.loc.ui.center.AccountMgrViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable cn.priravan.loc.ui.center.AccountMgrViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // The view-model bit falls inside masks 0xc, 0xd and 0xe, so the next pass refreshes the
      // listeners, the list and the name.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelObservers((androidx.lifecycle.MutableLiveData<java.util.List<cn.priravan.loc.data.entity.ObserverObserved>>) object, fieldId);
      case 1 :
        return onChangeViewModelAccountName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  /**
   * Any fieldId other than 0 is reported as unhandled and leaves the flags unchanged.
   */
  private boolean onChangeViewModelObservers(androidx.lifecycle.MutableLiveData<java.util.List<cn.priravan.loc.data.entity.ObserverObserved>> ViewModelObservers, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelAccountName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAccountName, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and zeroing the flags under the lock means a change that arrives during this pass
      // sets a fresh bit and causes another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    cn.priravan.loc.ui.center.AccountMgrViewModel viewModel = this.viewModel;
    java.util.List<cn.priravan.loc.data.entity.ObserverObserved> viewModelObserversGetValue = null;
    cn.priravan.loc.databinding.AccountMgrActivityBindingImpl.DeleteAccountClickListener viewModelOnDeleteAccountClickViewViewOnClickListener = null;
    java.lang.String viewModelAccountNameGetValue = null;
    cn.priravan.loc.databinding.AccountMgrActivityBindingImpl.LogoutClickListener viewModelOnLogoutClickViewViewOnClickListener = null;
    androidx.lifecycle.MutableLiveData<java.util.List<cn.priravan.loc.data.entity.ObserverObserved>> viewModelObservers = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAccountName = null;

    // 0xc is view model or rebind-all. A change to either LiveData alone (0x1 or 0x2) does not
    // rebuild the listeners.
    if ((dirtyFlags & 0xcL) != 0) {

        if (viewModel != null) {
          // For a non-null model, the listener's setViewModel returns the listener itself, so the
          // result can be installed directly.
          viewModelOnDeleteAccountClickViewViewOnClickListener = ((mViewModelOnDeleteAccountClickViewViewOnClickListener == null) ? (mViewModelOnDeleteAccountClickViewViewOnClickListener = new cn.priravan.loc.databinding.AccountMgrActivityBindingImpl.DeleteAccountClickListener()) : mViewModelOnDeleteAccountClickViewViewOnClickListener).setViewModel(viewModel);
        }
        else {
          viewModelOnDeleteAccountClickViewViewOnClickListener = null;
        }
        if (viewModel != null) {
          viewModelOnLogoutClickViewViewOnClickListener = ((mViewModelOnLogoutClickViewViewOnClickListener == null) ? (mViewModelOnLogoutClickViewViewOnClickListener = new cn.priravan.loc.databinding.AccountMgrActivityBindingImpl.LogoutClickListener()) : mViewModelOnLogoutClickViewViewOnClickListener).setViewModel(viewModel);
        }
        else {
          viewModelOnLogoutClickViewViewOnClickListener = null;
        }
    }
    // 0xd covers observers, view model and rebind-all. Example: when only the account name
    // changes, flags are 0x2. Since 0x2 & 0xd is 0, the list is left alone, while 0x2 & 0xe
    // selects the name block.
    if ((dirtyFlags & 0xdL) != 0) {


        if (viewModel != null) {
          // read viewModel.observers
          viewModelObservers = viewModel.getObservers();
        }
        // Runs even when the LiveData is null, so an observation of a previous view model's
        // LiveData is dropped or swapped for the current one.
        updateLiveDataRegistration(0, viewModelObservers);


        if (viewModelObservers != null) {
          // read viewModel.observers.getValue()
          viewModelObserversGetValue = viewModelObservers.getValue();
        }
    }
    if ((dirtyFlags & 0xeL) != 0) {


        if (viewModel != null) {
          // read viewModel.accountName
          viewModelAccountName = viewModel.getAccountName();
        }
        updateLiveDataRegistration(1, viewModelAccountName);


        if (viewModelAccountName != null) {
          // read viewModel.accountName.getValue()
          viewModelAccountNameGetValue = viewModelAccountName.getValue();
        }
    }
    if ((dirtyFlags & 0xdL) != 0) {

      // Receives null when the view model, its observers LiveData or that LiveData's value is
      // null.
      cn.priravan.loc.ui.center.AccountMgrActivity.updateAdapter(this.friendList, viewModelObserversGetValue);
    }
    if ((dirtyFlags & 0xcL) != 0) {

      // Both listeners are null when the view model is null, which clears click handling on these
      // two views.
      this.mboundView2.setOnClickListener(viewModelOnDeleteAccountClickViewViewOnClickListener);
      this.actionButton.setOnClickListener(viewModelOnLogoutClickViewViewOnClickListener);
    }
    if ((dirtyFlags & 0xeL) != 0) {

      // valueText gets null text when the view model, the LiveData or its value is null.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, viewModelAccountNameGetValue);
    }
  }
  // Listener Stub Implementations
  public static class LogoutClickListener implements android.view.View.OnClickListener{
    private cn.priravan.loc.ui.center.AccountMgrViewModel value;
    /**
     * Returning null for a null model lets executeBindings install no listener, rather than one
     * whose onClick would dereference null.
     */
    public LogoutClickListener setViewModel(cn.priravan.loc.ui.center.AccountMgrViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // value is non-null whenever executeBindings has installed this listener, since setViewModel
      // returns null otherwise.
      value.onLogoutClick(arg0);
    }
  }
  public static class DeleteAccountClickListener implements android.view.View.OnClickListener{
    private cn.priravan.loc.ui.center.AccountMgrViewModel value;
    public DeleteAccountClickListener setViewModel(cn.priravan.loc.ui.center.AccountMgrViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      value.onDeleteAccountClick(arg0);
    }
  }
}
