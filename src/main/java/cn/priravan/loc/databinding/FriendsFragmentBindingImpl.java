/*
 * setViewModel sets bit 0x2, a change of the observed LiveData sets 0x1 and invalidateAll sets
 * 0x4; any of them makes executeBindings re-read observedList, re-register it in slot 0 and pass
 * its current value to updateAdapter. The LiveData is only observed once a lifecycle owner is set
 * on the binding; without one, the grid refreshes only on setViewModel or invalidateAll.
 */
package cn.priravan.loc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds friends_fragment: every change of viewModel.observedList goes to the friends binding
 * adapter, FriendsFragment.updateAdapter, which refreshes the grid.
 */
public class FriendsFragmentBindingImpl extends FriendsFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  // dirty flags: 0x1 observed list, 0x2 view model, 0x4 rebind all
  private long mDirtyFlags = -1L;
  public FriendsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: the root and the recycler view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private FriendsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed field: slot 0 is the observedList LiveData.
    super(bindingComponent, root, 1
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.recyclerView.setTag(null);
    setRootTag(root);
    // Replaces the initial all-ones mask with 0x4, so the first pass hands over the current list,
    // or null.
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
        // The cast throws ClassCastException for a value that is neither FriendsViewModel nor
        // null.
        setViewModel((cn.priravan.loc.ui.friend.FriendsViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable cn.priravan.loc.ui.friend.FriendsViewModel ViewModel) {
    // Stored before the bit is set, so a pass that sees 0x2 reads the new view model.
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
        // Local field 0 is the observedList LiveData registered in executeBindings.
        return onChangeViewModelObservedList((androidx.lifecycle.MutableLiveData<java.util.List<cn.priravan.loc.data.entity.ObserverObserved>>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelObservedList(androidx.lifecycle.MutableLiveData<java.util.List<cn.priravan.loc.data.entity.ObserverObserved>> ViewModelObservedList, int fieldId) {
    // A LiveData change arrives as fieldId 0; returning true lets the base class request the
    // rebind.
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
    // Taking and clearing the mask in one locked step means a list change during this pass sets
    // 0x1 again for another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    cn.priravan.loc.ui.friend.FriendsViewModel viewModel = this.viewModel;
    androidx.lifecycle.MutableLiveData<java.util.List<cn.priravan.loc.data.entity.ObserverObserved>> viewModelObservedList = null;
    java.util.List<cn.priravan.loc.data.entity.ObserverObserved> viewModelObservedListGetValue = null;

    // 0x7 is observed list (0x1), view model (0x2) and rebind-all (0x4).
    if ((dirtyFlags & 0x7L) != 0) {

        if (viewModel != null) {
          // read viewModel.observedList
          viewModelObservedList = viewModel.getObservedList();
        }
        // Called even with null, so the LiveData of a replaced or removed view model stops being
        // observed.
        updateLiveDataRegistration(0, viewModelObservedList);

        if (viewModelObservedList != null) {
          // read viewModel.observedList.getValue()
          viewModelObservedListGetValue = viewModelObservedList.getValue();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {

      // updateAdapter receives null when there is no view model, no LiveData or no value yet, and
      // is called even when only the view model changed.
      cn.priravan.loc.ui.friend.FriendsFragment.updateAdapter(this.recyclerView, viewModelObservedListGetValue);
    }
  }
}
