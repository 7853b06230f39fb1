package cn.priravan.loc.generated.callback;

import android.view.View;

/**
 * Click listener made by a binding for an expression handler: every click is handed back to the
 * binding with the id it was created with, so one _internalCallbackOnClick can serve several
 * views.
 */
public final class BindingClickListener implements View.OnClickListener {
  final BindingClickHandler mListener;
  final int mSourceId;

  public BindingClickListener(BindingClickHandler listener, int sourceId) {
    mListener = listener;
    mSourceId = sourceId;
  }

  @Override
  public void onClick(View callbackArg_0) {
    mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
  }

  public interface BindingClickHandler {
    void _internalCallbackOnClick(int sourceId, View callbackArg_0);
  }
}
