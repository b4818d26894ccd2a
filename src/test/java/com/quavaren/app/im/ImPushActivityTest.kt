/*
 * Runs ImPushActivity through its lifecycle under Robolectric, then checks the view it set as
 * content and that AppCompat supplied an action bar.
 */
package com.quavaren.app.im

import android.view.ViewGroup
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImPushActivityTest {
    @Test
    fun opensWithItsLayoutUnderTheAppCompatTheme() {
        val activity = Robolectric.buildActivity(ImPushActivity::class.java).setup().get()
        val root = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        // The cast fails the test unless the activity's content root is a FrameLayout, and that
        // root must have no children.
        assertEquals(0, (root as FrameLayout).childCount)
        assertNotNull(activity.supportActionBar)
    }
}
