// Stand-in for the CommonTitleBar library (not its code): a bar with a centre title, a right text
// (a click on it reports action 3) and a right custom view that shows once a page asks for it.
package com.wuhenzhizao.titlebar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommonTitleBar extends LinearLayout {
    public static final int ACTION_RIGHT_TEXT = 3;

    private final TextView centerTextView;
    private final TextView rightTextView;
    private final TextView rightCustomView;
    private OnTitleBarListener listener;

    /**
     * Title-bar XML attributes are ignored here, so the texts start empty; CommonTitleBar sets
     * them from its XML attributes.
     */
    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        centerTextView = add(1, "");
        centerTextView.setGravity(Gravity.CENTER);
        centerTextView.setTextSize(18);
        rightTextView = add(0, "");
        rightTextView.setOnClickListener(v -> {
            if (listener != null) listener.onClicked(v, ACTION_RIGHT_TEXT, null);
        });
        rightCustomView = add(0, "客服");
        rightCustomView.setVisibility(GONE);
    }

    private TextView add(float weight, String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setPadding(24, 24, 24, 24);
        addView(view, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public View getRightCustomView() {
        // Unlike the library's getter, this also makes the view visible.
        rightCustomView.setVisibility(VISIBLE);
        return rightCustomView;
    }

    public void setListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public interface OnTitleBarListener {
        void onClicked(View v, int action, String extra);
    }
}
