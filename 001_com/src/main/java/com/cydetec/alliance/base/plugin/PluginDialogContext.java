package com.cydetec.alliance.base.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

/**
 * The context of a plug-in's dialog: its window goes over the activity, its layouts and themes
 * come from the plug-in's own context.
 */
public class PluginDialogContext extends ContextWrapper {
    private final Context mPluginContext;

    public PluginDialogContext(Activity activity, Context pluginContext) {
        super(activity);
        mPluginContext = pluginContext;
    }

    @Override
    public Resources getResources() {
        return mPluginContext.getResources();
    }

    @Override
    public AssetManager getAssets() {
        return mPluginContext.getAssets();
    }
}
