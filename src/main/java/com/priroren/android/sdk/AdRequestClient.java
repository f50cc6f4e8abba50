/*
 * Sends HTTP POST requests to the ad server to fetch configuration, head, banner, waiting and
 * video ads and an app list, and to report clicks, shows, installs and heartbeats. Every method
 * starts the same way: it returns early when ViewUtils.getNetworkType signals no connection,
 * builds name/value pairs with a ViewUtils builder, puts a "fun" pair and call-specific fields in
 * front, and copies them into one JSON object. That JSON is then replaced by an encoded "d"
 * payload, plus a Base64 "p" taken from ViewUtils.pid everywhere except fetchConfig, and posted
 * form-encoded with 60-second connect and read timeouts. Fetch methods hand a 200 response body to
 * ResponseParser and return null on any other status or on any exception, while report methods
 * ignore the response. The head, banner and waiting fetches bump counters on the shared AdManager
 * singleton, and sendHeartbeat can call fetchConfig and push the result into AdConfig.
 */
package com.priroren.android.sdk;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own besides the shared instance, so every request is built from scratch
 * from the Context, AdConfig and ViewUtils at call time.
 */
class AdRequestClient {
    /**
     * Created lazily by getInstance on first use and kept for the life of the process.
     */
    private static AdRequestClient instance;
    
    /**
     * Private so the only way to get an instance is through getInstance.
     */
    private AdRequestClient() {
        
    }
    
    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    static AdRequestClient getInstance() {
        if(instance == null)
            instance = new AdRequestClient();
        
        return instance;
    }
    
    /**
     * Returns the parsed ServerConfig, or null when offline, on a non-200 status, or when anything
     * in the request or parsing throws. Unlike the ad fetches, the JSON is only Base64-encoded,
     * not passed through CryptoUtil, and no "p" field is sent.
     */
    ServerConfig fetchConfig(Context context) {
        ServerConfig result = null;
        
        // A network type of -1 is treated as no connection, so the method returns null without
        // building or sending anything.
        if(ViewUtils.getNetworkType(context) == -1)
            return result;
        
        HttpPost httpPost = new HttpPost(AdConfig.configUrl);
        
        try {
            // The request type "1000" is passed to the shared builder, which returns the mutable
            // list that the next lines extend and later reuse as the form body.
            List<BasicNameValuePair> tmpParams = ViewUtils.buildPlayRequestParams(context, "1000");
            tmpParams.add(0, new BasicNameValuePair("fun", "config"));
            
            int size = tmpParams.size();

            // JSONObject.put replaces an existing key, so if two pairs share a name, the later one
            // in the list wins.
            JSONObject jsonObject = new JSONObject();
            
            for(int i=0; i < size; i++)
                jsonObject.put(tmpParams.get(i).getName(), tmpParams.get(i).getValue());
            
            String paraString = jsonObject.toString();
            
            // The same list is reused as the form body, so clearing it ensures only the encoded
            // payload is posted, not the plain pairs.
            tmpParams.clear();
            
            // NO_WRAP keeps the output on one line and URL_SAFE uses '-' and '_' instead of '+'
            // and '/'. The JSON bytes come from the platform default charset.
            String dataString = Base64.encodeToString(paraString.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
            
            tmpParams.add(new BasicNameValuePair("d", dataString));

            httpPost.setEntity(new UrlEncodedFormEntity(tmpParams, HTTP.UTF_8));
            // A fresh client is created for each call, so no connections are pooled between
            // requests.
            HttpClient httpClient = new DefaultHttpClient();
            
            // Both timeouts are in milliseconds: 60000 gives 60 seconds to connect and 60 seconds
            // of read inactivity before the call fails into the catch blocks.
            httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 60000);
            
            HttpResponse response = httpClient.execute(httpPost);
        
            int statusCode = response.getStatusLine().getStatusCode();
            
            // Only status 200 is parsed. For any other status the request is aborted and the
            // method returns null.
            if(statusCode == 200) {
                // The body is decoded as UTF-8 before it reaches the parser.
                String responseString = EntityUtils.toString(response.getEntity(), "utf-8");
                result = ResponseParser.parseConfig(responseString, "utf-8", "");
            } else
                httpPost.abort();

        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        } catch (Exception e) {
        }
        
        // Holds whatever parseConfig returned, or null if the request never reached that point.
        return result;
    }
    
