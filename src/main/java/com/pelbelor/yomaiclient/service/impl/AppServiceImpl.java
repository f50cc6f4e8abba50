/*
 * Implements the account calls. Each call reads its inputs from a shared AppContext under fixed
 * string keys and wraps them as an "AjaxParams" list of name/value pairs. The request goes to a
 * URL from Config through the socket that YomaiApplication creates in onCreate. Each response is
 * accepted only when its status is "0"; any other status becomes a BusinessException carrying the
 * response text. Callers must put the keyed inputs into the context first, and the application
 * must have started so that getAppSocket is not null.
 */
package com.pelbelor.yomaiclient.service.impl;

import android.os.Handler;

import com.pelbelor.common.exception.BusinessException;
import com.pelbelor.common.exception.ErrorMessage;
import com.pelbelor.common.net.Request;
import com.pelbelor.common.util.Config;
import com.pelbelor.common.util.StringUtil;
import com.pelbelor.yomaiclient.YomaiApplication;
import com.pelbelor.yomaiclient.entities.json.BaseResp;
import com.pelbelor.yomaiclient.entities.json.LoginResp;
import com.pelbelor.yomaiclient.service.AppContext;
import com.pelbelor.yomaiclient.service.AppService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AppServiceImpl implements AppService{
    @SuppressWarnings("unused")
    private String TAG = AppServiceImpl.class.getSimpleName();

    private AppContext context;

    public AppServiceImpl(AppContext context){
        this.context = context;
    }


    @Override
    public void validationCode() throws BusinessException {
        // Reads "phone" and "code" from the context; the code is sent under the parameter name
        // "assess".
        String phone = context.getStringData("phone");
        String code = context.getStringData("code");
        Request<BaseResp> request = new Request<BaseResp>();
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("phone", phone));
        nameValuePairs.add(new BasicNameValuePair("assess", code));
        request.addParameter("AjaxParams", nameValuePairs);
        request.setUrl(Config.HTTP_USER_CODE_VERIFY);
        request.setR_calzz(BaseResp.class);
        BaseResp resp = YomaiApplication.getAppSocket().shortConnect(request);
        // Nothing further happens on status "0", so callers learn of success only because no
        // exception is thrown.
        if ("0".equals(resp.getStatus())) {
        }
        else {
            throw new BusinessException(new ErrorMessage(resp.getText()));
        }
    }


    @Override
    public void register() throws BusinessException {
        String userid = context.getStringData("register.userid");
        String username = context.getStringData("register.username");
        // The value under "register.pwd" is passed through StringUtil.getbase64 before it is sent,
        // while userid and username are sent as read.
        String pwd = StringUtil.getbase64(context.getStringData("register.pwd"));
        Request<BaseResp> request = new Request<BaseResp>();
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("userid", userid));
        nameValuePairs.add(new BasicNameValuePair("pwd", pwd));
        nameValuePairs.add(new BasicNameValuePair("username", username));
        request.addParameter("AjaxParams", nameValuePairs);
        request.setUrl(Config.HTTP_USER_REGISTER);
        request.setR_calzz(BaseResp.class);
        BaseResp resp = YomaiApplication.getAppSocket().shortConnect(request);
        if ("0".equals(resp.getStatus())) {
        }
        else {
            throw new BusinessException(new ErrorMessage(resp.getText()));
        }
    }


    @Override
    public void login(Handler handler) throws BusinessException {
        // Login reads its own keys, "login.userid" and "login.pwd", so values stored under the
        // register keys are not reused here.
        String userid = context.getStringData("login.userid");
        String pwd =StringUtil.getbase64(context.getStringData("login.pwd"));
        Request<LoginResp> request = new Request<LoginResp>();
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("userid", userid));
        nameValuePairs.add(new BasicNameValuePair("pwd", pwd));
        request.addParameter("AjaxParams", nameValuePairs);
        request.setUrl(Config.HTTP_USER_LOGIN);
        request.setR_calzz(LoginResp.class);
        // setR_calzz(LoginResp.class) above makes shortConnect return a LoginResp, whose getData
        // feeds the context below.
        LoginResp resp = YomaiApplication.getAppSocket().shortConnect(request);
        if ("0".equals(resp.getStatus())) {
        }
        else {
            throw new BusinessException(new ErrorMessage(resp.getText()));
        }
        // These two steps run only after a "0" status: the response data is stored under
        // "logindata", and then message 1 is sent to the handler. A thrown BusinessException skips
        // both, so the handler hears only of success.
        context.addBusinessData("logindata", resp.getData());
        handler.sendEmptyMessage(1);
    }
}
