/*
 * Opens a shared web view screen with an extra home icon added to its title bar; tapping the icon
 * opens the official accounts screen with the "LINK_SURVEY" argument. The static starter packs the
 * URL, title and conversation id into the intent as extras.
 */
package com.torneza.im.ui.rushi;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torneza.im.R;
import com.torneza.im.ui.message.OfficialAccountsActivity;
import com.torneza.im.ui.web.CommonWebviewActivity;

public class RushiOrderWebView extends CommonWebviewActivity {

    @Override
    protected void setContentView() {
        // The base layout setup runs first, and the home button is then appended to the inherited
        // right-hand container.
        super.setContentView();
        ImageView homeBtn = new ImageView(this);
        homeBtn.setImageResource(R.drawable.icon_zhuye);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        homeBtn.setLayoutParams(params);
        // The same 8dp padding goes on every side, which enlarges the tappable area around the
        // wrap-content icon.
        int div = getResources().getDimensionPixelSize(R.dimen.material_8dp);
        homeBtn.setPadding(div, div, div, div);
        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OfficialAccountsActivity.startActivity(RushiOrderWebView.this, "LINK_SURVEY");
            }
        });
        vRightContainer.addView(homeBtn);
    }

    /**
     * Extras use fully qualified string keys; the conversation id is passed as a long.
     */
    public static void startActivity(Context context, String url, String title, long convId) {
        Intent intent = new Intent(context, RushiOrderWebView.class)
                .putExtra("com.torneza.im.app.KEY_URL", url)
                .putExtra("com.torneza.im.app.KEY_TITLE", title)
                .putExtra("com.torneza.im.app.KEY_CONV_ID", convId);
        context.startActivity(intent);
    }

}
