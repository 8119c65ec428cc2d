/*
 * Hosts the welcome screens in a ViewPager whose FragmentStatePagerAdapter creates a new
 * LoginPageFragment for every position, with NUMBER_OF_PAGES setting the page count to one.
 */
package io.selnolor.mobile.ui

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager

import io.selnolor.mobile.R

class WelcomeActivity : FragmentActivity() {

    private lateinit var pagerAdapter: PagerAdapter
    private val NUMBER_OF_PAGES = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)

        pagerAdapter = ScreenSlidePagerAdapter(supportFragmentManager)
        val pager = findViewById<ViewPager>(R.id.pagerWelcome)
        pager.adapter = pagerAdapter
    }

    private inner class ScreenSlidePagerAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm) {
        /**
         * position is ignored, so raising NUMBER_OF_PAGES would only repeat the login page.
         */
        override fun getItem(position: Int): Fragment = LoginPageFragment()
        override fun getCount(): Int = NUMBER_OF_PAGES
    }
}