    /**
     * Returns a parsed AdInfo or null. The width and height are sent as decimal strings, so 320
     * becomes "320".
     */
    AdInfo fetchHeadAd(Context context, String appId, int width, int height) {
        AdInfo result = null;
        
        if(ViewUtils.getNetworkType(context) == -1)
            return result;
        
        // Incremented after the network check but before the request, so failed or non-200
        // attempts are counted too, while offline calls are not.
        AdManager.getInstance().headAdRequestCount++;
        
        HttpPost httpPost = new HttpPost(AdConfig.headAdUrl);
        
        try {
            List<BasicNameValuePair> tmpParams = ViewUtils.buildParamsWithTime(context);
            tmpParams.add(0, new BasicNameValuePair("fun", "headadget"));
            tmpParams.add(1, new BasicNameValuePair("width", width + ""));
            tmpParams.add(2, new BasicNameValuePair("height", height + ""));
            
            int size = tmpParams.size();

            JSONObject jsonObject = new JSONObject();
            
            for(int i=0; i < size; i++)
                jsonObject.put(tmpParams.get(i).getName(), tmpParams.get(i).getValue());
            
            // Added after the copy loop, so appId overrides any "publishId" the builder may have
            // produced.
            jsonObject.put("publishId", appId);
            
            String paraString = jsonObject.toString();
            
            tmpParams.clear();
            
            // The JSON is encrypted with AdConfig.cryptKey by CryptoUtil, and the resulting string
            // becomes the single "d" field.
            tmpParams.add(new BasicNameValuePair("d", CryptoUtil.encrypt(AdConfig.cryptKey, paraString.getBytes())));
            
            // "p" carries ViewUtils.pid in URL-safe, unwrapped Base64, sent alongside the
            // encrypted payload.
            String pid = Base64.encodeToString(ViewUtils.pid.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
            
            tmpParams.add(new BasicNameValuePair("p", pid));
            
            httpPost.setEntity(new UrlEncodedFormEntity(tmpParams, HTTP.UTF_8));
            HttpClient httpClient = new DefaultHttpClient();
            
            httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 60000);
            
            HttpResponse response = httpClient.execute(httpPost);
            
            int statusCode = response.getStatusLine().getStatusCode();
            
            // Unlike fetchConfig, a non-200 status simply leaves result null, without an explicit
            // abort.
            if(statusCode == 200) {
                String responseString = EntityUtils.toString(response.getEntity(), "utf-8");
                
                result = ResponseParser.parseHeadAd(responseString, "utf-8", "");
            }
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        } catch (Exception e) {
        }
        
        return result;
    }
    
