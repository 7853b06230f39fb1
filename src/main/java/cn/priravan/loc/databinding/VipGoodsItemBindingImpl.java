/*
 * Binds the vip_goods_item views to a Goods and a PayViewModel through a dirty-flag word guarded
 * by this object's lock. Setters and the countdown LiveData observer only OR bits into mDirtyFlags
 * and request a rebind. executeBindings later takes a snapshot of the flags and clears them,
 * recomputes values only for the dirty groups, and pushes those values to the views. The countdown
 * LiveData is observed through local field slot 0, so setting a new PayViewModel moves the
 * observer to that model's LiveData.
 */
package cn.priravan.loc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.sharer.location.R;

/**
 * Each bit of mDirtyFlags stands for one change. 0x1 means the LiveData from
 * payViewModel.getCountdownText() emitted, 0x2 means goods was set, 0x4 means payViewModel was set,
 * and 0x8 forces everything to rebind. Mask 0xd (0x1|0x4|0x8) guards the valueText text, and mask
 * 0xa (0x2|0x8) guards everything read from goods.
 */
public class VipGoodsItemBindingImpl extends VipGoodsItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps views that carry an id but no binding expression to their slot in the bindings array;
   * itemBg lands in slot 8, which the constructor passes on as itemBgImage.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.itemBg, 8);
  }

  // views
  @NonNull
  private final AppCompatImageView mboundView1;

  @NonNull
  private final AppCompatTextView mboundView3;

  @NonNull
  private final AppCompatTextView mboundView6;

  /**
   * Starts at -1 so that hasPendingBindings reports true even before invalidateAll runs in the
   * constructor.
   */
  private long mDirtyFlags = -1L;

  public VipGoodsItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots, 0 through 8, are filled from the view tree before the private constructor runs.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private VipGoodsItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 is the number of observable local fields, here only the countdown LiveData in slot 0.
    super(bindingComponent, root, 1
      , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
      );
    this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
    // Clearing the tags removes the binding markers the layout placed on these views, so the
    // views' tags are free after construction.
    this.mboundView1.setTag(null);
    this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[5];
    this.mboundView3.setTag(null);
    this.mboundView6 = (androidx.appcompat.widget.AppCompatTextView) bindings[7];
    this.mboundView6.setTag(null);
    this.rootLayout.setTag(null);
    this.valueText.setTag(null);
    this.descText.setTag(null);
    this.nameText.setTag(null);
    this.priceText.setTag(null);
    setRootTag(root);
    // Sets the full-rebind bit, so the first pass fills every view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns instead of ORing, since 0x8 alone already selects every block in
        // executeBindings.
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
    // Ids 3 and 5 are the same ones passed to notifyPropertyChanged in setGoods and
    // setPayViewModel; any other id returns false, telling the caller this layout has no such
    // variable.
    if (3 == variableId) {
      setGoods((cn.priravan.loc.data.entity.Goods) variable);
    }
    else if (5 == variableId) {
      setPayViewModel((cn.priravan.loc.ui.pay.PayViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setGoods(@Nullable cn.priravan.loc.data.entity.Goods Goods) {
    this.mGoods = Goods;
    synchronized(this) {
      // Only the goods bit is set, so the next pass leaves the countdown text as it is.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  @Override
  public void setPayViewModel(@Nullable cn.priravan.loc.ui.pay.PayViewModel PayViewModel) {
    this.mPayViewModel = PayViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the LiveData registered in executeBindings, the only slot this binding
        // registers.
        return onChangePayViewModelCountdownText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangePayViewModelCountdownText(androidx.lifecycle.MutableLiveData<java.lang.String> PayViewModelCountdownText, int fieldId) {
    // Returning true tells the base class to schedule a rebind for the new value.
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
    // Snapshot and clear under the lock; a change that arrives while binding sets fresh bits and
    // gets its own pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String goodsoriginPrice = null;
    boolean goodsrecommend = false;
    java.lang.String goodsnowPrice = null;
    boolean goodsChecked = false;
    java.lang.String payViewModelCountdownTextGetValue = null;
    int mboundView3AndroidColorColor = 0;
    cn.priravan.loc.ui.pay.PayViewModel payViewModel = mPayViewModel;
    int valueTextViewTextColorColor = 0;
    int mboundView6AndroidColorColor = 0;
    int descTextViewTextColorColor = 0;
    cn.priravan.loc.data.entity.Goods goods = mGoods;
    LiveData<java.lang.String> payViewModelCountdownText = null;
    int recommendIconViewVISIBLEViewGONE = 0;
    java.lang.String goodsname = null;
    int priceTextViewTextColorColor = 0;

    if ((dirtyFlags & 0xdL) != 0) {

                if (payViewModel != null) {
                    // read payViewModel.getCountdownText()
                    payViewModelCountdownText = payViewModel.getCountdownText();
                }
        // Registering on every such pass moves the observer from an old view model's LiveData to
        // the new one; with a null view model no LiveData is observed and the text becomes null.
        updateLiveDataRegistration(0, payViewModelCountdownText);

                if (payViewModelCountdownText != null) {
                    // read payViewModel.getCountdownText().getValue()
                    payViewModelCountdownTextGetValue = payViewModelCountdownText.getValue();
                }
    }
    if ((dirtyFlags & 0xaL) != 0) {

                // With goods null the locals keep their defaults: null texts, recommend false and
                // checked false. Example: setGoods with checked true and recommend false sets 0x2,
                // so this block picks the checked colors and hides the recommend icon.
                if (goods != null) {
                    // read goods.originPrice
                    goodsoriginPrice = goods.getOriginPrice();
                    // read goods.nowPrice
                    goodsnowPrice = goods.getNowPrice();
                    // read goods.recommend
                    goodsrecommend = goods.getRecommend();
                    // read goods.name
                    goodsname = goods.getName();
                    // read goods.checked
                    goodsChecked = goods.getChecked();
                }
        if ((dirtyFlags & 0xaL) != 0) {
            if(goodsrecommend) {
                    dirtyFlags |= 0x8000L;
            }
            else {
                    dirtyFlags |= 0x4000L;
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            if(goodsChecked) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x2000L;
            }
            else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000L;
            }
        }
            // read goods.recommend ? View.VISIBLE : View.GONE
            recommendIconViewVISIBLEViewGONE = goodsrecommend ? android.view.View.VISIBLE : android.view.View.GONE;
            // read goods.checked ? @color/goodsCheckedResumeDescTextColor : @color/goodsNormalResumeDescTextColor
            valueTextViewTextColorColor = androidx.databinding.ViewDataBinding.getColorFromResource(valueText, goodsChecked ? R.color.goodsCheckedResumeDescTextColor : R.color.goodsNormalResumeDescTextColor);
            // read goods.checked ? @color/goodsCheckedResumeDescTextColor : @color/goodsNormalResumeDescTextColor
            mboundView3AndroidColorColor = androidx.databinding.ViewDataBinding.getColorFromResource(mboundView3, goodsChecked ? R.color.goodsCheckedResumeDescTextColor : R.color.goodsNormalResumeDescTextColor);
            // read goods.checked ? @color/goodsCheckedPriceTextColor : @color/goodsNormalPriceTextColor
            mboundView6AndroidColorColor = androidx.databinding.ViewDataBinding.getColorFromResource(mboundView6, goodsChecked ? R.color.goodsCheckedPriceTextColor : R.color.goodsNormalPriceTextColor);
            // read goods.checked ? @color/goodsCheckedResumeDescTextColor : @color/goodsNormalResumeDescTextColor
            descTextViewTextColorColor = androidx.databinding.ViewDataBinding.getColorFromResource(descText, goodsChecked ? R.color.goodsCheckedResumeDescTextColor : R.color.goodsNormalResumeDescTextColor);
            // read goods.checked ? @color/goodsCheckedPriceTextColor : @color/goodsNormalPriceTextColor
            priceTextViewTextColorColor = androidx.databinding.ViewDataBinding.getColorFromResource(priceText, goodsChecked ? R.color.goodsCheckedPriceTextColor : R.color.goodsNormalPriceTextColor);
    }

    // valueText takes its color from goods.checked, but its text comes from
    // payViewModel.getCountdownText() in the 0xd block below. That means every item shows the same
    // value text.
    if ((dirtyFlags & 0xaL) != 0) {
        // Goods itself is not observed here, so a change made inside an existing Goods object
        // reaches these views only after setGoods or invalidateAll.
        this.mboundView1.setVisibility(recommendIconViewVISIBLEViewGONE);
        TextViewBindingAdapter.setText(this.mboundView3, goodsoriginPrice);
        this.mboundView3.setTextColor(mboundView3AndroidColorColor);
        this.mboundView6.setTextColor(mboundView6AndroidColorColor);
        this.valueText.setTextColor(valueTextViewTextColorColor);
        this.descText.setTextColor(descTextViewTextColorColor);
        TextViewBindingAdapter.setText(this.nameText, goodsname);
        TextViewBindingAdapter.setText(this.priceText, goodsnowPrice);
        this.priceText.setTextColor(priceTextViewTextColorColor);
    }
    if ((dirtyFlags & 0xdL) != 0) {
        TextViewBindingAdapter.setText(this.valueText, payViewModelCountdownTextGetValue);
    }
  }
}
