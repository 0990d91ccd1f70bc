// Stand-in for the XPopup library (not its code): a popup whose content is its implementation
// layout, shown in a dialog; onCreate runs once the content is inflated.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    private Dialog dialog;
    private boolean touchOutside = true;
    private boolean backPressed = true;

    public BasePopupView(Context context) {
        super(context);
    }

    protected abstract int getImplLayoutId();

    protected void onCreate() {
    }

    public void setDismissRules(boolean touchOutside, boolean backPressed) {
        this.touchOutside = touchOutside;
        this.backPressed = backPressed;
    }

    public BasePopupView show() {
        if (dialog == null) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            dialog = new Dialog(getContext());
            dialog.setContentView(this);
            dialog.setCanceledOnTouchOutside(touchOutside);
            dialog.setCancelable(backPressed);
            onCreate();
        }
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