    /**
     * Returns a parsed BannerAd or null. When AdConfig.reportAdCounts is set, the request also
     * carries the pending per-ad counts held by AdManager.
     */
    BannerAd fetchBannerAd(Context context, String appId) {
        BannerAd result = null;
        
        if(ViewUtils.getNetworkType(context) == -1)
            return result;
        
        // Counts every attempt that passes the network check, whether or not it succeeds.
        AdManager.getInstance().bannerAdRequestCount++;
        
        HttpPost httpPost = new HttpPost(AdConfig.bannerAdUrl);
        
        try {
            List<BasicNameValuePair> tmpParams = ViewUtils.buildRequestParams(context);
            tmpParams.add(0, new BasicNameValuePair("fun", "adget"));
            Log.e("Morgan","请求banner adget");
            int size = tmpParams.size();

            JSONObject jsonObject = new JSONObject();
            
            for(int i=0; i < size; i++)
                jsonObject.put(tmpParams.get(i).getName(), tmpParams.get(i).getValue());
            
            jsonObject.put("publishId", appId);
            
            // The "list" key is always sent. It is an empty array when reporting is off or there
            // are no pending items.
            JSONArray jsonArray = new JSONArray();
            
            if(AdConfig.reportAdCounts) {
                // Each pending ad becomes one object. For example, an ad with count 3 adds
                // {"cms_id":…, "activity_id":…, "count":3}. pendingItems is only read here, not
                // cleared.
                for(BannerAd ad: AdManager.getInstance().pendingItems) {
                    JSONObject tmpObj = new JSONObject();
                    tmpObj.put("cms_id", ad.getCmsId());
                    tmpObj.put("activity_id", ad.getActivityId());
                    tmpObj.put("count", ad.count);
                    
                    jsonArray.put(tmpObj);
                }
            }
            
            jsonObject.put("list", jsonArray);
            
            String paraString = jsonObject.toString();
            
            tmpParams.clear();
            
            // The form body is built in a separate list rather than the cleared tmpParams, but it
            // holds the same "d" and "p" fields as the other methods.
            List<NameValuePair> tmpList = new LinkedList<NameValuePair>();
            
            String dataString = CryptoUtil.encrypt(AdConfig.cryptKey, paraString.getBytes());
            tmpList.add(new BasicNameValuePair("d", dataString));
            
            String pid = Base64.encodeToString(ViewUtils.pid.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
            
            tmpList.add(new BasicNameValuePair("p", pid));
            
            httpPost.setEntity(new UrlEncodedFormEntity(tmpList, HTTP.UTF_8));
            HttpClient httpClient = new DefaultHttpClient();
            
            httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 60000);
            
            HttpResponse response = httpClient.execute(httpPost);
            
            int statusCode = response.getStatusLine().getStatusCode();
            
            if(statusCode == 200) {
                String responseString = EntityUtils.toString(response.getEntity(), "utf-8");
                
                result = ResponseParser.parseBannerAd(responseString, "utf-8", "");
            }
        } catch (ClientProtocolException e) {
            // Unlike the other methods, failures are printed to the log. In every case result
            // stays null.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * Returns a parsed WaitingAdInfo or null. It counts the attempt on AdManager like the head and
     * banner fetches.
     */
    WaitingAdInfo fetchWaitingAd(Context context, String appId, int width, int height) {
        WaitingAdInfo result = null;
        
        if(ViewUtils.getNetworkType(context) == -1)
            return result;
        
        AdManager.getInstance().waitingAdRequestCount++;
        
        HttpPost httpPost = new HttpPost(AdConfig.waitingAdUrl);
        
        try {
            List<BasicNameValuePair> tmpParams = ViewUtils.buildParamsWithLog(context);
            tmpParams.add(0, new BasicNameValuePair("fun", "waitingadget"));
            tmpParams.add(1, new BasicNameValuePair("width", width + ""));
            tmpParams.add(2, new BasicNameValuePair("height", height + ""));
            // pkgname is always this SDK's fixed package string, not the host application's
            // package.
            tmpParams.add(3, new BasicNameValuePair("pkgname", "com.priroren.android.sdk"));
            
            int size = tmpParams.size();

            JSONObject jsonObject = new JSONObject();
            
            for(int i=0; i < size; i++)
                jsonObject.put(tmpParams.get(i).getName(), tmpParams.get(i).getValue());
            
            jsonObject.put("publishId", appId);
            
            String paraString = jsonObject.toString();
            
            tmpParams.clear();
            
            String dataString = CryptoUtil.encrypt(AdConfig.cryptKey, paraString.getBytes());
            tmpParams.add(new BasicNameValuePair("d", dataString));
            
            String pid = Base64.encodeToString(ViewUtils.pid.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
            
            tmpParams.add(new BasicNameValuePair("p", pid));
            
            httpPost.setEntity(new UrlEncodedFormEntity(tmpParams, HTTP.UTF_8));
            HttpClient httpClient = new DefaultHttpClient();
            
            httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 60000);
            
            HttpResponse response = httpClient.execute(httpPost);
            
            int statusCode = response.getStatusLine().getStatusCode();
            
            if(statusCode == 200) {
                String responseString = EntityUtils.toString(response.getEntity(), "utf-8");
                
                result = ResponseParser.parseWaitingAd(responseString, "utf-8", "");
            }
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        } catch (Exception e) {
        }
        
        return result;
    }
    
    /**
     * Returns the parsed app list or null. It differs from the other fetches in putting publishId
     * into the list before the copy loop and in reading a gzip-compressed response.
     */
    List<ApkInfo> fetchAppList(Context context, String appId) {
        List<ApkInfo> result = null;
        
        if(ViewUtils.getNetworkType(context) == -1)
            return result;
        
        HttpPost httpPost = new HttpPost(AdConfig.appListUrl);
        
        try {
            List<BasicNameValuePair> tmpParams = ViewUtils.buildParamsNoDisplay(context);
            
            tmpParams.add(0, new BasicNameValuePair("fun", "applistadget"));
            // Placed at index 1 so that it is copied into the JSON by the loop below, which starts
            // after the "fun" entry.
            tmpParams.add(1, new BasicNameValuePair("publishId", appId));
            
            JSONObject jsonObject = new JSONObject();
            int size = tmpParams.size();
            String paraStr = "";
            paraStr += tmpParams.get(0).getName() + "=" + tmpParams.get(0).getValue();
            
            // the "fun" entry at index 0 is left out of the JSON payload
            for(int i=1; i < size; i++) {
                jsonObject.put(tmpParams.get(i).getName(), tmpParams.get(i).getValue());
            }
            
            String paraString = jsonObject.toString();
            
            tmpParams.clear();
            
            String dataString = CryptoUtil.encrypt(AdConfig.cryptKey, paraString.getBytes());
            tmpParams.add(new BasicNameValuePair("d", dataString));
            
            String pid = Base64.encodeToString(ViewUtils.pid.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
            
            tmpParams.add(new BasicNameValuePair("p", pid));
            
            // Asks the server to compress the response, which the 200 branch then reads through a
            // gzip stream.
            httpPost.addHeader("accept-encoding", "gzip, deflate");
            httpPost.setEntity(new UrlEncodedFormEntity(tmpParams, HTTP.UTF_8));
            
            HttpClient httpClient = new DefaultHttpClient();
            
            httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 60000);
            
            HttpResponse response = httpClient.execute(httpPost);
            
            int statusCode = response.getStatusLine().getStatusCode();
            
            if(statusCode == 200) {
                // The body is always read as gzip. A body without a gzip header throws an
                // IOException here, which the catch turns into a null result.
                GZIPInputStream gip = new GZIPInputStream(response.getEntity().getContent());
                // The buffer starts at 2048 bytes and grows as needed. Each read appends only the
                // bytes actually returned, so a final read of 500 bytes appends 500, not 2048.
                ByteArrayBuffer baf = new ByteArrayBuffer(2048);
                int current = 0;
                byte[] buff = new byte[2048];
                
                while((current = gip.read(buff)) != -1) {
                    baf.append(buff, 0, current);
                }
                
                // Decoding happens only after the whole stream is read, so a multi-byte UTF-8
                // character split across two reads is still decoded intact.
                String responseString = new String(baf.toByteArray(), "utf-8");
                
                result = ResponseParser.parseAppList(responseString, "utf-8", "");
            }
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        } catch (Exception e) {
        }
        
        return result;
    }
    
    /**
     * Returns a parsed VideoAdResult or null. It is the only ad fetch here that does not bump an
     * AdManager request counter.
     */
    VideoAdResult fetchVideoAd(Context context, String appId, int width, int height) {
        VideoAdResult result = null;
        
        if(ViewUtils.getNetworkType(context) == -1)
            return result;

        HttpPost httpPost = new HttpPost(AdConfig.videoAdUrl);
        
        try {
            List<BasicNameValuePair> tmpParams = ViewUtils.buildParamsWithScreen(context);
            tmpParams.add(0, new BasicNameValuePair("fun", "videoadget"));
            tmpParams.add(1, new BasicNameValuePair("width", width + ""));
            tmpParams.add(2, new BasicNameValuePair("height", height + ""));
            
            int size = tmpParams.size();

            JSONObject jsonObject = new JSONObject();
            
            for(int i=0; i < size; i++)
                jsonObject.put(tmpParams.get(i).getName(), tmpParams.get(i).getValue());
            
            jsonObject.put("publishId", appId);
            
            String paraString = jsonObject.toString();
            
            tmpParams.clear();
            
            String dataString = CryptoUtil.encrypt(AdConfig.cryptKey, paraString.getBytes());
            tmpParams.add(new BasicNameValuePair("d", dataString));

            String pid = Base64.encodeToString(ViewUtils.pid.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
            
            tmpParams.add(new BasicNameValuePair("p", pid));
            
            httpPost.setEntity(new UrlEncodedFormEntity(tmpParams, HTTP.UTF_8));
            HttpClient httpClient = new DefaultHttpClient();
            
            httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 60000);
            
            HttpResponse response = httpClient.execute(httpPost);
            
            int statusCode = response.getStatusLine().getStatusCode();
            
            if(statusCode == 200) {
                String responseString = EntityUtils.toString(response.getEntity(), "utf-8");
                
                result = ResponseParser.parseVideoAd(responseString, "utf-8", "");
            }
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        } catch (Exception e) {
        }
        
        return result;
    }
    
    /**
     * Fire-and-forget click report. The three float values are sent as strings produced by
     * concatenation, so 0.5f becomes "0.5".
     */
    void reportClick(Context context, String cmsId, 
            String activityId, String requestType, String appId, float edgeper, float edgeW, float edgeH, String adType){
        if(ViewUtils.getNetworkType(context) == -1)
            return;
        
        // adType must be non-null, since equals is called on it. The value "0004" is never
        // reported.
        if (adType.equals("0004"))
        	return;
        
        HttpPost httpPost = new HttpPost(AdConfig.clickUrl);
        
        // The caller's requestType is passed through to the builder, unlike the fixed values used
        // by fetchConfig and sendHeartbeat.
        List<BasicNameValuePair> tmpParams = ViewUtils.buildPlayRequestParams(context, requestType);
        tmpParams.add(0, new BasicNameValuePair("fun", "click"));
        tmpParams.add(1, new BasicNameValuePair("cms_id", cmsId));
        tmpParams.add(2, new BasicNameValuePair("activity_id", activityId));
        tmpParams.add(3, new BasicNameValuePair("publishId", appId));
        tmpParams.add(4, new BasicNameValuePair("edgeper", edgeper + ""));
        tmpParams.add(5, new BasicNameValuePair("edgew", edgeW + ""));
        tmpParams.add(6, new BasicNameValuePair("edgeh", edgeH + ""));
        
        int size = tmpParams.size();

        JSONObject jsonObject = new JSONObject();
        
        // Each put has its own try, so a JSONException skips only that pair and the remaining
        // pairs are still copied.
        for(int i=0; i < size; i++) {
            try {
                jsonObject.put(tmpParams.get(i).getName(), tmpParams.get(i).getValue());
            } catch (JSONException e) {
            }
        }
        
        String paraString = jsonObject.toString();
        
        tmpParams.clear();
        
        String dataString;
        
        // Encryption and the "p" field are in their own try. If either throws, the request is
        // still posted with whatever pairs were added before the exception.
        try {
            dataString = CryptoUtil.encrypt(AdConfig.cryptKey, paraString.getBytes());
            tmpParams.add(new BasicNameValuePair("d", dataString));
            String pid = Base64.encodeToString(ViewUtils.pid.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
            
            tmpParams.add(new BasicNameValuePair("p", pid));
        } catch (Exception e1) {
        }
        
        // The response is not parsed. The method returns nothing, and every failure is swallowed.
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(tmpParams, HTTP.UTF_8));
            HttpClient httpClient = new DefaultHttpClient();
            
            httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 60000);
            
            HttpResponse response = httpClient.execute(httpPost);
            
            int statusCode = response.getStatusLine().getStatusCode();
            
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        } catch (Exception e) {
        }
    }
    
