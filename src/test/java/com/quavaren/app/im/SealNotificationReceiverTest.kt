/*
 * Tests SealNotificationReceiver under Robolectric in two ways. One test finds it through the
 * manifest's receiver for the Xiaomi RECEIVE_MESSAGE action and checks the log line each callback
 * writes. The other posts a notification and checks its channel, text and pending intents.
 */
package com.quavaren.app.im

import android.app.NotificationManager
import android.content.Intent
import com.xiaomi.mipush.sdk.MiPushMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SealNotificationReceiverTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun registeredReceiverLogsEachMessage() {
        // single() fails unless exactly one receiver in this package answers the action.
        val info = context.packageManager.queryBroadcastReceivers(
            Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(context.packageName), 0).single()
        // Building the receiver from the resolved class name ties the test to the manifest entry.
        val receiver = Class.forName(info.activityInfo.name).newInstance() as SealNotificationReceiver
        val message = MiPushMessage().apply { messageId = "m1"; content = "hi" }
        receiver.onReceiveMessage(context, message)
        receiver.onNotificationMessageArrived(context, message)
        receiver.onNotificationMessageClicked(context, message)
        receiver.onReceivePassThroughMessage(context, message)
        // Each tag must hold exactly one entry, or single() throws.
        val logs = listOf("ReceiverMessage", "ReceiverArrived", "ReceiverClicked", "ReceiverPassThrough")
            .map { ShadowLog.getLogsForTag(it).single().msg }
        val sent = "targetId:m1,pushContent:hi"
        // The message and arrived callbacks append unreadMsgCount, here 0. The clicked and
        // pass-through callbacks log only targetId and pushContent, which come from m1 and hi.
        assertEquals(listOf("$sent,unreadMsgCount:0", "$sent,unreadMsgCount:0", sent, sent), logs)
    }

    @Test
    fun postsChatNotificationWithTapAndDeleteIntents() {
        SealNotificationReceiver().getNotification(context, "Title", "Text", 3)
        val manager = context.getSystemService(NotificationManager::class.java)!!
        // Posting must also leave a high_system channel at high importance.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("high_system").importance)
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("high_system", notification.channelId)
        assertEquals("Title", notification.extras.getString("android.title"))
        assertEquals("Text", notification.extras.getString("android.text"))
        // savedIntent is the Intent inside the PendingIntent.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals("io.rong.push.intent.MESSAGE_ARRIVED", tap.action)
        assertEquals("Title", tap.getStringExtra("title"))
        assertEquals("Text", tap.getStringExtra("msg"))
        assertEquals("notification_cancelled", shadowOf(notification.deleteIntent).savedIntent.action)
        // The call is also expected to write exactly one ReceiverException log entry.
        assertEquals(1, ShadowLog.getLogsForTag("ReceiverException").size)
    }
}
