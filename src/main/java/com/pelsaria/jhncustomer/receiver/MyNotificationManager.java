/*
 * Builds and posts one system notification from a push message's type, id and text.
 * showNotification first picks the activity a tap opens, then on Android 8+ ensures the channel
 * exists. It then picks the title and body text by type and posts the result. The intent, pending
 * intent, title and content live in private static fields that only this method writes, and each
 * call overwrites what the last one left.
 */
package com.pelsaria.jhncustomer.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.ui.dialog.BalanceDialogActivity;
import com.pelsaria.jhncustomer.ui.mine.order.OrderDetailActivity;
import com.pelsaria.jhncustomer.ui.mine.order.OrderManagerActivity;

public class MyNotificationManager {

    private static final String TAG = "MyNotificationManager";
    private static PendingIntent pendingIntent;
    private static Intent intent;
    /**
     * The same id names both the channel created on Android 8+ and the channel the builder posts
     * to. If the two differed, the notification would have no existing channel there.
     */
    public static final String CHANNEL_ID = "CHANNEL01";
    public static final String CHANNEL_NAME = "CHANNEL_01";
    /**
     * Static, so a type outside 1 to 14 falls to default and leaves title and content as the
     * previous call set them, or null on the first call.
     */
    private static String title,content;

    public static void showNotification(Context context, String message, int id, int type){
        Log.d(TAG, "showNotification: "+id);
        // Type 1 opens the order manager at index 1 with the message. Type 10 opens the balance
        // dialog with no extras. Every other type opens the order detail with id and type, so id
        // is used only in that last branch.
        if (type == 1)
        {
            intent = new Intent(context, OrderManagerActivity.class);
            intent.putExtra("type",type);
            intent.putExtra("message",message);
            intent.putExtra("index",1);
            // Every branch uses request code 1 with FLAG_CANCEL_CURRENT, so each call cancels the
            // previous PendingIntent and builds a new one carrying the current extras.
            pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        else if (type == 10){
            intent = new Intent(context, BalanceDialogActivity.class);
            pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        else
        {
            intent = new Intent(context, OrderDetailActivity.class);
            intent.putExtra("id",id);
            intent.putExtra("type",type);
            pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. Re-creating an existing channel id keeps
        // its stored settings, so this call only ensures the channel exists.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,CHANNEL_NAME,NotificationManager.IMPORTANCE_HIGH);
            //设置通知出现时的震动（如果 android 设备支持的话）
            notificationChannel.enableVibration(true);
            if (manager != null) {
                manager.createNotificationChannel(notificationChannel);
            }
        }
        switch (type){
            case 1:
                title = "电话预约成功";
                content = "您有一笔电话预约订单待支付，点击查看详情";
                break;
            case 2:
                title = "订单分配中";
                content = "您的订单已经支付成功，正在为您分配服务人员";
                break;
            case 3:
                title = "订单已分配";
                content = "您的订单已经分配成功，点击查看详情";
                break;
            case 4:
                title = "服务人员已出发";
                content = "服务人员已经出发，请等待上门服务";
                break;
            case 5:
                title = "开始服务";
                content = "您的订单已经开始服务";
                break;
            case 6:
                title = "完成服务";
                content = "您的订单已经完成服务，点击去评价";
                break;
            case 7:
                title = "订单已取消";
                content = "您有一个订单被取消，系统正在为您重新分配";
                break;
            case 8:
                title = "服务即将完成";
                content = "本次服务即将完成，如若需要延长服务，请保证余额充足，系统将自动为您续费服务";
                break;
            case 9:
                title = "服务已延长";
                content = "您的服务已经延长，点击查看详情";
                break;
            case 10:
                title = "余额不足，请充值";
                content = "您的余额不足，若想延长服务，请先充值";
                break;
            case 11:
                title = "服务已结束";
                content = "您的余额不足，本次服务已经结束，点击去评价";
                break;
            case 12:
                title = "面积补差";
                content = "服务人员正在与您确定实际面积，请确认";
                break;
            case 13:
                title = "面积补差已经退款";
                content = "您的订单已自动进行面积补差计算，多余金额已经退还到您的账户中";
                break;
            case 14:
                title = "订单分配失败";
                content = "您的订单没有匹配到合适的服务人员，已为您退款";
                break;
                default:break;
        }
        // BigTextStyle lets long bodies, such as the type 8 text, expand instead of being cut to
        // one line.
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(title);
        bigTextStyle.bigText(content);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_logo02)
                // 设置标题
                .setContentTitle(title)
                // 设置内容
                .setContentText(content)
                .setStyle(bigTextStyle)
                // 点击后自动移除
                .setAutoCancel(true)
                // 设置默认声音和震动
                .setDefaults(Notification.DEFAULT_SOUND|Notification.DEFAULT_VIBRATE)
                // 设置渠道
                .setChannelId(CHANNEL_ID)
                // 设置点击跳转
                .setContentIntent(pendingIntent);
        if (manager != null) {
            // A fixed notification id of 1 means each new notification replaces the one currently
            // shown instead of stacking beside it.
            manager.notify(1,builder.build());
        }
    }
}
