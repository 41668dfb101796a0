package com.solretor.talkspaceapp.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the screens that set a fixed layout: the content is [getLayoutId], and the title is
 * [getTitleRes] unless that is 0.
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun getLayoutId(): Int

    open fun getTitleRes(): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        getTitleRes().takeIf { it != 0 }?.let { setTitle(it) }
    }
}
