/*
 * A popup built from dialog_privacy_policy. onCreate turns each label in LABELS into a clickable
 * span within privacy_policy_content and wires the two buttons. A label tap passes that label's
 * own text, one of LABELS, to onClickPrivacy. Both buttons dismiss the popup before calling the
 * listener.
 */
package com.eldatia.rtk3.app.units.startup.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.eldatia.rtk3.app.R;

/** The privacy notice shown at first launch: its two labels open their pages, cancel or agree leave it. */
public class PrivacyPolicyDialog extends BasePopupView {
    private static final String[] LABELS = {"《用户协议》", "《隐私政策》"};
    private OnButtonClickListener listener;

    public PrivacyPolicyDialog(Context context) {
        super(context);
    }

    public PrivacyPolicyDialog setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_privacy_policy;
    }

    @Override
    protected void onCreate() {
        TextView content = findViewById(R.id.tv_content);
        String text = getContext().getString(R.string.privacy_policy_content);
        SpannableString spannable = new SpannableString(text);
        for (String label : LABELS) {
            // Each label must occur in the text: indexOf returns -1 when it is missing, and
            // setSpan then throws on the negative start. Only the first occurrence of each label
            // is linked.
            int start = text.indexOf(label);
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The listener is read at tap time, so it must be set before the first tap or
                    // this throws NullPointerException.
                    listener.onClickPrivacy(label);
                }
            }, start, start + label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        content.setText(spannable);
        // Without LinkMovementMethod the text view would pass no taps to the ClickableSpans.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            dismiss();
            listener.onClickCancel();
        });
        findViewById(R.id.btn_agree).setOnClickListener(v -> {
            dismiss();
            listener.onClickAgree();
        });
    }

    public interface OnButtonClickListener {
        void onClickPrivacy(String str);

        void onClickCancel();

        void onClickAgree();
    }
}
