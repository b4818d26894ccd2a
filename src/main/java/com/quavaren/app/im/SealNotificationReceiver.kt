/*
 * Extends the parent push receiver, whose four callback overrides only log the message id and
 * content, then pass the message on to the superclass so its own handling still runs.
 * getNotification separately builds and posts a system notification. Tapping it broadcasts
 * io.rong.push.intent.MESSAGE_ARRIVED with the title and text as extras, and dismissing it
 * broadcasts notification_cancelled. On Android 8.0 and above it first registers a high-importance
 * channel and tries, by reflection, to set a message count; older versions skip both steps.
 */
package com.quavaren.app.im

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Log
import com.xiaomi.mipush.sdk.MiPushMessage
import com.quavaren.app.R
import io.rong.push.platform.mi.MiMessageReceiver

class SealNotificationReceiver : MiMessageReceiver() {
    /**
     * Only read by the logging in onReceiveMessage and onNotificationMessageArrived; nothing in
     * this class assigns it after the initial 0.
     */
    var unreadMsgCount =  0
    override fun onReceiveMessage(context: Context?, message: MiPushMessage?) {

            Log.e("ReceiverMessage", "targetId:${message?.getMessageId()},pushContent:${message?.getContent()},unreadMsgCount:${unreadMsgCount}")


        // The superclass call keeps the parent receiver's processing; dropping it would leave the
        // message only logged.
        super.onReceiveMessage(context, message)
    }

    override fun onNotificationMessageArrived(context: Context?, message: MiPushMessage?) {
        Log.e("ReceiverArrived", "targetId:${message?.getMessageId()},pushContent:${message?.getContent()},unreadMsgCount:${unreadMsgCount}")
        super.onNotificationMessageArrived(context, message)
    }

    override fun onNotificationMessageClicked(context: Context?, message: MiPushMessage?) {
        Log.e("ReceiverClicked", "targetId:${message?.getMessageId()},pushContent:${message?.getContent()}")
        super.onNotificationMessageClicked(context, message)
    }

    override fun onReceivePassThroughMessage(context: Context?, message: MiPushMessage?) {
        Log.e("ReceiverPassThrough", "targetId:${message?.getMessageId()},pushContent:${message?.getContent()}")

        super.onReceivePassThroughMessage(context, message)
    }
    /**
     * title and msg may be null and go unchanged into both the extras and the builder; mCount is
     * used only on the 8.0+ path.
     */
    fun getNotification(context: Context, title : String?, msg : String?, mCount:Int=0){
        var notificationManager =
             context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager//实例化通知管理对象
        // Whole seconds, so calls at 5000 ms and 5999 ms both get id 5, and the second notify
        // replaces the first notification.
        var requestCode = (System.currentTimeMillis() / 1000).toInt()//通知的唯一id
        var intent = Intent()
        intent.putExtra("title",title)
        intent.putExtra("msg",msg)
        intent.setAction("io.rong.push.intent.MESSAGE_ARRIVED")
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        var contentIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_ONE_SHOT)
        var cancelIntent = Intent()
        cancelIntent.setAction("notification_cancelled")
        // This uses the same request code as contentIntent, but the different action keeps the two
        // PendingIntents distinct.
        var deleteIntent = PendingIntent.getBroadcast(context, requestCode, cancelIntent, PendingIntent.FLAG_ONE_SHOT)
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){//8.0
            // Calling this for every notification is allowed, because creating a channel whose id
            // already exists does not change its importance.
            val notificationChannel = NotificationChannel("high_system", "聊天信息", NotificationManager.IMPORTANCE_HIGH)
//向手机系统注册通知渠道
            notificationManager.createNotificationChannel(notificationChannel)
//发送通知
//创建 Notification.Builder 对象，传入当前的 Context
            val builder = Notification.Builder(context,"high_system")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(title)
                .setContentText(msg)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setDeleteIntent(deleteIntent)
            val notification: Notification = builder.build()
            // Any failure in the reflective lookup or call is caught, and the notification is
            // still posted below without the count.
            try {
                val field = notification.javaClass.getDeclaredField("extraNotification")
                val extraNotification = field[notification]
                val method = extraNotification.javaClass.getDeclaredMethod("setMessageCount", Int::class.javaPrimitiveType)
                method.invoke(extraNotification, mCount)
            } catch (e: Exception) {
                e.printStackTrace()

                    Log.e("ReceiverException", Unit.toString())

                e.printStackTrace()
            }
            notificationManager.notify(requestCode, notification)
        } else {
            // Versions before 8.0 use the builder without a channel id.
            val builder = Notification.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(title)
                .setContentText(msg)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setDeleteIntent(deleteIntent)
            notificationManager.notify(requestCode, builder.build())
        }


    }
}
