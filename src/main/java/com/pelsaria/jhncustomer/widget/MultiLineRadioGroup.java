package com.pelsaria.jhncustomer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * A radio group whose RadioButtons may sit at any depth (for example several rows of
 * horizontal LinearLayouts), which a plain RadioGroup does not allow. At most one button is
 * checked across all rows.
 */
public class MultiLineRadioGroup extends LinearLayout {

    private final List<RadioButton> radioButtons = new ArrayList<>();
    /**
     * True while the group checks and unchecks buttons itself, so those changes are not taken as
     * the user's.
     */
    private boolean protectFromCheckedChange;
    private OnCheckedChangeListener onCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener childListener = (buttonView, isChecked) -> {
        if (protectFromCheckedChange || !isChecked) {
            return;
        }
        int id = buttonView.getId();
        setCheckWithoutNotif(id);
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, id);
        }
    };

    public MultiLineRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rows arrive with their buttons already inside, so each added child is searched for them.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        collectRadioButtons(child);
    }

    private void collectRadioButtons(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            if (button.getId() == View.NO_ID) {
                button.setId(View.generateViewId());
            }
            radioButtons.add(button);
            if (button.isChecked()) {
                setCheckWithoutNotif(button.getId());
            }
            button.setOnCheckedChangeListener(childListener);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectRadioButtons(group.getChildAt(i));
            }
        }
    }

    /**
     * Checks the button with this id and unchecks all others without calling the listener. -1
     * unchecks all.
     */
    public void setCheckWithoutNotif(int id) {
        protectFromCheckedChange = true;
        for (RadioButton button : radioButtons) {
            button.setChecked(button.getId() == id);
        }
        protectFromCheckedChange = false;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MultiLineRadioGroup group, int checkedId);
    }
}
