/*
 * Bridges page JavaScript and native code for one WebView. Page scripts call the annotated
 * methods, which wrap their string in a Bundle and post it with a what code to a JsMessageHandler;
 * that handler calls the matching handle method on its own thread. Three of those handlers submit
 * the string's bytes to a local video-info parse for the page's current URL and track a
 * TaskResultCallback in pendingTasks until it reports back, while JSON errors go to the MWebView
 * as message 7.
 */
package com.dalneno.android.videoinfo.ui.web;

import android.os.Bundle;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.task.mark.local.LocalParserVideoInfoTaskMark;
import com.dalneno.base.android.mob.util.StringHelper;
import com.dalneno.base.android.ui.view.web.MWebView;
import com.dalneno.base.android.ui.view.web.UrlLoadingListener;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MWebJSHander implements UrlLoadingListener {
    VideoApplication application;
    WebView webView;
    /**
     * Callbacks of parses in flight; each TaskResultCallback removes itself when its result
     * arrives, and a failed submit removes it here.
     */
    List pendingTasks;
    /**
     * Reported to the web view client through shouldOverrideUrlLoading; false until
     * setShouldOverrideUrlLoading changes it.
     */
    private boolean overrideUrlLoading = false;
    private JsMessageHandler handler;

    public MWebJSHander(WebView view) {
        this.webView = view;
        application = (VideoApplication) VideoApplication.getInstance();
        pendingTasks = new ArrayList();
        // Built here, so it is bound to the looper of the thread that constructs this object.
        handler = new JsMessageHandler(this);
    }

    /**
     * Reads a whole asset into a buffer sized by available(); returns null if opening or reading
     * throws.
     */
    private byte[] getAssetsByte(String file) {
        InputStream is = null;
        byte[] buffer = null;
        try {
            is = VideoApplication.getInstance().getResources()
                    .getAssets()
                    .open(file);
            int size = is.available();
            buffer = new byte[size];
            is.read(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer;
    }

    /**
     * Runs the script in the page by loading it as a javascript: URL; empty scripts are skipped
     * and loading errors are only printed.
     */
    final void handleJSMethod(String script) {
        if (StringHelper.isEmpty(script)) {
            return;
        }

        String path = "javascript:" + script;

        try {
            webView.loadUrl(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The callback is listed before submitting and delisted again if getBytes or the submit
     * throws, for example on a null string; getBytes uses the platform default charset.
     */
    final void handleOnHtmlException(String html) {
        LocalParserVideoInfoTaskMark mark = application.getTaskMarkFactory().getLocalParserVideoInfoMark(webView.getUrl());
        TaskResultCallback callback = new TaskResultCallback(MWebJSHander.this, null);
        pendingTasks.add(callback);

        try {
            byte[] bs = html.getBytes();
            application.getTaskScheduler().runLocalParseVideoInfo(callback, mark, bs);
        } catch (Exception e) {
            pendingTasks.remove(callback);
            e.printStackTrace();
        }
    }

    /**
     * Only notifies an MWebView, as message 7; the error text is not used.
     */
    final void handleOnJsonException(String error) {
        if (webView instanceof MWebView) {
            Message message = Message.obtain();
            message.what = 7;
            ((MWebView) webView).propagateMessage(message);
        }
    }

    final void handleOnSuccess(String json) {
        LocalParserVideoInfoTaskMark mark = application.getTaskMarkFactory().getLocalParserVideoInfoMark(webView.getUrl());
        TaskResultCallback callback = new TaskResultCallback(MWebJSHander.this, null);
        pendingTasks.add(callback);

        try {
            byte[] content = json.getBytes();
            application.getTaskScheduler().runLocalParseVideoInfo(callback, mark, content);
        } catch (Exception e) {
            pendingTasks.remove(callback);
            e.printStackTrace();
        }
    }

    /**
     * Takes the same path as handleOnSuccess: the JSON is parsed as video info for the current
     * URL.
     */
    final void handleShowPopMenu(String json) {
        LocalParserVideoInfoTaskMark mark = application.getTaskMarkFactory().getLocalParserVideoInfoMark(webView.getUrl());
        TaskResultCallback callback = new TaskResultCallback(MWebJSHander.this, null);
        pendingTasks.add(callback);

        try {
            byte[] content = json.getBytes();
            application.getTaskScheduler().runLocalParseVideoInfo(callback, mark, content);
        } catch (Exception e) {
            pendingTasks.remove(callback);
            e.printStackTrace();
        }
    }

    /**
     * Returns a fixed string whatever the name and arguments.
     */
    @JavascriptInterface
    public String execute(String name, String... args) {
        return "来自客户端数据";
    }

    public void forbidJavascript() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(false);
    }

    public void loadJavaScript(String script) {
        String js = "javascript:" + script;
        webView.loadUrl(js);
    }

    /**
     * Called by page script off the UI thread, so the capture is posted as message 3 and processed
     * by handleOnHtmlException on the handler's thread.
     */
    @JavascriptInterface
    public void onHtmlException(String capture) {
        Message handlerMessage = handler.obtainMessage();
        Bundle data = new Bundle();
        data.putString("onHtmlException", capture);
        handlerMessage.setData(data);
        handlerMessage.what = 3;
        handler.sendMessage(handlerMessage);
    }

    @JavascriptInterface
    public void onJsonException(String message) {
        Message handlerMessage = handler.obtainMessage();
        Bundle data = new Bundle();
        data.putString("onJsonException", message);
        handlerMessage.setData(data);
        handlerMessage.what = 2;
        handler.sendMessage(handlerMessage);
    }

    @JavascriptInterface
    public void onSuccess(String json) {
        Message handlerMessage = handler.obtainMessage();
        Bundle data = new Bundle();
        data.putString("onSuccess", json);
        handlerMessage.setData(data);
        handlerMessage.what = 1;
        handler.sendMessage(handlerMessage);
    }

    public void setShouldOverrideUrlLoading(boolean shouldIntercept) {
        overrideUrlLoading = shouldIntercept;
    }

    @Override
    public boolean shouldOverrideUrlLoading() {
        return overrideUrlLoading;
    }

    /**
     * Posts message 4 under the bundle key that JsMessageHandler reads for showPopMenu.
     */
    @JavascriptInterface
    public void showPopMenu(String json) {
        Message message = handler.obtainMessage();
        message.what = 4;
        Bundle data = new Bundle();
        data.putString("showPopMenu", json);
        message.setData(data);
        handler.sendMessage(message);
    }
}
