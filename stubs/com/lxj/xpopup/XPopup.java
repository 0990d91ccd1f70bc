// Stand-in for the XPopup library (not its code): builds and shows a custom popup as a dialog.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {
    public static class Builder {
        private final Context context;
        private boolean touchOutside = true;
        private boolean backPressed = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            touchOutside = dismiss;
            return this;
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            backPressed = dismiss;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.setDismissRules(touchOutside, backPressed);
            return popup;
        }
    }
}
