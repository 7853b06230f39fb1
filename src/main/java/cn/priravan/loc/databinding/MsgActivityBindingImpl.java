/*
 * Binds msg_activity to a MsgViewModel. It observes the view model's messages LiveData as local
 * field 0, hands the current list to MsgActivity.updateAdapter for the ListView, and shows ivIcon
 * only when that list is empty. setViewModel sets bit 0x2, a messages change sets 0x1 through
 * onFieldChange, and invalidateAll sets 0x4; executeBindings consumes all three under the instance
 * lock. Example: an empty list makes ivIcon VISIBLE, while a one-item list or a null value makes
 * it GONE.
 */
package cn.priravan.loc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.priravan.loc.data.entity.Msg;
import cn.priravan.loc.ui.msg.MsgActivity;
import cn.priravan.loc.ui.msg.MsgViewModel;

import com.sharer.location.R;

import java.util.List;

public class MsgActivityBindingImpl extends MsgActivityBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * topView and ivBack have no expressions and take slots 3 and 4; the root, ivIcon and listView
     * fill slots 0 to 2, matching the size 5 given to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.topView, 3);
        sViewsWithIds.put(R.id.ivBack, 4);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    private final AppCompatImageView ivIcon;

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x4.
     */
    private long dirtyFlags = -1L;

    public MsgActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private MsgActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the messages LiveData.
        super(bindingComponent, root, 1, (AppCompatImageView) bindings[4],
                (ListView) bindings[2], (View) bindings[3]);

        this.listView.setTag(null);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.ivIcon = (AppCompatImageView) bindings[1];
        this.ivIcon.setTag(null);

        setRootTag(root);
        // Forces the first executeBindings to fill the list and set the icon.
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
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 5 is this layout's id for viewModel; other ids are refused with false.
        if (5 == variableId) {
            setViewModel((MsgViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MsgViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the only observed one: the messages LiveData registered in
                // executeBindings.
                return onChangeViewModelMessages((MutableLiveData<List<Msg>>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelMessages(MutableLiveData<List<Msg>> ViewModelMessages, int fieldId) {
        switch (fieldId) {
            // A value change sets bit 0x1, and returning true asks for a rebind.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the bits under the lock, so changes that arrive mid-pass schedule a
        // fresh pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MsgViewModel viewModel = this.viewModel;
        List<Msg> viewModelMessagesGetValue = null;
        LiveData<List<Msg>> viewModelMessages = null;
        int viewModelMessagesGetValueIsEmptyViewVISIBLEViewGONE = 0;
        boolean messagesGetValueIsEmpty = false;
        if ((dirtyFlags & 0x7L) != 0) {

            if (viewModel != null) {
                // read viewModel.messages
                viewModelMessages = viewModel.getMessages();
            }
            // Points observation at the current messages LiveData, or drops it when the view model
            // or its LiveData is null.
            updateLiveDataRegistration(0, viewModelMessages);

            if (viewModelMessages != null) {
                // read viewModel.messages.getValue()
                viewModelMessagesGetValue = viewModelMessages.getValue();
            }

            // A null list leaves messagesGetValueIsEmpty false, so the icon stays hidden.
            if (viewModelMessagesGetValue != null) {
                // read viewModel.messages.getValue().isEmpty()
                messagesGetValueIsEmpty = viewModelMessagesGetValue.isEmpty();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (messagesGetValueIsEmpty) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }

            // read messages.isEmpty() ? View.VISIBLE : View.GONE
            viewModelMessagesGetValueIsEmptyViewVISIBLEViewGONE = messagesGetValueIsEmpty ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Called on every pass with any bit, including with a null list when there is no view
            // model or no value.
            MsgActivity.updateAdapter(this.listView, viewModelMessagesGetValue);
            this.ivIcon.setVisibility(viewModelMessagesGetValueIsEmptyViewVISIBLEViewGONE);
        }
    }
}
