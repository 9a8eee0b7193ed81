/*
 * Main screen with two tabs: a HomeFg built from the JSON in the "content" extra and a HistoryFg,
 * kept in fragments in that order. Home goes into fragment_container at start, and
 * FragmentTabListener handles taps on the bottom bar. A back-stack listener re-highlights the bar
 * after back navigation.
 */
package com.ixdanex.moyutoolbox

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.ixdanex.moyutoolbox.ad.FragmentTabListener
import com.ixdanex.moyutoolbox.ad.ToolItemListener
import com.ixdanex.moyutoolbox.fragment.HistoryFg
import com.ixdanex.moyutoolbox.fragment.HomeFg
import com.ixdanex.moyutoolbox.view.BottomNavigationBar

class MainAc : AppCompatActivity(), ToolItemListener {
        /**
         * Tool item clicks are accepted but do nothing here.
         */
        override fun onToolItemClick(item: ToolItem) {
           return
        }

    /**
     * Order matches the bar: index 0 is home, index 1 is history.
     */
    @JvmField val fragments = arrayListOf<Fragment>()

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_main)
            val jsonContent = intent.getStringExtra("content")
            val bottomNavigationBar = findViewById<BottomNavigationBar>(R.id.bottomNavigationBar)
            val tabIndex = HomeFg.DEFAULT_INT
            val content = jsonContent
            // Throws if the "content" extra is missing; FlashActivity always sets it, possibly to
            // an empty string.
            val homeFragment = HomeFg(content!!)
            val bundle = Bundle()
          homeFragment.arguments = bundle
            val historyFg = HistoryFg()
            fragments.add(homeFragment)
            fragments.add(historyFg)
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.fragment_container, homeFragment)
            // Commits even after state is saved, instead of throwing.
            transaction.commitAllowingStateLoss()
            bottomNavigationBar.setOnListener(FragmentTabListener(this, homeFragment))
            // Back pops a tab switch: the bar then highlights the tab shown.
            supportFragmentManager.addOnBackStackChangedListener {
                // indexOf gives 0 for home, 1 for history and -1 for any other fragment.
                bottomNavigationBar.show(fragments.indexOf(supportFragmentManager.findFragmentById(R.id.fragment_container)))
            }

        }

    }
