/*
 * Holds typed references to the views of the feedback_activity layout (feedbackInput, backImage
 * and inputBg) together with the FeedbackViewModel bound to them. The static inflate methods
 * inflate that layout, and bind wraps a view already inflated from it. Both go through the
 * library's inflateInternal or bind with the layout id, and the overloads without a component pass
 * DataBindingUtil's default one. setViewModel is abstract, so a subclass decides how the view
 * model reaches the views.
 */
package cn.priravan.loc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.priravan.loc.ui.feedback.FeedbackViewModel;

import com.sharer.location.R;

public abstract class FeedbackActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText feedbackInput;

  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final View inputBg;

  /**
   * Protected and bindable so that a subclass's setViewModel can store it. getViewModel returns
   * whatever was last stored.
   */
  @Bindable
  protected FeedbackViewModel viewModel;

  /**
   * Each view is assigned once here and never replaced.
   */
  protected FeedbackActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText feedbackInput, AppCompatImageView backImage, View inputBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.feedbackInput = feedbackInput;
    this.backImage = backImage;
    this.inputBg = inputBg;
  }

  public abstract void setViewModel(@Nullable FeedbackViewModel viewModel);

  @Nullable
  public FeedbackViewModel getViewModel() {
    // Null until a subclass has stored a view model.
    return viewModel;
  }

  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is null the inflated view is not attached, whatever attachToRoot says.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<FeedbackActivityBinding>inflateInternal(inflater, R.layout.feedback_activity, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<FeedbackActivityBinding>inflateInternal(inflater, R.layout.feedback_activity, null, false, bindingComponent);
  }

  public static FeedbackActivityBinding bind(@NonNull View view) {
    // Expects the root view of an inflated feedback_activity layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FeedbackActivityBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (FeedbackActivityBinding)bind(bindingComponent, view, R.layout.feedback_activity);
  }
}
