/*
 * Turns a message's HTML content into text for a TextView. Each URLSpan produced by Html.fromHtml
 * is swapped for a ClickableSpan that hands the link to the business dependency's onUrlClick
 * instead of the default link handling. setupView sets the text, link clickability and movement
 * method together.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.im.db.wrapper.Msg;

class RichTextMsgHelper {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    static void setupView(@NonNull final Context context, @NonNull Msg msg, @NonNull final TextView textView) {
        // The parsed text is copied into a SpannableStringBuilder because setSpan and removeSpan
        // need mutable text.
        CharSequence charSequence = Html.fromHtml(msg.getContent());
        SpannableStringBuilder builder = new SpannableStringBuilder(charSequence);

        URLSpan[] urlSpans = builder.getSpans(0, charSequence.length(), URLSpan.class);

        // Each replacement keeps the original start, end and flags. A link over characters 4 to 10
        // stays clickable on exactly that range. Removing the URLSpan afterwards keeps its own
        // click action from running as well.
        for (URLSpan urlSpan : urlSpans) {
            int start = builder.getSpanStart(urlSpan);
            int end = builder.getSpanEnd(urlSpan);
            int flag = builder.getSpanFlags(urlSpan);
            final String linkUrl = urlSpan.getURL();

            ClickableSpan clickSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ChatUiSdk.getBusinessDependency().onUrlClick(context, linkUrl);
                }
            };

            builder.setSpan(clickSpan, start, end, flag);
            builder.removeSpan(urlSpan);
        }

        textView.setLinksClickable(true);
        // LinkMovementMethod dispatches touches to ClickableSpans. Without it the links render but
        // onClick is never called.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(builder);
    }

}
