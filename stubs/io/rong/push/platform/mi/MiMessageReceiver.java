// Stand-in for RongCloud's Xiaomi push receiver (no registry here serves it): the callbacks the app
// overrides. The SDK's dispatch and RongCloud's push handling are not rebuilt.
package io.rong.push.platform.mi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.xiaomi.mipush.sdk.MiPushMessage;

public class MiMessageReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {}
    public void onReceiveMessage(Context context, MiPushMessage message) {}
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {}
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {}
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {}
}
