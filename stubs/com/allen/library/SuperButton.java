// Stand-in for the SuperTextView library's SuperButton (not its code): a button that builds its
// background from a pressed/normal colour pair or a solid colour with a stroke.
package com.allen.library;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class SuperButton extends AppCompatButton {
    private Integer normalColor;
    private Integer pressedColor;
    private Integer solidColor;
    private Integer strokeColor;

    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperButton setShapeSelectorNormalColor(int color) {
        normalColor = color;
        return this;
    }

    public SuperButton setShapeSelectorPressedColor(int color) {
        pressedColor = color;
        return this;
    }

    public SuperButton setShapeSolidColor(int color) {
        solidColor = color;
        return this;
    }

    public SuperButton setShapeStrokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public SuperButton setUseShape() {
        if (normalColor != null) {
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{android.R.attr.state_pressed}, shape(pressedColor == null ? normalColor : pressedColor));
            states.addState(new int[]{}, shape(normalColor));
            setBackground(states);
        } else if (solidColor != null) {
            GradientDrawable shape = shape(solidColor);
            if (strokeColor != null) shape.setStroke(2, strokeColor);
            setBackground(shape);
        }
        return this;
    }

    private GradientDrawable shape(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        return shape;
    }
}
