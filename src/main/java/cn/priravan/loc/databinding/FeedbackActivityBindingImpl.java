/*
 * Keeps feedback_activity in step with a FeedbackViewModel through a dirty-bit mask: setters and
 * LiveData callbacks set bits under the object lock and request a rebind, and executeBindings
 * takes and clears the mask, then updates only the views whose bits are set. The inverse listener
 * runs the other way, pushing typed text into the content LiveData. One submit listener object is
 * reused for every view model.
 */
package cn.priravan.loc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sharer.location.R;

/**
 * Binds feedback_activity: feedbackInput is two-way bound to viewModel.content and the submit text
 * calls viewModel.submit. backImage is the close image, handled by the activity.
 */
public class FeedbackActivityBindingImpl extends FeedbackActivityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps a view id to its slot in the array that mapBindings fills; views carrying expressions
    // are found through their layout tags instead, which the constructor clears afterwards.
    sViewsWithIds = new SparseIntArray();
    // Slots 3 and 4 are id-only views. Slot 1 is the input and slot 2 the submit text, both
    // carrying expressions; slot 0 is the root.
    sViewsWithIds.put(R.id.ivBack, 3);
    sViewsWithIds.put(R.id.inputBg, 4);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  @NonNull
  private final androidx.appcompat.widget.AppCompatTextView mboundView2;
  // listeners
  private cn.priravan.loc.databinding.FeedbackActivityBindingImpl.SubmitClickListener mViewModelSubmitAndroidViewViewOnClickListener;
  // writes text typed into feedbackInput back into the view model
private androidx.databinding.InverseBindingListener feedbackInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
  @Override
  public void onChange() {
    // Reads the current text of feedbackInput. The value is dropped when the view model or its
    // content LiveData is null.
    java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(feedbackInput);
    // viewModel.getContent()
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelContent = null;
    // viewModel
    cn.priravan.loc.ui.feedback.FeedbackViewModel viewModel = FeedbackActivityBindingImpl.this.viewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel.getContent() != null
    boolean viewModelContentJavaLangObjectNull = false;



    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {




      viewModelContent = viewModel.getContent();

      viewModelContentJavaLangObjectNull = (viewModelContent) != (null);
      if (viewModelContentJavaLangObjectNull) {




        // When the binding observes this LiveData, the set also marks 0x1 and schedules a pass
        // that re-reads content and calls setText with the text just typed.
        viewModelContent.setValue(((java.lang.String) (callbackArg0)));
      }
    }
  }
};

  // dirty flags: 0x1 content, 0x2 view model, 0x4 rebind all
  private long mDirtyFlags = -1L;
  /**
   * mapBindings walks root once and places each found view in its slot before the private
   * constructor casts them.
   */
  public FeedbackActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots, indices 0 to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  /**
   * The casts assume slot 1 is an AppCompatEditText, 3 an AppCompatImageView and 4 a View; a
   * layout change that breaks this throws ClassCastException here.
   */
  private FeedbackActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed field: slot 0 is the content LiveData.
    super(bindingComponent, root, 1
        , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (android.view.View) bindings[4]
        );
    this.feedbackInput.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
    this.mboundView2.setTag(null);
    // Attaches this binding to the root view so it can be looked up from that view later.
    setRootTag(root);
    // First full bind; it also replaces the initial all-ones mask with 0x4 alone, so
    // hasPendingBindings stays true until executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigned rather than ORed, because 0x4 alone makes every block in executeBindings run,
        // including the one-time watcher install.
        mDirtyFlags = 0x4L;
    }
    // requestRebind defers the pass, so several changes made before it runs collapse into one
    // executeBindings call.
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
        // The cast throws ClassCastException for any value other than a FeedbackViewModel or null.
        setViewModel((cn.priravan.loc.ui.feedback.FeedbackViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable cn.priravan.loc.ui.feedback.FeedbackViewModel ViewModel) {
    // The field is written before the bit is set, so a pass that sees 0x2 also reads the new view
    // model.
    this.viewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // Only informs property listeners that id 5 changed; the rebind itself comes from
    // requestRebind below.
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the content LiveData registered in executeBindings; any other id returns
    // false.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelContent((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelContent(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelContent, int fieldId) {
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
    // Taking and clearing the mask in one locked step means a change during this pass sets fresh
    // bits for another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelContentGetValue = null;
    // Snapshot: a setViewModel during the pass changes the field, but this pass keeps the old one
    // and the new 0x2 bit brings the next pass.
    cn.priravan.loc.ui.feedback.FeedbackViewModel viewModel = this.viewModel;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelContent = null;
    cn.priravan.loc.databinding.FeedbackActivityBindingImpl.SubmitClickListener viewModelSubmitAndroidViewViewOnClickListener = null;


    // 0x7 is content (0x1), view model (0x2) and rebind-all (0x4).
    if ((dirtyFlags & 0x7L) != 0) {


        if (viewModel != null) {
          // read viewModel.content
          viewModelContent = viewModel.getContent();
        }
        // Called even with null, so a LiveData from a replaced or removed view model stops being
        // observed.
        updateLiveDataRegistration(0, viewModelContent);


        if (viewModelContent != null) {
          // read viewModel.content.getValue()
          viewModelContentGetValue = viewModelContent.getValue();
        }
    }
    // 0x6 is view model (0x2) and rebind-all (0x4).
    if ((dirtyFlags & 0x6L) != 0) {

        if (viewModel != null) {
          // The same object is reused: setViewModel repoints it and returns it, so no new listener
          // is made per view model.
          viewModelSubmitAndroidViewViewOnClickListener = ((mViewModelSubmitAndroidViewViewOnClickListener == null) ? (mViewModelSubmitAndroidViewViewOnClickListener = new cn.priravan.loc.databinding.FeedbackActivityBindingImpl.SubmitClickListener()) : mViewModelSubmitAndroidViewViewOnClickListener).setViewModel(viewModel);
        }
        else {
          // With no view model the click listener is cleared below, so taps on the submit text do
          // nothing.
          viewModelSubmitAndroidViewViewOnClickListener = null;
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {

      // setText leaves the view alone when the text is unchanged, so typing does not loop.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.feedbackInput, viewModelContentGetValue);
    }
    // Only rebind-all installs the watcher, so it is attached once.
    if ((dirtyFlags & 0x4L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.feedbackInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, feedbackInputandroidTextAttrChanged);
    }
    if ((dirtyFlags & 0x6L) != 0) {

      this.mboundView2.setOnClickListener(viewModelSubmitAndroidViewViewOnClickListener);
    }
  }
  // Listener Stub Implementations
  public static class SubmitClickListener implements android.view.View.OnClickListener{
    private cn.priravan.loc.ui.feedback.FeedbackViewModel value;
    public SubmitClickListener setViewModel(cn.priravan.loc.ui.feedback.FeedbackViewModel value) {
      this.value = value;
      // Returning null for a null value lets the result go straight to setOnClickListener and
      // clear it.
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      value.submit(arg0);
    }
  }
}
