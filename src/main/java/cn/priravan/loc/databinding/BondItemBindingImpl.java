/*
 * Shows the observed username of the ObserverObserved bound to a bond_item row. setObserved stores
 * the entity, sets a dirty bit and requests a rebind. executeBindings then clears the bits and
 * writes the username into mboundView1. The entity itself is not observed, so only setObserved or
 * invalidateAll refresh the text.
 */
package cn.priravan.loc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sharer.location.R;

public class BondItemBindingImpl extends BondItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Only slot 2 comes from a view id. Slots 0 and 1 of the 3 passed to mapBindings are the views
    // whose tags the constructor clears.
    sViewsWithIds.put(R.id.tvDel, 2);
  }

  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  @NonNull
  private final androidx.appcompat.widget.AppCompatTextView mboundView1;

  // dirty flags: 0x1 observed, 0x2 rebind all
  private long mDirtyFlags = -1L;
  public BondItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private BondItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Replaces the initial -1 with the rebind-all bit, so the first pass writes the name even
    // before setObserved is called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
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
      // Only id 1 is accepted, the id setObserved reports through notifyPropertyChanged. Other ids
      // return false.
      if (1 == variableId) {
        setObserved((cn.priravan.loc.data.entity.ObserverObserved) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setObserved(@Nullable cn.priravan.loc.data.entity.ObserverObserved Observed) {
    this.observed = Observed;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false because no observable fields are registered: the constructor passes 0 local
    // fields.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Cleared under the lock, so a setObserved call during this pass sets a new bit and leads to
      // another pass.
      mDirtyFlags = 0;
    }
    java.lang.String observedObservedUsername = null;
    cn.priravan.loc.data.entity.ObserverObserved observed = this.observed;


    // 0x3 is observed or rebind-all, and either one rewrites the name. With a null entity the text
    // is set to null.
    if ((dirtyFlags & 0x3L) != 0) {

        if (observed != null) {
          // read observed.observedUsername
          observedObservedUsername = observed.getObservedUsername();
        }

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, observedObservedUsername);
    }
  }
}
