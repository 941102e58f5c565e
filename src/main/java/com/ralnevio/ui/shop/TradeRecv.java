/*
 * Receives broadcasts that report coupon events and turns two kinds of them into user feedback.
 * Only the message type 285212674 is handled. Its parcelled TradeOpMode is acted on when the op
 * flag is 10, a coupon from a shop, or 18, a coupon passed on by a friend. For both flags the int
 * cp_notify in the coupon preferences chooses the path. A value of 1 posts a system notification
 * that opens CouponActivity. Any other value, including the default 0, posts a
 * MoreFragment.EmptyHolder on the app event bus.
 */
package com.ralnevio.ui.shop;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.ralnevio.platform.mode.AtMode;
import com.ralnevio.platform.mode.DstCardInfo;
import com.ralnevio.platform.mode.TradeOpMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.more.MoreFragment;
import com.ralnevio.ui.shop.activity.CouponActivity;

public class TradeRecv extends BroadcastReceiver {

    @Override
    public void onReceive(Context c, Intent i) {

        Bundle b = i.getExtras();
        // Other message types match no case and the broadcast is ignored.
        int key = b.getInt("msgTypeKey");
        switch (key) {
            case 285212674:
                TradeOpMode op = b.getParcelable("msgContentKey");
                // A broadcast with no content object is dropped.
                if (op != null) {
                    if (op.getOpFlag() == 10) {
                        SharedPreferences preferences = c.getSharedPreferences("coupon",
                                Context.MODE_PRIVATE);
                        // 0 is returned when the preference was never written, which leads to the
                        // event-bus branch rather than a notification.
                        int status = preferences.getInt("cp_notify", 0);
                        switch (status) {
                            case 1: {
                                DstCardInfo dcInfo = op.getDcInfo();
                                Intent couponIntent = new Intent(c, CouponActivity.class);
                                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent
                                // for CouponActivity and updates it on each coupon.
                                PendingIntent pi = PendingIntent.getActivity(c, 0, couponIntent,
                                        PendingIntent.FLAG_UPDATE_CURRENT);
                                NotificationManager nm = (NotificationManager) c
                                        .getSystemService(Context.NOTIFICATION_SERVICE);
                                // The ticker and title say "New coupon", and the body names the
                                // sending shop from dcInfo.getShopName().
                                Notification notification = new Notification.Builder(c).setTicker("新优惠券")
                                        .setContentTitle("新优惠券")
                                        .setContentText(String.format("您收到来自商店 %s 的优惠券", dcInfo.getShopName()))
                                        .setContentIntent(pi).setAutoCancel(true)
                                        .setDefaults(Notification.DEFAULT_ALL)
                                        .setWhen(System.currentTimeMillis()).build();
                                // The flag-18 branch uses the same id 65808, so a newer coupon
                                // notification replaces the one already shown instead of stacking.
                                nm.notify(65808, notification);
                                break;
                            }
                            default: {

                                // Lets other parts of the app react through the event bus when
                                // system notifications are not selected.
                                MoreFragment.EmptyHolder eh = new MoreFragment.EmptyHolder();

                                ChanceApplication.getAppComponent().eventBus().post(eh);
                            }
                        }
                        // Ends handling for flag 10 so control does not fall to the final break.
                        return;
                    } else if (op.getOpFlag() == 18) {
                        // Flag 18 means a coupon passed on by a friend; the notification names
                        // that friend through the operator's getAtName.
                        AtMode at = op.getOperator();
                        DstCardInfo dcInfo = op.getDcInfo();
                        String name = at.getAtName();
                        int id = at.getAtCID();
                        long did = dcInfo.getDcID();
                        String dcName = dcInfo.getName();
                        String desc = dcInfo.getShopName();
                        long rcvID = dcInfo.getRcvID();
                        int rcvType = dcInfo.getRcvType();
                        SharedPreferences preferences = c.getSharedPreferences("coupon",
                                Context.MODE_PRIVATE);
                        int status = preferences.getInt("cp_notify", 0);
                        switch (status) {
                            case 1: {
                                DstCardInfo dcInfo1 = op.getDcInfo();
                                Intent couponIntent = new Intent(c, CouponActivity.class);
                                PendingIntent pi = PendingIntent.getActivity(c, 0, couponIntent,
                                        PendingIntent.FLAG_UPDATE_CURRENT);
                                NotificationManager nm = (NotificationManager) c
                                        .getSystemService(Context.NOTIFICATION_SERVICE);
                                Notification notification = new Notification.Builder(c).setTicker("新优惠券")
                                        .setContentTitle("新优惠券")
                                        .setContentText(String.format("您收到来自好友 %s 转赠的优惠券", at.getAtName()))
                                        .setContentIntent(pi).setAutoCancel(true)
                                        .setDefaults(Notification.DEFAULT_ALL)
                                        .setWhen(System.currentTimeMillis()).build();
                                // Shares the notification id with the shop-coupon case.
                                nm.notify(65808, notification);
                                break;
                            }
                            default: {

                                MoreFragment.EmptyHolder eh = new MoreFragment.EmptyHolder();

                                ChanceApplication.getAppComponent().eventBus().post(eh);
                                break;
                            }
                        }
                    }
                }
                break;
        }


    }
}
