package cn.priravan.loc.generated.callback;

import android.view.View;

/**
 * Click listener made by a binding for an expression handler: every click is handed back to the
 * binding with the id it was created with, so one onClick2 can serve several views.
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
    mListener.onClick2(mSourceId, callbackArg_0);
  }

  public interface BindingClickHandler {
    void onClick2(int sourceId, View callbackArg_0);
  }
}