    /**
     * Fire-and-forget show report. It has the same flow as reportClick but without the edge
     * measurements.
     */
    void reportShow(Context context, String cmsId, String activityId, String requestType, String appId, String adType) {
        if(ViewUtils.getNetworkType(context) == -1)
            return;
        
        if (adType.equals("0004"))
        	return;
        
        HttpPost httpPost = new HttpPost(AdConfig.showUrl);
        
        List<BasicNameValuePair> tmpParams = ViewUtils.buildPlayRequestParams(context, requestType);
        tmpParams.add(0, new BasicNameValuePair("fun", "show"));
        tmpParams.add(1, new BasicNameValuePair("cms_id", cmsId));
        tmpParams.add(2, new BasicNameValuePair("activity_id", activityId));
        tmpParams.add(3, new BasicNameValuePair("publishId", appId));
        
        int size = tmpParams.size();

        JSONObject jsonObject = new JSONObject();
        
        for(int i=0; i < size; i++) {
            try {
                jsonObject.put(tmpParams.get(i).getName(), tmpParams.get(i).getValue());
            } catch (JSONException e) {
            }
        }
        
        String paraString = jsonObject.toString();
        
        tmpParams.clear();
        
        String dataString;
        
        try {
            dataString = CryptoUtil.encrypt(AdConfig.cryptKey, paraString.getBytes());
            tmpParams.add(new BasicNameValuePair("d", dataString));
            String pid = Base64.encodeToString(ViewUtils.pid.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
            
            tmpParams.add(new BasicNameValuePair("p", pid));
        } catch (Exception e1) {
        }
        
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(tmpParams, HTTP.UTF_8));
            HttpClient httpClient = new DefaultHttpClient();
            
            httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 60000);
            
