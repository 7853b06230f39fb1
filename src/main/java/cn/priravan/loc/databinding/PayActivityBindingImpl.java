/*
 * Keeps the goods list, VIP notice and buy button of pay_activity in step with a PayViewModel.
 * setViewModel, the two observed LiveData fields (through onFieldChange) and invalidateAll each
 * set bits in mDirtyFlags and request a rebind. executeBindings then takes the bits and re-reads
 * only the inputs they cover. It writes the goods list through PayActivity.updateAdapter, the
 * notice through TextViewBindingAdapter, and the click through a reused OpenVipClickListener.
 * LiveData updates arrive only while a lifecycle owner is set on the binding.
 */
package cn.priravan.loc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sharer.location.R;

/**
 * Binds pay_activity to PayViewModel: goodsList goes to the goods binding adapter
 * (PayActivity.updateAdapter), vipNotice to vipNoticeText, and buyButton calls onOpenVipClicked.
 */
public class PayActivityBindingImpl extends PayActivityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 4 to 6 hold views that only have an id. Slots 1 to 3 carry expressions, and slot 0
    // is the root.
    sViewsWithIds.put(R.id.backImage, 4);
    sViewsWithIds.put(R.id.agreeText, 5);
    sViewsWithIds.put(R.id.policyText, 6);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  // listeners
  private cn.priravan.loc.databinding.PayActivityBindingImpl.OpenVipClickListener mViewModelOnOpenVipClickedAndroidViewViewOnClickListener;

  // dirty flags: 0x1 goods list, 0x2 vip notice, 0x4 view model, 0x8 rebind all
  private long mDirtyFlags = -1L;
  public PayActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots, indices 0 to 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  /**
   * The casts follow PayActivityBinding's parameter order. So agreeText gets slot 5, backImage
   * slot 4, buyButton slot 3, policyText slot 6, recyclerView slot 2 and vipNoticeText slot 1.
   */
  private PayActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two observed fields: slot 0 is the goodsList LiveData and slot 1 the vipNotice one.
    super(bindingComponent, root, 2
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        );
    // The root and the three views that carry expressions were found by mapBindings through their
    // layout tags. Those tags are cleared here once the views are held.
    this.buyButton.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.recyclerView.setTag(null);
    this.vipNoticeText.setTag(null);
    // Records the binding on root, which is where DataBindingUtil.getBinding looks it up.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns instead of ORing, because 0x8 alone selects every update.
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
        setViewModel((cn.priravan.loc.ui.pay.PayViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable cn.priravan.loc.ui.pay.PayViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    // 0x4 lies in all three masks, so a new view model refreshes the list, the notice and the buy
    // listener in one pass.
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelGoodsList((androidx.lifecycle.MutableLiveData<java.util.List<cn.priravan.loc.data.entity.Goods>>) object, fieldId);
      case 1 :
        return onChangeViewModelVipNotice((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelGoodsList(androidx.lifecycle.MutableLiveData<java.util.List<cn.priravan.loc.data.entity.Goods>> ViewModelGoodsList, int fieldId) {
    // A LiveData change reports fieldId 0. Any other id is ignored and returns false, so no rebind
    // is requested.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelVipNotice(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelVipNotice, int fieldId) {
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
      // Reads and clears the flags under the lock. A change that lands during this pass sets a
      // fresh bit and schedules another pass instead of being wiped.
      mDirtyFlags = 0;
    }
    cn.priravan.loc.ui.pay.PayViewModel viewModel = this.viewModel;
    androidx.lifecycle.MutableLiveData<java.util.List<cn.priravan.loc.data.entity.Goods>> viewModelGoodsList = null;
    java.util.List<cn.priravan.loc.data.entity.Goods> viewModelGoodsListGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelVipNotice = null;
    java.lang.String viewModelVipNoticeGetValue = null;
    cn.priravan.loc.databinding.PayActivityBindingImpl.OpenVipClickListener viewModelOnOpenVipClickedAndroidViewViewOnClickListener = null;

    // 0xd is goods list (0x1), view model (0x4) and rebind-all (0x8).
    if ((dirtyFlags & 0xdL) != 0) {

        if (viewModel != null) {
          // read viewModel.goodsList
          viewModelGoodsList = viewModel.getGoodsList();
        }
        // Moves slot 0's observer to the current LiveData, or drops it when there is no view
        // model. For example, a new goods list alone sets 0x1. That bit meets 0xd but not 0xe or
        // 0xc, so only the adapter is updated.
        updateLiveDataRegistration(0, viewModelGoodsList);

        if (viewModelGoodsList != null) {
          // read viewModel.goodsList.getValue()
          viewModelGoodsListGetValue = viewModelGoodsList.getValue();
        }
    }
    // 0xe is vip notice (0x2), view model (0x4) and rebind-all (0x8).
    if ((dirtyFlags & 0xeL) != 0) {

        if (viewModel != null) {
          // read viewModel.vipNotice
          viewModelVipNotice = viewModel.getVipNotice();
        }
        updateLiveDataRegistration(1, viewModelVipNotice);

        if (viewModelVipNotice != null) {
          // read viewModel.vipNotice.getValue()
          viewModelVipNoticeGetValue = viewModelVipNotice.getValue();
        }
    }
    // 0xc is view model (0x4) and rebind-all (0x8).
    if ((dirtyFlags & 0xcL) != 0) {

        if (viewModel != null) {
          // A single OpenVipClickListener is created on first need and then pointed at each later
          // view model.
          viewModelOnOpenVipClickedAndroidViewViewOnClickListener = ((mViewModelOnOpenVipClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnOpenVipClickedAndroidViewViewOnClickListener = new cn.priravan.loc.databinding.PayActivityBindingImpl.OpenVipClickListener()) : mViewModelOnOpenVipClickedAndroidViewViewOnClickListener).setViewModel(viewModel);
        }
        else {
          viewModelOnOpenVipClickedAndroidViewViewOnClickListener = null;
        }
    }
    // PayActivity.updateAdapter takes a non-null Kotlin list, so a missing list (no view model
    // yet) is not passed on.
    if ((dirtyFlags & 0xdL) != 0 && viewModelGoodsListGetValue != null) {

      // When the view model becomes null this call is skipped, so recyclerView keeps showing the
      // last goods it was given.
      cn.priravan.loc.ui.pay.PayActivity.updateAdapter(this.recyclerView, viewModelGoodsListGetValue);
    }
    if ((dirtyFlags & 0xeL) != 0) {

      // A null from a missing view model or an unset notice is shown as empty text.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vipNoticeText, viewModelVipNoticeGetValue);
    }
    if ((dirtyFlags & 0xcL) != 0) {

      // A null listener here removes the buy button's click handler.
      this.buyButton.setOnClickListener(viewModelOnOpenVipClickedAndroidViewViewOnClickListener);
    }
  }
  // Listener Stub Implementations
  public static class OpenVipClickListener implements android.view.View.OnClickListener{
    private cn.priravan.loc.ui.pay.PayViewModel value;
    public OpenVipClickListener setViewModel(cn.priravan.loc.ui.pay.PayViewModel value) {
      this.value = value;
      // Returning null for a null view model keeps a listener with no target off the button.
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // value is non-null whenever this listener is attached. It is attached only after
      // setViewModel has returned it for a non-null view model.
      value.onOpenVipClicked(arg0);
    }
  }
}
