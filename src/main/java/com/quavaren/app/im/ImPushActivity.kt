/*
 * Activity that only inflates the activity_im_pushactivity layout when created and has no other
 * behavior.
 */
package com.quavaren.app.im

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.quavaren.app.R

class ImPushActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_im_pushactivity)
    }
}