            HttpResponse response = httpClient.execute(httpPost);
            
            int statusCode = response.getStatusLine().getStatusCode();        
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        } catch (Exception e) {
        }
    }
    
    /**
     * Install report. Note the parameter order: adType comes before requestType, unlike
     * reportClick and reportShow. It builds its pairs with buildTimedRequestParams.
     */
    void reportInstall(Context context, String cmsId, String activityId, String appId, String adType, String requestType) {
        // Any negative network type stops the report here, where the other methods check only for
        // -1.
        if(ViewUtils.getNetworkType(context) < 0)
            return;
        
        if (adType.equals("0004"))
        	return;
        
        HttpPost httpPost = new HttpPost(AdConfig.installUrl);
        
        List<BasicNameValuePair> tmpParams = ViewUtils.buildTimedRequestParams(context, requestType);
        tmpParams.add(0, new BasicNameValuePair("fun", "install"));
        tmpParams.add(1, new BasicNameValuePair("cms_id", cmsId));
        tmpParams.add(2, new BasicNameValuePair("activity_id", activityId));
        tmpParams.add(3, new BasicNameValuePair("publishId", appId));
        
        int size = tmpParams.size();
        
        JSONObject jsonObject = new JSONObject();
        
        for(int i=0; i < size; i++) {
            try {
                jsonObject.put(tmpParams.get(i).getName(), tmpParams.get(i).getValue());
            } catch (JSONException e) {
            }
        }
        
        String paraString = jsonObject.toString();
        
        tmpParams.clear();
        
        String dataString;
        
        try {
            dataString = CryptoUtil.encrypt(AdConfig.cryptKey, paraString.getBytes());
            tmpParams.add(new BasicNameValuePair("d", dataString));
            String pid = Base64.encodeToString(ViewUtils.pid.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
            
            tmpParams.add(new BasicNameValuePair("p", pid));
        } catch (Exception e1) {
        }
        
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(tmpParams, HTTP.UTF_8));
            HttpClient httpClient = new DefaultHttpClient();
            
            httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 60000);
            
            HttpResponse response = httpClient.execute(httpPost);
            
            int statusCode = response.getStatusLine().getStatusCode();
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        } catch (Exception e) {
        }
    }
    
    /**
     * Posts a heartbeat with request type "0" and may trigger a configuration reload, depending on
     * the action in the server's reply.
     */
    void sendHeartbeat(Context context) {
        if(ViewUtils.getNetworkType(context) == -1)
            return;
        
        HttpPost httpPost = new HttpPost(AdConfig.heartbeatUrl);
        
        List<BasicNameValuePair> tmpParams = ViewUtils.buildPlayRequestParams(context, "0");
        tmpParams.add(0, new BasicNameValuePair("fun", "heartbeat"));
        
        int size = tmpParams.size();
        
        JSONObject jsonObject = new JSONObject();

        for(int i=0; i < size; i++) {
            try {
                jsonObject.put(tmpParams.get(i).getName(), tmpParams.get(i).getValue());
            } catch (JSONException e) {
            }
        }
        
        String paraString = jsonObject.toString();
        
        tmpParams.clear();
        
        try {
            tmpParams.add(new BasicNameValuePair("d", CryptoUtil.encrypt(AdConfig.cryptKey, paraString.getBytes())));
            String pid = Base64.encodeToString(ViewUtils.pid.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
            
            tmpParams.add(new BasicNameValuePair("p", pid));
        } catch (Exception e1) {
        }
        
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(tmpParams, HTTP.UTF_8));
            HttpClient httpClient = new DefaultHttpClient();
            
            httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 60000);
            
            HttpResponse response = httpClient.execute(httpPost);
        
            int statusCode = response.getStatusLine().getStatusCode();
            
            if(statusCode == 200) {
                String responseString = EntityUtils.toString(response.getEntity(), "utf-8");
                HeartbeatResult result = ResponseParser.parseHeartbeat(responseString, "utf-8", "");
                
                // A null result means there is nothing to act on. A non-numeric action makes
                // parseInt throw NumberFormatException, which the final catch absorbs. Any action
                // other than 1 does nothing.
                if(result != null) {
                    // action 1 asks the client to reload its configuration
                    switch(Integer.parseInt(result.getAction())) {
                    case 1:
                        // This issues a second blocking request inside the same call, so a
                        // heartbeat can take up to two sets of 60-second timeouts.
                        ServerConfig tmpConfig = fetchConfig(context);
                        
                        if(tmpConfig != null) {
                            // The config is applied only when the refetch succeeded, so a failed
                            // reload leaves the current AdConfig values in place.
                            AdConfig.apply(tmpConfig);
                        }
                        break;
                    }
                }
                
            }
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        } catch (Exception e) {
        }
    }
}
