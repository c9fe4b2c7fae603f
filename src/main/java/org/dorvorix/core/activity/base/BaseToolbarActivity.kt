/*
 * Wraps every subclass layout in a shared toolbar layout: setContentView installs the toolbar with
 * an up arrow and a custom title view, then inflates the requested layout into the container
 * frame. Titles are mirrored into that title view, the up arrow acts as back, and fragments are
 * added or swapped in the same container.
 */
package org.dorvorix.core.activity.base

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.presentation.BaseFragment

abstract class BaseToolbarActivity : DorvoRixBaseActivity() {

    /**
     * Lazy, so it must first be read after setContentView has inflated the container.
     */
    val containerLayoutId by lazy { findViewById<FrameLayout>(R.id.container).id }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(R.layout.activity_base_toolbar)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The built-in title is hidden, so the title is copied into toolbar_title here and in both
        // setTitle overrides. A screen that names its label shows it as its title.
        if (getActivityLabel() != R.string.empty) title = getString(getActivityLabel())
        findViewById<TextView>(R.id.toolbar_title)?.text = title
        findViewById<FrameLayout>(R.id.container)
            .addView(LayoutInflater.from(this).inflate(layoutResID, null))
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar arrow follows the activity's back handling, whatever a subclass makes that
        // do.
        onBackPressed()
        return true
    }

    override fun setTitle(titleId: Int) {
        super.setTitle(titleId)
        findViewById<TextView>(R.id.toolbar_title)?.text = title
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        findViewById<TextView>(R.id.toolbar_title)?.text = title
    }

    fun addFragment(fragment: BaseFragment) = supportFragmentManager.beginTransaction().add(containerLayoutId, fragment).commit()

    fun replaceFragment(fragment: BaseFragment) = supportFragmentManager.beginTransaction().replace(containerLayoutId, fragment).commit()
}
