/*
 * Tracks attached fragments in attach order by listening to FragmentManager lifecycle callbacks,
 * and offers queries over them. A fragment joins the list when attached and leaves when detached,
 * so the list covers only managers this object is registered with. Queries build new lists, so
 * callers get a snapshot that later attaches and detaches do not alter.
 */
package com.bralevo.unified.commons.utils

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bralevo.unified.utils.Logger
import java.util.ArrayList
import java.util.LinkedList

class SupportFragmentManagerHelper : FragmentManager.FragmentLifecycleCallbacks() {

    private val fragmentList = LinkedList<Fragment>()

    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        fragmentList.add(f)
        Logger.d("onFragmentAttached: new fragment count is ${fragmentList.size}")
    }

    override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
        fragmentList.remove(f)
        Logger.d("onFragmentDetached: new fragment count is ${fragmentList.size}")
    }

    fun getAllFragments(): List<Fragment> {
        return if (fragmentList.isEmpty()) {
            emptyList()
        } else ArrayList(fragmentList)
    }

    fun <T : Fragment> getAllFragmentsByType(fragmentClass: Class<T>): List<T> {
        val list = LinkedList<T>()
        for (fragment in fragmentList) {
            if (fragmentClass.isInstance(fragment)) {
                list.add(fragmentClass.cast(fragment)!!)
            }
        }
        return list
    }

    fun getAllFragmentsByManager(fragmentManager: FragmentManager): List<Fragment> {
        val list = LinkedList<Fragment>()
        for (fragment in fragmentList) {
            // Compares by reference against the manager the fragment belongs to at query time.
            if (fragment.fragmentManager == fragmentManager) {
                list.add(fragment)
            }
        }
        return list
    }

    companion object {
        private const val LOG_TAG = "SupportFragmentManagerHelper"
    }
}
