package com.ke.ljplugin.loader.a;

import android.support.v4.app.FragmentActivity;

/**
 * The base of a plug-in's screens. The plug-in runs in the host's process with the host's
 * resources, so it is the support library's FragmentActivity as it stands.
 */
public class PluginFragmentActivity extends FragmentActivity {
}
