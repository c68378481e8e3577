/*
 * Receives JPush broadcasts and turns custom messages into a system notification plus an EventBus
 * event. onReceive reads the extra JSON string and logs the whole bundle through printBundle. For
 * the message-received action, it parses the JSON into a NoticeBean with Gson and hands its
 * message, id and type to MyNotificationManager. It then posts MessageEvent code 1 carrying the
 * same NoticeBean to subscribers.
 */
package com.pelsaria.jhncustomer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.pelsaria.jhncustomer.entity.MessageEvent;
import com.pelsaria.jhncustomer.entity.NoticeBean;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String content = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Log.d(TAG, "onReceive: " + printBundle(bundle));
        printBundle(bundle);
        // only custom messages are handled; every other JPush action is ignored
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // An empty or missing extra string is skipped, so no notification or event is produced
            // for it.
            if (!TextUtils.isEmpty(content))
            {
                Gson gson = new Gson();
                NoticeBean noticeBean = gson.fromJson(content,NoticeBean.class);
                MyNotificationManager.showNotification(context,noticeBean.getMessage(),noticeBean.getId(),noticeBean.getType());
                Log.d(TAG, "onReceive: "+noticeBean.getId());
                EventBus.getDefault().post(new MessageEvent<>(1,noticeBean));
            }
        }
    }



    /**
     * Builds a log string by reading each bundle key with the getter its type needs: the
     * notification id as int, the connection flag as boolean, the extra as JSON expanded pair by
     * pair, and anything else as string. For example, an extra of {"id":5,"type":2} adds one line
     * each, value: [id - 5] and value: [type - 2].
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extra is logged and skipped. A malformed one is caught below and only
                // logged, so printing continues past bad JSON.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
