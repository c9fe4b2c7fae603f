package org.dorvorix.core.clean.feature.ui.main

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The page title shown in the main toolbar; writing it passes the new title to PageTitleDelegate.
 */
fun pageTitle(): ReadWriteProperty<Any, String> = object : ReadWriteProperty<Any, String> {

    override fun getValue(thisRef: Any, property: KProperty<*>): String = PageTitleDelegate.title

    override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
        PageTitleDelegate.title = value
    }
}
