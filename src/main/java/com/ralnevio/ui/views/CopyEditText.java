/*
 * Makes paste insert the clipboard text at the selection start after passing it through
 * DraftManager's formatText; every other context-menu action keeps the EditText behaviour.
 */
package com.ralnevio.ui.views;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import unnamed.DraftManager;

public class CopyEditText extends EditText {

    private Context context;


    public CopyEditText(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        this.context = ctx;
    }

    public CopyEditText(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        this.context = ctx;
    }

    public CopyEditText(Context ctx) {
        super(ctx);
        this.context = ctx;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // 获取剪切板管理器
        ClipboardManager clip = (ClipboardManager) getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        switch (id) {
            // 获取选择区域的粘贴文本内容
            case android.R.id.paste:
                // With no text on the clipboard, the paste is reported as not handled.
                if (!clip.hasText()){
                    return false;
                }
                // Only the first clip item is used, turned into text with coerceToText.
                String text = clip.getPrimaryClip().getItemAt(0)
                        .coerceToText(context).toString();
                // The insert does not replace any selected text.
                getEditableText().insert(getSelectionStart(), DraftManager.getInstance().formatText(context, text));
                return true;
            default:
                return super.onTextContextMenuItem(id);
        }
    }
}
