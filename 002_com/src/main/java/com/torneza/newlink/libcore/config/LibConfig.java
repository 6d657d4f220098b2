/*
 * Holds the process-wide context for the library and sets up shared services once at startup. It
 * also forwards domain and session lookups to the main module through router calls.
 */
package com.torneza.newlink.libcore.config;

import android.content.Context;
import android.content.res.Resources;

import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.view.PickerDialog;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.cydetec.router2.Router;

import org.jaaksi.pickerview.dialog.IPickerDialog;
import org.jaaksi.pickerview.picker.BasePicker;

public class LibConfig {

    private static Context sContext;

    /**
     * Must run before any class whose static fields read getContext, such as AgentConfig and
     * Config. Starts the plug-in's page statistics, which its screens post to from their start.
     */
    public static void init(Context context) {
        // Static getters hand out the theme-wrapped context, while the statistics manager below
        // gets the raw one.
        sContext = ThemeHelper.getPluginThemeWrappedContext(context);
        DigStatisticsManager.init(context);
        // Makes every picker that has no dialog creator of its own use PickerDialog.
        BasePicker.sDefaultDialogCreator = new BasePicker.IDialogCreator() {
            @Override
            public IPickerDialog create(Context context) {
                return new PickerDialog(context);
            }
        };
    }

    public static Context getContext() {
        return sContext;
    }

    public static Resources getResources() {
        // Throws if called before init, since sContext is still null then.
        return sContext.getResources();
    }


    public static String getDomain() {
        // The router result is cast to String, so a non-string return fails here.
        String domain = (String) Router.create("lianjialink://main/method/getDomain").call();
        return domain;
    }

    public static String getSession() {
        String session = (String) Router.create("lianjialink://main/method/getSession").call();
        return session;
    }
}
