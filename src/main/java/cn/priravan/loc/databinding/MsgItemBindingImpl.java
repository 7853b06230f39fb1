/*
 * Fills one message row from a Msg: executeBindings copies item.content into tvContent and shows
 * tvAgree and tvReject only when item.type is 1. Nothing is observed, so the row updates only when
 * setItem sets bit 0x1 or invalidateAll sets bit 0x2. A change inside a Msg that is already set is
 * not picked up until setItem is called again. Example: type 1 shows both controls, while type 0
 * or a null item hides them.
 */
package cn.priravan.loc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.priravan.loc.data.entity.Msg;
import cn.priravan.widget.textview.RoundTextView;

import com.sharer.location.R;

public class MsgItemBindingImpl extends MsgItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // ivAvatar has no binding expression, so it takes slot 4, after the root, tvContent,
        // tvAgree and tvReject in slots 0 to 3.
        sViewsWithIds.put(R.id.iv, 4);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * All bits are set until invalidateAll in the constructor narrows them to 0x2.
     */
    private long dirtyFlags = -1L;

    public MsgItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private MsgItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[4],
                (RoundTextView) bindings[2], (AppCompatTextView) bindings[1],
                (AppCompatTextView) bindings[3]);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.tvAgree.setTag(null);
        this.tvContent.setTag(null);
        this.tvReject.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit here, one above the single item bit 0x1.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 4 is this layout's variable id for item; any other id is refused.
        if (4 == variableId) {
            setItem((Msg) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable Msg Item) {
        this.item = Item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so there is never a field change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the bits under the lock, so an item set during the pass starts
            // another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String itemContent = null;
        Msg item = this.item;
        int itemType = 0;
        int itemTypeViewGONEViewVISIBLE = 0;
        boolean itemTypeEqualsMessageType = false;
        if ((dirtyFlags & 0x3L) != 0) {

            // A null item leaves content null and type 0, which hides both controls.
            if (item != null) {
                // read item.content
                itemContent = item.content;
                // read item.type
                itemType = item.type;
            }
            // only items of type 1 show tvAgree and tvReject
            itemTypeEqualsMessageType = itemType == 1;
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemTypeEqualsMessageType) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }

            itemTypeViewGONEViewVISIBLE = itemTypeEqualsMessageType ? View.VISIBLE : View.GONE;
        }
        // Runs for either bit, so a new item always resets the text and both visibilities.
        if ((dirtyFlags & 0x3L) != 0) {
            this.tvAgree.setVisibility(itemTypeViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.tvContent, itemContent);
            this.tvReject.setVisibility(itemTypeViewGONEViewVISIBLE);
        }
    }
}
