package com.baidu.ala.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Text of live notices (achievements, danmu).
 */
public class VelvoNiaNoticeSpanUtil {
    /** The content in the colour given; -1 keeps the view's own colour. */
    public static SpannableStringBuilder richTextWithContent(String content, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content == null ? "" : content);
        if (color != -1) {
            builder.setSpan(new ForegroundColorSpan(color), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
