/*
 * Gates entry to the app on privacy consent. On create it reads the hasShow_pri flag from the
 * Par_Data preferences; if it is positive, the splash ad activity starts at once. Otherwise a
 * dialog shows the consent text with two clickable phrases, which open the user agreement and
 * privacy policy asset files in full-screen dialogs. Agreeing saves the flag and moves on, while
 * refusing restarts this same activity, so the dialog appears again until the user agrees.
 */
package com.valvatec;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.activity.VerticalSplashAdActivity;
import com.unity3d.player.R;
import com.utility.SendPoint;
import com.utility.cfg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * 隐私政策界面
 */
public class PrivacyActivity extends Activity {
    //自定义封装的对话框
    PrivacyDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loading step is reported before the branch, so it is sent whether or not the dialog
        // is shown.
        SendPoint.SendMsg(cfg.LoadingStep_1);
        //读入保存信息
        if (getStoreInfo() > 0) {
            jumpToSplashAdShowActivit();
        } else {
            showPrivacy();
        }
    }

    //获取配置信息
    private int getStoreInfo() {
        // saveStoreInfo writes 1 after consent; before that the default 0 is returned.
        SharedPreferences sharedPreferences = getSharedPreferences(
                "Par_Data", Context.MODE_PRIVATE);//私有数据
        return sharedPreferences.getInt("hasShow_pri", 0);//hasShow_pri这是保存的，如果不存在就取新的的值0.
    }

    //进入闪屏界面
    public void jumpToSplashAdShowActivit() {
        // finish removes this activity so back does not return to the consent screen.
        startActivity(new Intent(PrivacyActivity.this, VerticalSplashAdActivity.class));
        finish();
    }

    //显示隐私对话框
    private void showPrivacy() {
        final PrivacyDialog dialog = new PrivacyDialog(this);
        TextView tv_privacy_tips = dialog.findViewById(R.id.tv_privacy_tips);
        TextView btn_exit = dialog.findViewById(R.id.btn_exit);
        TextView btn_enter = dialog.findViewById(R.id.btn_enter);
        // The dialog is shown before its text and width are set; those changes apply to the
        // visible dialog.
        dialog.show();

        //富文本点击
        String appName = getResources().getString(R.string.app_name);
        String content = getResources().getString(R.string.privacy_tips);
        // Both format arguments are the app name.
        String content_format = String.format(content, appName, appName);

        final String key1 = getResources().getString(R.string.privacy_tips_key1);
        final String key2 = getResources().getString(R.string.privacy_tips_key2);

        // Only the first occurrence of each key is styled; a key missing from the text gives -1,
        // and setSpan rejects the negative start with an exception.
        int key1StartIndex = content_format.indexOf(key1);
        int key2StartIndex = content_format.indexOf(key2);

        //富文本显示
        SpannableString spannableString = new SpannableString(content_format);

        // Each key gets blue colour and an 18 dp size over [start, start + length); a key found at
        // 10 with length 4 covers characters 10 to 13.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)), key1StartIndex, key1StartIndex + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)), key2StartIndex, key2StartIndex + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new AbsoluteSizeSpan(18, true), key1StartIndex, key1StartIndex + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), key2StartIndex, key2StartIndex + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        //用户协议部分
        ClickableSpan clickableSpan = new ClickableSpan() {
            // Tapping the first key opens useragreement.txt from assets; underlining is turned off
            // so the key is marked only by colour and size.
            @Override
            public void onClick(View widget) {
                showPrivacyText("useragreement.txt", "用户协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(clickableSpan, key1StartIndex, key1StartIndex + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showPrivacyText("privacy.txt", "隐私政策");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(clickableSpan1, key2StartIndex, key2StartIndex + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // LinkMovementMethod is what routes taps to the ClickableSpans, and the transparent
        // highlight hides the tap highlight colour.
        tv_privacy_tips.setHighlightColor(Color.TRANSPARENT);
        tv_privacy_tips.setMovementMethod(LinkMovementMethod.getInstance());
        tv_privacy_tips.setText(spannableString);

        //宽度适配
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // The dialog takes 80% of the display width, so a 1080-pixel-wide display gives 864.
        p.width = (int) (d.getWidth() * 0.8);
        dialog.getWindow().setAttributes(p);

        //不同意协议
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is saved on refusal, so the restarted activity finds the flag still 0
                // and shows the dialog again.
                dialog.dismiss();
                SendPoint.SendMsg(cfg.RefusePrivacy);
                jumpToPrivacyShowActivity();
            }
        });
        //同意
        btn_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is committed after the next activity is started, but commit writes
                // synchronously within this click.
                dialog.dismiss();
                //进入正式app
                jumpToSplashAdShowActivit();
                SendPoint.SendMsg(cfg.AgreePrivacy);
                saveStoreInfo();
            }
        });
    }

    //用户拒绝隐私协议跳转到隐私协议界面
    public void jumpToPrivacyShowActivity() {
        startActivity(new Intent(PrivacyActivity.this, PrivacyActivity.class));
        finish();
    }

    //保存用户协议同意记录
    private void saveStoreInfo() {
        SharedPreferences.Editor editor = getSharedPreferences(
                "Par_Data", Context.MODE_PRIVATE).edit();
        editor.putInt("hasShow_pri", 1);
        editor.commit();
    }

    //加载用户协议和隐私政策
    public String initAssets(String txt) {
        // Returns null when the asset cannot be opened, since the exception is caught and text
        // stays unset.
        InputStream is = null;
        String text = null;
        try {
            is = getAssets().open(txt);
            text = getString(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Reads the stream as UTF-8 line by line and appends \n after each line. Line endings
     * therefore become \n, and text without a final newline gains one; an empty stream gives an
     * empty string.
     */
    public static String getString(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public void showPrivacyText(String fileName, String title) {
        String content = initAssets(fileName);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_privacy_show, null);
        TextView mTitle = view.findViewById(R.id.tv_title);
        TextView mContent = view.findViewById(R.id.tv_content);
        mTitle.setText(title);
        mContent.setText(content);
        // The dialog is resized after show to the full display width and height. Its window
        // background is made transparent so only the inflated layout is visible.
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).show();
        DisplayMetrics d = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(d);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = d.widthPixels;
        params.height = d.heightPixels;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
