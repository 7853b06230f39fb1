/*
 * Keeps the date labels and the track click of my_location_fragment in step with a
 * MyLocationViewModel. A change can arrive in three ways: setViewModel, onFieldChange from the two
 * observed LiveData fields, or invalidateAll. Each of these sets a bit in mDirtyFlags and asks for
 * a rebind. executeBindings then takes the bits, re-reads only the inputs those bits cover, moves
 * the LiveData registrations to the current objects, and writes the text and click listener to the
 * views. LiveData updates arrive only while a lifecycle owner is set on the binding.
 */
package cn.priravan.loc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sharer.location.R;

/**
 * Binds my_location_fragment to MyLocationViewModel: tvStartDate shows startDateText, tvEndDate
 * shows endDateText, and tvTrack is the track label whose click calls onTrackClick. The fragment
 * owns the clicks of tvStartDate, tvEndDate (date picking) and ivLocate, and drives mapView itself.
 */
public class MyLocationFragmentBindingImpl extends MyLocationFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 4 to 6 hold views that only have an id. Slots 1 to 3 are the three labels, which
    // carry expressions, and slot 0 is the root.
    sViewsWithIds.put(R.id.ivLocate, 4);
    sViewsWithIds.put(R.id.mapView, 5);
    sViewsWithIds.put(R.id.bottomView, 6);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  // listeners
  private cn.priravan.loc.databinding.MyLocationFragmentBindingImpl.TrackClickListener mViewModelOnTrackClickAndroidViewViewOnClickListener;

  // dirty flags: 0x1 start date text, 0x2 end date text, 0x4 view model, 0x8 rebind all
  private long mDirtyFlags = -1L;
  public MyLocationFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots, indices 0 to 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  /**
   * bindings comes from mapBindings and holds one entry per slot.
   */
  private MyLocationFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two observed fields: slot 0 is the startDateText LiveData and slot 1 the endDateText one.
    super(bindingComponent, root, 2
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (com.amap.api.maps.TextureMapView) bindings[5]
        , (android.view.View) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // mapBindings found the views that carry expressions by their layout tags. Those tags are
    // cleared once the views are held in fields.
    this.mboundView0.setTag(null);
    this.tvStartDate.setTag(null);
    this.tvEndDate.setTag(null);
    this.tvTrack.setTag(null);
    // Records this binding on the root view, which is where DataBindingUtil.getBinding finds it
    // again.
    setRootTag(root);
    // Schedules the first full bind. No view shows view model data until that bind runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, because 0x8 alone already falls inside every mask that
        // executeBindings tests.
        mDirtyFlags = 0x8L;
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
        setViewModel((cn.priravan.loc.ui.location.MyLocationViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable cn.priravan.loc.ui.location.MyLocationViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    // 0x4 falls in all three masks, so the next pass re-reads both LiveData fields and rebuilds
    // the click listener.
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelStartDateText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeViewModelEndDateText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelStartDateText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelStartDateText, int fieldId) {
    // Only fieldId 0, which is the whole-value change a LiveData reports, marks the field dirty.
    // Returning true makes the base class request a rebind, and returning false requests nothing.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelEndDateText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEndDateText, int fieldId) {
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
      dirtyFlags = mDirtyFlags;
      // Flags are read and cleared together under the lock. A change that arrives during this pass
      // sets a new bit and schedules another pass instead of being wiped.
      mDirtyFlags = 0;
    }
    cn.priravan.loc.ui.location.MyLocationViewModel viewModel = this.viewModel;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelStartDateText = null;
    java.lang.String viewModelStartDateTextGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEndDateText = null;
    java.lang.String viewModelEndDateTextGetValue = null;
    cn.priravan.loc.databinding.MyLocationFragmentBindingImpl.TrackClickListener viewModelOnTrackClickAndroidViewViewOnClickListener = null;

    // 0xd is start date text (0x1), view model (0x4) and rebind-all (0x8).
    if ((dirtyFlags & 0xdL) != 0) {

        if (viewModel != null) {
          // read viewModel.startDateText
          viewModelStartDateText = viewModel.getStartDateText();
        }
        // Points slot 0 at the current LiveData, or at nothing when the view model is null, so
        // updates keep coming from the right object after the view model is swapped. For example,
        // when only the start date changes the flags are 0x1. 0x1 & 0xd is nonzero, but 0x1 & 0xe
        // and 0x1 & 0xc are zero, so only tvStartDate is rewritten.
        updateLiveDataRegistration(0, viewModelStartDateText);

        if (viewModelStartDateText != null) {
          // read viewModel.startDateText.getValue()
          viewModelStartDateTextGetValue = viewModelStartDateText.getValue();
        }
    }
    // 0xe is end date text (0x2), view model (0x4) and rebind-all (0x8).
    if ((dirtyFlags & 0xeL) != 0) {

        if (viewModel != null) {
          // read viewModel.endDateText
          viewModelEndDateText = viewModel.getEndDateText();
        }
        updateLiveDataRegistration(1, viewModelEndDateText);

        if (viewModelEndDateText != null) {
          // read viewModel.endDateText.getValue()
          viewModelEndDateTextGetValue = viewModelEndDateText.getValue();
        }
    }
    // 0xc is view model (0x4) and rebind-all (0x8).
    if ((dirtyFlags & 0xcL) != 0) {

        if (viewModel != null) {
          // A single TrackClickListener is created on first use and then pointed at each new view
          // model, so the same instance stays on tvTrack across rebinds.
          viewModelOnTrackClickAndroidViewViewOnClickListener = ((mViewModelOnTrackClickAndroidViewViewOnClickListener == null) ? (mViewModelOnTrackClickAndroidViewViewOnClickListener = new cn.priravan.loc.databinding.MyLocationFragmentBindingImpl.TrackClickListener()) : mViewModelOnTrackClickAndroidViewViewOnClickListener).setViewModel(viewModel);
        }
        else {
          // With no view model, the call below removes tvTrack's click listener.
          viewModelOnTrackClickAndroidViewViewOnClickListener = null;
        }
    }
    if ((dirtyFlags & 0xdL) != 0) {

      // A null view model or an unset LiveData gives null here, and the adapter shows that as
      // empty text.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStartDate, viewModelStartDateTextGetValue);
    }
    if ((dirtyFlags & 0xeL) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEndDate, viewModelEndDateTextGetValue);
    }
    if ((dirtyFlags & 0xcL) != 0) {

      this.tvTrack.setOnClickListener(viewModelOnTrackClickAndroidViewViewOnClickListener);
    }
  }
  // Listener Stub Implementations
  public static class TrackClickListener implements android.view.View.OnClickListener{
    private cn.priravan.loc.ui.location.MyLocationViewModel value;
    public TrackClickListener setViewModel(cn.priravan.loc.ui.location.MyLocationViewModel value) {
      this.value = value;
      // Returns null for a null view model, so tvTrack gets no listener.
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // value is non-null whenever this listener is attached. setViewModel returns null for a null
      // view model, and a null view model never reaches setViewModel, so tvTrack is then given
      // null instead.
      value.onTrackClick(arg0);
    }
  }
}
