/*
 * setFriend marks bit 0x1 and requests a rebind; executeBindings takes and clears the mask and,
 * when 0x1 or the rebind-all 0x2 is set, reads observedId and observedUsername once and writes
 * both visibilities and the text together. observedId alone chooses the layout: null selects the
 * add-friend group even when a username is present.
 */
package cn.priravan.loc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds one friend cell. An entry without observedId (the trailing empty entry, or no entry)
 * shows usernameGroup, the add-friend cell; a real friend shows placeholderGroup with its
 * username. Nothing is observed, so a change inside the same entry shows only after setFriend.
 */
public class FriendItemBindingImpl extends FriendItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Null because every view in friend_item carries an expression and is located through its layout
   * tag.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  // dirty flags: 0x1 friend, 0x2 rebind all
  private long mDirtyFlags = -1L;
  public FriendItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root, usernameGroup, placeholderGroup and the username text.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  /**
   * The casts fix the slot order: 1 usernameGroup, 2 placeholderGroup, 3 tvUsername; a layout
   * change that breaks those types throws ClassCastException here.
   */
  private FriendItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observed fields.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (android.widget.LinearLayout) bindings[1]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.placeholderGroup.setTag(null);
    this.tvUsername.setTag(null);
    this.usernameGroup.setTag(null);
    setRootTag(root);
    // Replaces the initial all-ones mask with 0x2, so the first pass binds whatever friend is set
    // by then, null included.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigned rather than ORed, because 0x2 alone makes executeBindings write all three
        // views.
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
      // Only variable id 2 (friend) is accepted. Other ids return false.
      if (2 == variableId) {
        // The cast throws ClassCastException for a value that is neither ObserverObserved nor
        // null.
        setFriend((cn.priravan.loc.data.entity.ObserverObserved) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setFriend(@Nullable cn.priravan.loc.data.entity.ObserverObserved Friend) {
    // Stored before the bit is set, so a pass that sees 0x1 reads this entry.
    this.friend = Friend;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Informs property listeners that id 2 changed; the rebind itself comes from requestRebind.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false, because the cell registers no observable fields.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the mask in one locked step means a setFriend during the pass leaves 0x1
    // set for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    cn.priravan.loc.data.entity.ObserverObserved friend = this.friend;
    java.lang.String friendObservedId = null;
    java.lang.String friendObservedUsername = null;
    boolean friendObservedIdJavaLangObjectNull = false;
    int friendObservedIdJavaLangObjectNullViewVISIBLEViewGONE = 0;
    int friendObservedIdJavaLangObjectNullViewGONEViewVISIBLE = 0;

    // 0x3 is friend (0x1) and rebind-all (0x2).
    if ((dirtyFlags & 0x3L) != 0) {

        // A null friend leaves both strings null, which the check below treats like an entry
        // without observedId.
        if (friend != null) {
          // read friend.observedId
          friendObservedId = friend.getObservedId();
          // read friend.observedUsername
          friendObservedUsername = friend.getObservedUsername();
        }

        // read friend.observedId == null
        friendObservedIdJavaLangObjectNull = (friendObservedId) == (null);
        if ((dirtyFlags & 0x3L) != 0) {
            if (friendObservedIdJavaLangObjectNull) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
            }
        }

        // read friend.observedId == null ? View.VISIBLE : View.GONE
        friendObservedIdJavaLangObjectNullViewVISIBLEViewGONE = friendObservedIdJavaLangObjectNull ? android.view.View.VISIBLE : android.view.View.GONE;
        // read friend.observedId == null ? View.GONE : View.VISIBLE
        friendObservedIdJavaLangObjectNullViewGONEViewVISIBLE = friendObservedIdJavaLangObjectNull ? android.view.View.GONE : android.view.View.VISIBLE;
    }
    // Example: an entry with an observedId and username U gives usernameGroup GONE,
    // placeholderGroup VISIBLE and tvUsername U; a null observedId gives usernameGroup VISIBLE and
    // placeholderGroup GONE.
    if ((dirtyFlags & 0x3L) != 0) {

      this.usernameGroup.setVisibility(friendObservedIdJavaLangObjectNullViewVISIBLEViewGONE);
      this.placeholderGroup.setVisibility(friendObservedIdJavaLangObjectNullViewGONEViewVISIBLE);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUsername, friendObservedUsername);
    }
  }
}
