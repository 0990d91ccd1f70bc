// Stand-in for the XEditText library (not its code): a plain text field.
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class XEditText extends AppCompatEditText {
    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
