/*
 * Binds the drawer-based main screen to a MainViewModel and keeps it in step. setViewModel, or a
 * change to the locationTabSelected LiveData reported through onFieldChange, ORs a bit into
 * dirtyFlags and requests a rebind; executeBindings then reads the view model once and repaints
 * the tabs and sets listeners according to those bits. Tab taps return through
 * _internalCallbackOnClick, which writes the view model, so the resulting LiveData change drives
 * the next repaint. Taps on ivMsg go through one reused OpenMsgClickListener to onOpenMsg. After
 * construction, every change to dirtyFlags happens under this object's lock.
 */
package cn.priravan.loc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.priravan.loc.generated.callback.BindingClickListener;
import cn.priravan.loc.ui.main.MainViewModel;

import com.sharer.location.R;

/**
 * Binds the main screen views to MainViewModel and sends taps on the two tabs back through
 * _internalCallbackOnClick. Dirty bits: 0x1 means the locationTabSelected LiveData changed, 0x2
 * means a new view model was set, and 0x4 means a full rebind.
 */
public class MainActivityBindingImpl extends MainActivityBinding implements BindingClickListener.BindingClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views with no binding expression to their slots in the array mapBindings
     * fills; slots 0 to 3 belong to the drawer layout, the two tabs and ivMsg.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 4 to 7 must match the casts in the private constructor, and the array size 8
        // passed to mapBindings must exceed the largest slot.
        sViewsWithIds.put(R.id.hCenterGuideline, 4);
        sViewsWithIds.put(R.id.ivMenu, 5);
        sViewsWithIds.put(R.id.container, 6);
        sViewsWithIds.put(R.id.slideMenu, 7);
    }

    @Nullable
    private final View.OnClickListener locationTabClickListener;
    @Nullable
    private final View.OnClickListener friendsTabClickListener;
    @NonNull
    private final AppCompatImageView ivMsg;
    /**
     * Created on the first executeBindings that has a view model and kept afterwards; bind
     * repoints it instead of allocating a new one.
     */
    private OpenMsgClickListener clickListener;
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to the full-rebind bit 0x4.
     */
    private long dirtyFlags = -1L;

    public MainActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private MainActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: the single LiveData registered as field 0
        // in executeBindings. The bindings indices must line up with sViewsWithIds.
        super(bindingComponent, root, 1, (FrameLayout) bindings[6], (DrawerLayout) bindings[0],
                (Guideline) bindings[4], (AppCompatImageView) bindings[5], (FrameLayout) bindings[7],
                (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[2]);

        this.drawerLayout.setTag(null);

        this.ivMsg = (AppCompatImageView) bindings[3];
        this.ivMsg.setTag(null);
        this.tvFriendsTab.setTag(null);
        this.tvLocationTab.setTag(null);

        // Links the root view to this binding so later lookups from the view return this object.
        setRootTag(root);
        // listeners
        locationTabClickListener = new BindingClickListener(this, 2);
        // The ids 2 and 1 come back as sourceId in _internalCallbackOnClick. The location tab's
        // listener sets locationTabSelected to true and the friends tab's sets it to false.
        friendsTabClickListener = new BindingClickListener(this, 1);
        // Marks a full rebind so the first executeBindings also installs the tab listeners, which
        // are set only under bit 0x4.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means some change has not yet reached the views.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the bits, since 0x4 alone already makes executeBindings
            // redo every view.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 5 is the variable id this layout uses for its view model; any other id returns false so
        // the caller knows this layout has no such variable.
        if (5 == variableId) {
            setViewModel((MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MainViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that the bindable viewModel changed, then schedules
        // executeBindings.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the locationTabSelected LiveData, is registered, so any other id is
        // ignored.
        switch (localFieldId) {
            case 0:
                return onDataChange((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onDataChange(MutableLiveData<Boolean> dataChange, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the LiveData's value changed; returning true tells the base class
            // to schedule a rebind.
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
    public final void _internalCallbackOnClick(int sourceId, View view) {
        switch (sourceId) {
            case 2: {
                // localize variables for thread safety
                MainViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // Without a view model the tap is dropped and the tab colours stay as they are.
                if (viewModelJavaLangObjectNull) {
                    viewModel.setLocationTabSelected(true);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                MainViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.setLocationTabSelected(false);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Copies the bits and clears them in one locked step, so a change that lands during this
        // pass sets fresh bits and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MainViewModel viewModel = this.viewModel;
        Boolean locationTabSelectedGetValue = null;
        boolean locationTabSelected = false;
        OpenMsgClickListener viewModelClickListener = null;
        LiveData<Boolean> viewModelLocationTabSelected = null;
        int friendsTabBackgroundColor = 0;
        int friendsTabTextColor = 0;
        int locationTabBackgroundColor = 0;
        int locationTabTextColor = 0;
        if ((dirtyFlags & 0x7L) != 0) {

            // Only a new view model or a full rebind touches the listener. One
            // OpenMsgClickListener is reused and pointed at the current view model.
            if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                if (this.clickListener == null) {
                    this.clickListener = new OpenMsgClickListener();
                }
                viewModelClickListener = this.clickListener.bind(viewModel);
            }

            if (viewModel != null) {
                // read viewModel.locationTabSelected
                viewModelLocationTabSelected = viewModel.getLocationTabSelected();
            }
            // Moves the observer from the previously registered LiveData to this one, or removes
            // it when null, so later value changes arrive through onFieldChange as field 0.
            updateLiveDataRegistration(0, viewModelLocationTabSelected);

            if (viewModelLocationTabSelected != null) {
                // read viewModel.locationTabSelected.getValue()
                locationTabSelectedGetValue = viewModelLocationTabSelected.getValue();
            }

            // A null value, or no view model, counts as false, which gives the friends tab the
            // selected look.
            locationTabSelected = ViewDataBinding.safeUnbox(locationTabSelectedGetValue);
            if ((dirtyFlags & 0x7L) != 0) {
                if (locationTabSelected) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                }
            }

            // The selected tab gets a white background with colorPrimary text; the other gets
            // tabUncheckBgColor with white text. True selects the location tab.
            friendsTabTextColor = locationTabSelected
                    ? ViewDataBinding.getColorFromResource(tvFriendsTab, R.color.white)
                    : ViewDataBinding.getColorFromResource(tvFriendsTab, R.color.colorPrimary);
            locationTabBackgroundColor = locationTabSelected
                    ? ViewDataBinding.getColorFromResource(tvLocationTab, R.color.white)
                    : ViewDataBinding.getColorFromResource(tvLocationTab, R.color.tabUncheckBgColor);
            locationTabTextColor = locationTabSelected
                    ? ViewDataBinding.getColorFromResource(tvLocationTab, R.color.colorPrimary)
                    : ViewDataBinding.getColorFromResource(tvLocationTab, R.color.white);
            friendsTabBackgroundColor = locationTabSelected
                    ? ViewDataBinding.getColorFromResource(tvFriendsTab, R.color.tabUncheckBgColor)
                    : ViewDataBinding.getColorFromResource(tvFriendsTab, R.color.white);
        }
        // With no view model, viewModelClickListener stays null, so ivMsg loses its click
        // listener.
        if ((dirtyFlags & 0x6L) != 0) {
            this.ivMsg.setOnClickListener(viewModelClickListener);
        }
        // The tab listeners are final and never change, so they are set only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            this.tvFriendsTab.setOnClickListener(friendsTabClickListener);
            this.tvLocationTab.setOnClickListener(locationTabClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs on every pass with any of the three bits, so a new view model whose LiveData
            // holds null still resets both tabs to the friends-selected look.
            ViewBindingAdapter.setBackground(this.tvFriendsTab, Converters.convertColorToDrawable(friendsTabBackgroundColor));
            this.tvFriendsTab.setTextColor(friendsTabTextColor);
            ViewBindingAdapter.setBackground(this.tvLocationTab, Converters.convertColorToDrawable(locationTabBackgroundColor));
            this.tvLocationTab.setTextColor(locationTabTextColor);
        }
    }

    // Listener Stub Implementations
    public static class OpenMsgClickListener implements View.OnClickListener {
        /**
         * Set by bind and read by onClick; executeBindings only calls bind with a non-null view
         * model.
         */
        private MainViewModel viewModel;

        public OpenMsgClickListener bind(MainViewModel viewModel) {
            this.viewModel = viewModel;
            // Returns null for a null view model so the caller clears the view's listener instead
            // of installing one that would fail on tap.
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // The only view this listener is attached to is ivMsg, and only after bind ran with a
            // non-null view model, so viewModel is set here.
            this.viewModel.onOpenMsg(view);
        }
    }
}
