/*
 * Minimal screen that loads activity_main, gets the shared AppController and sets the top title to
 * "用户"; its view lookup and click handling are empty.
 */
package com.pelbelor.yomaiclient.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelbelor.yomaiclient.R;
import com.pelbelor.yomaiclient.service.AppController;

public class MobanActivity extends BaseActivity implements View.OnClickListener
{
    private AppController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        controller = AppController.getController(this);
        findView();
        initView();
    }

    private void findView()
    {

    }

    private void initView()
    {TextView tv = (TextView) findViewById(R.id.main_top_title);
        tv.setText("用户");
    }

    @Override
    public void onClick(View v)
    {
        // No view ids are handled yet, so every click falls through and does nothing.
        switch (v.getId())
        {
          
        }
    }
}
