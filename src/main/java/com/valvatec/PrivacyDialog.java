/*
 * A title-less dialog showing the dialog_privacy layout.
 */
package com.valvatec;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.unity3d.player.R;

/**
 * 隐私政策对话框；内容在构造时设置，以便显示前就能找到其中的控件
 */
public class PrivacyDialog extends Dialog {
    public PrivacyDialog(Context context) {
        super(context);
        // Must precede setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy);
    }
}
