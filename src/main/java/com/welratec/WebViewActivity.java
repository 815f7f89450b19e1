package com.welratec;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dw.rsds.vivo.R;

import lib.sdk.ads.WebTask;
import ads.sdk.core.base.log.Logger;
import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class WebViewActivity extends AppCompatActivity {
    public WebView webView;
    public String url;
    public String defaultText = StringDecoder.decode(new byte[]{}, 15);

    public boolean wasHandled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.v_w);

        initWebView();


        url = getIntent().getStringExtra(StringDecoder3.decode(new byte[]{}, 223));

        configureWebView();

        wasHandled = false;
    }

    public final void initWebView() {
        webView = (WebView) findViewById(R.id.jk1);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!wasHandled) {
            WebTask.current().onResult(false);
        }
    }

    /**
     * 配置WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void configureWebView() {
        WebSettings settings = webView.getSettings();

        // 启用内容访问权限
        settings.setAllowContentAccess(true);

        // 启用文件访问权限
        settings.setAllowFileAccess(true);

        // 不允许通过文件 URL 访问其他文件 URL
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDisplayZoomControls(false);
        // 设置WebView可以使用JavaScript
        webView.getSettings().setJavaScriptEnabled(true);

        webView.addJavascriptInterface(new JsBridge(), StringDecoder.decode(new byte[]{}, 194));
        // 启用DOM存储
        webView.getSettings().setDomStorageEnabled(true);

        webView.requestFocus();

        // 自适应屏幕
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);


        // 设置混合内容处理策略
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // 启用安全浏览（警告用户潜在的恶意网站）
        if (Build.VERSION.SDK_INT >= 26) {
            settings.setSafeBrowsingEnabled(true);
        }

        // 加载传入的URL，没有URL时提示并关闭页面
        if (this.url != null) {
            webView.loadUrl(url);
        } else {
            if (getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder3.decode(new byte[]{}, 228))) {
                Toast.makeText(this, StringDecoder3.decode(new byte[]{}, 106), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, StringDecoder3.decode(new byte[]{}, 27), Toast.LENGTH_SHORT).show();
            }
            finish();
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(WebViewActivity.this.url).getHost())) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                view.loadUrl(StringDecoder.decode(new byte[]{}, 144));
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

        });

    }

    public final class JsBridge {
        @JavascriptInterface
        public void showDescription(String str) {
            Logger.log(defaultText, StringDecoder.decode(new byte[]{}, 207) + url
                    + StringDecoder.decode(new byte[]{}, 240) + str);
            if (str.equals(StringDecoder3.decode(new byte[]{}, 197))) {
                //给java get 事件回调
                wasHandled = true;
                WebTask.current().onResult(true);
            } else {
                wasHandled = false;
                WebTask.current().onResult(false);
            }
        }
    }

}
