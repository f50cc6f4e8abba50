/*
 * Declares register, code-validation and login operations, each of which reports failure by
 * throwing BusinessException.
 */
package com.pelbelor.yomaiclient.service;

import android.os.Handler;

import com.pelbelor.common.exception.BusinessException;

/**
 * App Service Define
 */
public interface AppService {
    public void register() throws BusinessException;
    public void validationCode() throws BusinessException;
    public void login(Handler handler) throws BusinessException;
}
