/*
 * Bridges a Flutter method channel to native networking. init registers the plugin once with the
 * registry, and registerWith creates the channel with a handler bound to the registrar's context.
 * onMethodCall reads url, bizId and an optional params map from the call's arguments and copies
 * params into a fresh map. It then dispatches by method name to a presenter. For get, post and
 * image calls the result object goes to the presenter and is not answered here; cancel replies at
 * once.
 */
package com.cydetec.flutter.im.plugin;

import android.content.Context;
import android.util.Log;

import com.cydetec.flutter.im.presenter.Presenter;
import com.cydetec.flutter.im.presenter.PresneterImp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;
import java.util.Map;

/** FlutterImNetworkPlugin */
public class FlutterImNetworkPlugin implements MethodChannel.MethodCallHandler{

  private static final String TAG = "FlutterImNetworkPlugin";
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Context from the registrar; each call builds its presenter from it.
   */
  private Context context;

  public FlutterImNetworkPlugin(Context context){
    this.context = context;
  }

  /**
   * Plugin registration.
   */
  public static void init(final PluginRegistry registry) {
    if (PatchProxy.proxy(new Object[]{registry}, null, changeQuickRedirect, true, 6625,
            new Class[]{PluginRegistry.class}, void.class).isSupported)
      return;
    // Registration is keyed by the class's full name, so a second init with the same registry
    // returns here and no second handler is installed.
    if (registry.hasPlugin("com.cydetec.flutter.im.plugin.FlutterImNetworkPlugin"))
      return;
    registerWith(registry.registrarFor("com.cydetec.flutter.im.plugin.FlutterImNetworkPlugin"));
  }

  /**
   * Plugin registration.
   */
  public static void registerWith(PluginRegistry.Registrar registrar) {
    if (PatchProxy.proxy(new Object[]{registrar}, null, changeQuickRedirect, true, 6626,
            new Class[]{PluginRegistry.Registrar.class}, void.class).isSupported)
      return;
    // Dart code reaches this handler only through a channel with this exact name.
    final MethodChannel channel = new MethodChannel(registrar.messenger(), "flutter_im_network_plugin");
    channel.setMethodCallHandler(new FlutterImNetworkPlugin(registrar.context()));
  }

  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    if (PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 6627,
            new Class[]{MethodCall.class, MethodChannel.Result.class}, void.class).isSupported)
      return;
    Map<String, String> params = new HashMap<>();
    // A new presenter is built for every call, so no presenter state carries over between calls.
    Presenter presenter = new PresneterImp(context);
    // Missing url or bizId arguments come back as null and are logged and passed on unchanged;
    // only params is checked.
    String url = call.argument("url");
    String bizId = call.argument("bizId");
    Map<String, String> param = call.argument("params");
    // A null or empty params argument leaves params as an empty map, so the presenter never
    // receives null params.
    if (param != null && !param.isEmpty()) {
      params.putAll(param);
    }
    Log.d(TAG, "request url: " + url);
    Log.d(TAG, "request bizId: " + bizId);
    Log.d(TAG, "request params: " + params.toString());
    switch (call.method) {
      case "getNetData":
        presenter.get(bizId, url, params, result);
        break;
      case "postNetData":
        presenter.post(bizId, url, params, result);
        break;
      case "cancelNetData":
        presenter.cancel();
        // Cancel has no data to return, so success(null) completes the Dart-side future
        // immediately.
        result.success(null);
        break;
      case "postImage":
        // 上传图片
        presenter.postImage(bizId, url, params, result);
        break;
      default:
        // Any other method name reports notImplemented, which the Dart side receives as a
        // MissingPluginException.
        result.notImplemented();
    }
  }
}
