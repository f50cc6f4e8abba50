/*
 * Weather screen that combines an in-app WebView loading a fixed search page with a weather SDK
 * view for the current area, added to the lweather container. onCreate wires the views, creates
 * GetData bound to the handler, initialises the SDK, and then picks the area id. It uses the SDK's
 * current area first, then the stored "lastAreaId", and if neither is set it starts the
 * AddressActivity1 picker. The native WeatherSDK library is loaded when the class is first
 * initialised.
 */
package com.pelbelor.yomaiclient.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrevio.classes.AreaWeatherInfo;
import com.zalrevio.classes.GetData;
import com.zalrevio.classes.OneDayWeather;
import com.zalrevio.common.Common;
import com.zalrevio.tools.SharedPreferencesHelper;
import com.weather.weather2345sdk.AddressActivity1;
import com.weather.weather2345sdk.PaperItemView;
import com.pelbelor.common.util.IntentUtil;
import com.pelbelor.yomaiclient.R;
import com.pelbelor.yomaiclient.service.AppController;
import com.pelbelor.yomaiclient.ui.BaseActivity;

public class WeatherActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton main_top_left;
    private TextView main_top_right;
    private AppController controller;
    WebView web = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);
        controller = AppController.getController(this);
        findView();
        initView();
        // The handler is a field initialised when the activity is constructed, so it is non-null
        // here. GetData must exist before PaperItemView, which receives it.
        get = new GetData(WeatherActivity.this, handler);

        // The SDK is initialised before the first getArea call.
        Common.getInstance().initSDK(getApplicationContext());

        String currAreaId = Common.getInstance().getArea();
        // As on the SDK's own screen, the last city shown is the fallback.
        if (currAreaId == null) {
            currAreaId = new SharedPreferencesHelper(this).getValue("lastAreaId");
        }
        // With no city yet, the picker locates by IP and asks to add the place, as on the SDK's own screen.
        if (currAreaId == null) {
            Intent activityChoiceArea = new Intent(WeatherActivity.this, AddressActivity1.class);
            activityChoiceArea.putExtra("need_alarm", true);
            startActivity(activityChoiceArea);
        }

        // startActivity does not block. When no area was found, this view is still built here with
        // a null area id while the picker opens on top.
        PaperItemView itemView = new PaperItemView(WeatherActivity.this, currAreaId, get);
        LinearLayout lweather = (LinearLayout) findViewById(R.id.lweather);
        // MATCH_PARENT in both dimensions makes the SDK view fill the lweather container.
        lweather.addView(itemView.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void findView() {
        main_top_left = (ImageButton) findViewById(R.id.main_top_left);
        web = (WebView) findViewById(R.id.web);
    }

    private void initView() {
        ((TextView) findViewById(R.id.main_top_title)).setText("天气预报");

        main_top_left.setOnClickListener(this);
        WebSettings webSettings = web.getSettings();

        web.setWebViewClient(new WebViewClient() {
            // 启用shouldOverrideUrlLoading函数
            // 在WebView中而不是默认浏览器中显示页面
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);// 使用当前WebView处理页面
                return true;
            }

            public void onProgressChanged(WebView view, int progress) {

            }
        });
        // JavaScript is enabled before the first loadUrl, so it applies to the first page too.
        webSettings.setJavaScriptEnabled(true);
        web.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // 处理下载请求
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        // The query value is already percent-escaped and is loaded unchanged.
        web.loadUrl("http://www.baidu.com/s?wd=%CC%EC%C6%F8");
    }

    /**
     * The success and failure callbacks are registered before getLocationArea starts, so the
     * result has a receiver.
     */
    private void getLocationData() {
        get.setOnRequestLocationData(new GetData.OnRequestData() {
            @Override
            public void onSuccess(AreaWeatherInfo weatherInfo) {
                StringBuffer info = new StringBuffer();
                int i;
                // The AQI value and its description go into the header only when getAqi is
                // non-null; otherwise the header holds just the city name.
                if (weatherInfo.getAqi() != null) {
                    info = new StringBuffer("城市名：" + weatherInfo.getCityName() + "空气质量 ：" + weatherInfo.getAqi().getAQI() + "---空气质量描述：" + weatherInfo.getAqi().getAqiDetail() + "\n七天天气：\n");
                } else {
                    info = new StringBuffer("城市名：" + weatherInfo.getCityName() + "\n七天天气：\n");
                }

                // Appends one line per entry in getDays7, each cast to OneDayWeather. For example,
                // 7 entries give 7 lines after the header.
                for (i = 0; i < weatherInfo.getDays7().size(); i++) {
                    info.append("天气：" + ((OneDayWeather) weatherInfo.getDays7().get(i)).getDayWea() + "--温度区间：" + ((OneDayWeather) weatherInfo.getDays7().get(i)).getWholeTemp() + "\n");
                }
            }

            @Override
            public void onFailed() {
                // 定位失败
                Toast.makeText(WeatherActivity.this, "定位失败了", Toast.LENGTH_SHORT).show();

            }
        });
        get.getLocationArea();// 定位当前城市
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_top_left:
                finish();
                IntentUtil.popFromLeft(WeatherActivity.this);
                break;
        }
    }

    /**
     * This handler is passed to GetData in onCreate and has no cases, so every message it receives
     * is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            }
        }
    };

    /**
     * Declared after the methods but assigned only in onCreate; before that it is null.
     */
    GetData get = null;

    static {
        // Runs once, when the class is first initialised and before any instance exists. If the
        // library cannot be found, it throws UnsatisfiedLinkError.
        System.loadLibrary("WeatherSDK");
    }
}
